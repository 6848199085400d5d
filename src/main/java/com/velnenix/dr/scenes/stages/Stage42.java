/*
 * Runs a puzzle on a 5x3 grid of hidden buttons labelled with digits or "-". Each digit must be
 * finished as a group by pressing that digit the required number of times in a row. clickedData
 * holds the current run of equal labels, and correct collects the digits already finished. Once 1,
 * 2, 3 and 4 are all in correct, the doors open.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage42 extends TopRoom {

    private String correct;

    public Stage42(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides();

        clickedData = "";
        correct = "";

        // The grid holds two 3s, three 2s, two 4s, two 1s and six "-" cells; the group lengths
        // checked below match these counts.
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(139, 166, 65, 50, getDepth(), "3"));
            add(new UnseenButton(208, 166, 65, 50, getDepth(), "3"));
            add(new UnseenButton(275, 166, 65, 50, getDepth(), "-"));

            add(new UnseenButton(139, 220, 65, 50, getDepth(), "-"));
            add(new UnseenButton(208, 220, 65, 50, getDepth(), "2"));
            add(new UnseenButton(275, 220, 65, 50, getDepth(), "-"));

            add(new UnseenButton(139, 272, 65, 50, getDepth(), "-"));
            add(new UnseenButton(208, 272, 65, 50, getDepth(), "2"));
            add(new UnseenButton(275, 272, 65, 50, getDepth(), "2"));

            add(new UnseenButton(139, 325, 65, 50, getDepth(), "4"));
            add(new UnseenButton(208, 325, 65, 50, getDepth(), "4"));
            add(new UnseenButton(275, 325, 65, 50, getDepth(), "-"));

            add(new UnseenButton(139, 379, 65, 50, getDepth(), "-"));
            add(new UnseenButton(208, 379, 65, 50, getDepth(), "1"));
            add(new UnseenButton(275, 379, 65, 50, getDepth(), "1"));
        }};

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if(pTouchEvent.isActionDown() && !isLevelComplete) {
                for (UnseenButton button : buttons) {
                    // A digit that is already finished is in correct, so its buttons stop
                    // responding here and the touch falls through to super.
                    if(button.equals(pTouchArea) && !correct.contains(button.getData()) && !isLevelComplete) {
                        // The first press of a run is always accepted, even a "-" button.
                        if(clickedData.length() == 0) {
                            clickedData += button.getData();
                            playClickSound();
                        } else {
                            // A press continues the run only if its label equals the last
                            // character entered. A "-" run can keep growing, but it never equals
                            // any group.
                            if(Character.toString(clickedData.charAt(clickedData.length() - 1)).equals(button.getData()))
                            {
                                clickedData += button.getData();
                                // For example, pressing three "2" buttons builds "2", then "22",
                                // then "222", which completes the group and adds "2" to correct.
                                boolean isGroupComplete = clickedData.equals("11") || clickedData.equals("222") ||
                                        clickedData.equals("33")|| clickedData.equals("44");

                                if(isGroupComplete) {
                                    correct += button.getData();

                                    // The last group finishes the puzzle. The run is still cleared
                                    // and the success sound plays after openDoors.
                                    if(correct.contains("1") && correct.contains("2") && correct.contains("3") &&
                                            correct.contains("4"))
                                    {
                                        openDoors();
                                    }

                                    clickedData = "";
                                    playSuccessSound();
                                } else playClickSound();
                            } else {
                                // A different label breaks the run. For example, "2" followed by
                                // "4" clears clickedData, and the "4" press is dropped rather than
                                // starting a new run.
                                clickedData = "";
                                playWrongSound();
                            }
                        }
                        return true;
                    }
                }
            }
        } catch (Exception ex) {}

        return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
