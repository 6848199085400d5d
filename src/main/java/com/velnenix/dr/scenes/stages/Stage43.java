/*
 * Runs a three-step lamp puzzle. Touching the screw puts it into the inventory. Using the selected
 * screw on the hidden box reveals the box and three lamps. While the box is shown, each of three
 * buttons toggles the lamp at the same index. The on/off button reads which lamps are lit and
 * compares them with the next answer, and the third correct answer opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage43 extends TopRoom {

    private StageSprite electroBox;
    private StageSprite screw;
    private ArrayList<StageSprite> lamps;

    private UnseenButton onOff;

    private String[] answers;
    private int answerIndex;

    public Stage43(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides();

        // Lit-lamp sets to enter in order. Each is written as lamp letters in list order, because
        // the on/off check gathers the letters in that order.
        answers = new String[]{"AB", "BC", "AC"};
        answerIndex = 0;

        screw = new StageSprite(0, 510, 120, 90, getSkin("stage43/screw.png", 128, 128), getDepth());
        electroBox = new StageSprite(0, 202, 125, 112, getSkin("stage43/shield.jpg", 128, 128), getDepth());
        electroBox.setVisible(false);

        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(372, 161, 62, 58, getDepth()));
            add(new UnseenButton(372, 268, 62, 58, getDepth()));
            add(new UnseenButton(372, 368, 62, 58, getDepth()));
        }};

        lamps = new ArrayList<StageSprite>() {{
            // Each lamp carries its letter as object data. The on/off check reads it, and
            // lamps.get(i) lines up with buttons.get(i).
            add(new StageSprite(387, 147, 62, 58, getSkin("stage43/light.png", 64, 64), getDepth()).setObjData("A"));
            add(new StageSprite(387, 256, 62, 58, getSkin("stage43/light.png", 64, 64), getDepth()).setObjData("B"));
            add(new StageSprite(387, 354, 62, 58, getSkin("stage43/light.png", 64, 64), getDepth()).setObjData("C"));
        }};

        onOff = new UnseenButton(27, 352, 68, 68, getDepth());

        attachAndRegisterTouch(screw);
        attachAndRegisterTouch(electroBox);

        for (StageSprite lamp : lamps) {
            lamp.setVisible(false);
            attachAndRegisterTouch(lamp);
        }

        attachAndRegisterTouch(onOff);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pTouchEvent.isActionDown() && !isLevelComplete) {
                // The screw can be picked up only once. It is shrunk to an 80x80 size, scaled
                // through StagePosition, before it goes into the inventory.
                if(screw.equals(pTouchArea) && !isInventoryItem(screw)) {
                    screw.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
                    addItem(screw);
                    return true;
                }

                // This runs whenever the screw is the selected item. Touching the box again while
                // it is shown turns all three lamps back on.
                if(electroBox.equals(pTouchArea) && isSelectedItem(screw)){
                    electroBox.setVisible(true);
                    for (StageSprite lamp : lamps) {
                        lamp.setVisible(true);
                    }
                    playSuccessSound();
                    return true;
                }

                // The toggle buttons respond only after the box has been opened.
                if(electroBox.isVisible()) {
                    for (int i = 0; i < buttons.size(); i++) {
                        if(buttons.get(i).equals(pTouchArea)) {
                            lamps.get(i).setVisible(!lamps.get(i).isVisible());
                            playClickSound();
                            return true;
                        }
                    }
                }

                // Builds the lit set by walking the lamps in A, B, C order. For example, with C
                // switched off and A and B lit, it builds "AB", which matches the first answer.
                if(electroBox.isVisible() && onOff.equals(pTouchArea)) {
                    for (StageSprite lamp : lamps) {
                        if(lamp.isVisible()) {
                            clickedData += lamp.getObjData();
                        }
                    }

                    // A wrong set neither advances nor resets answerIndex. Either way the input is
                    // cleared, so each on/off press is judged alone.
                    if(clickedData.equals(answers[answerIndex])) {
                        answerIndex += 1;
                        if(answerIndex == answers.length) openDoors();
                        else playSuccessSound();
                    }

                    clickedData = "";
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception ex) {
        }

        return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
