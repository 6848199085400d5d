/*
 * Runs a puzzle where the room's twelve hidden buttons respond only while the device is held in
 * the matching orientation. Each frame, the orientation flags from Constants set a one-letter
 * state. A touched button whose label starts with that letter appends its label to clickedData,
 * then checkTheCodeContains is called to compare the input against code.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage41 extends TopRoom {

    private String currentState;

    public Stage41(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {

        initSides();

        // Starts in the normal-orientation state, so only the bottom row labelled D answers until
        // the device is turned.
        currentState = "D";
        clickedData = "";
        code = "D1D2D3L1L3U1U2U3L4L6";

        // The D buttons sit along the bottom row and the U buttons along the top. L1 to L3 run up
        // the left column, and L4 to L6 run down the right column.
        buttons = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(104, 446, 60, 60, getDepth(), "D3"));
            add(new UnseenButton(199, 446, 60, 60, getDepth(), "D2"));
            add(new UnseenButton(292, 446, 60, 60, getDepth(), "D1"));

            add(new UnseenButton(18, 157, 60, 60, getDepth(), "L3"));
            add(new UnseenButton(18, 251, 60, 60, getDepth(), "L2"));
            add(new UnseenButton(18, 350, 60, 60, getDepth(), "L1"));

            add(new UnseenButton(104, 52, 60, 60, getDepth(), "U1"));
            add(new UnseenButton(199, 52, 60, 60, getDepth(), "U2"));
            add(new UnseenButton(292, 52, 60, 60, getDepth(), "U3"));

            add(new UnseenButton(378, 157, 60, 60, getDepth(), "L4"));
            add(new UnseenButton(378, 251, 60, 60, getDepth(), "L5"));
            add(new UnseenButton(378, 350, 60, 60, getDepth(), "L6"));
        }};

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        // The first true flag wins, in the order normal, left, right, upside down. If no flag
        // holds, the previous state stays. No button label starts with R, so the right-tilt state
        // accepts no input.
        if(Constants.isNormalState()) currentState = "D";
        else if(Constants.isTiltLeft()) currentState = "L";
        else if(Constants.isTiltRight()) currentState = "R";
        else if(Constants.isUpsideDown()) currentState = "U";
    }

    @Override
    public boolean onAreaTouched(TouchEvent pTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if(pTouchEvent.isActionDown() && !isLevelComplete) {
                for (UnseenButton button : buttons) {
                    // For example, when the device is tilted left, the state is "L". Touching the
                    // button labelled "L3" matches on its first character 'L', and "L3" is
                    // appended. A "D1" touch in that state is ignored and falls through to super.
                    if(button.equals(pTouchArea) && Character.toString(button.getData().charAt(0)).equals(currentState)) {
                        clickedData += button.getData();
                        playClickSound();
                        checkTheCodeContains();
                        return true;
                    }
                }
            }
        } catch (Exception ex) {}

        return super.onAreaTouched(pTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
