/*
 * Runs a hidden-button code room with eight invisible touch areas, each carrying one letter. Every
 * tap appends that letter to the inherited clickedData string, and then the inherited
 * checkTheCodeContains runs. The room keeps no state of its own: the buttons, clickedData and code
 * all live in TopRoom.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage45 extends TopRoom {

    public Stage45(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // Cleared on each initRoom, so letters typed on an earlier entry don't carry over.
        clickedData = "";
        code = "ABCDEFGH";

        // Each UnseenButton gets a rectangle and the letter it contributes. The list order only
        // decides which button is matched first in onAreaTouched; it does not decide the letter
        // order of the code.
        buttons = new ArrayList<UnseenButton>(){
            {
                add(new UnseenButton(306, 397, 30, 30, getDepth(), "A"));
                add(new UnseenButton(139, 397, 45, 33, getDepth(), "B"));
                add(new UnseenButton(197, 397, 95, 31, getDepth(), "C"));

                add(new UnseenButton(290, 262, 44, 67, getDepth(), "D"));
                add(new UnseenButton(217, 262, 64, 67, getDepth(), "E"));

                add(new UnseenButton(141, 340, 193, 43, getDepth(), "F"));
                add(new UnseenButton(217, 172, 117, 78, getDepth(), "G"));
                add(new UnseenButton(144, 172, 64, 155, getDepth(), "H"));
            }
        };

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // The first button whose area matches takes the tap. Its letter is appended, and
                // the code check runs before the click sound plays.
                for(UnseenButton button : buttons){
                    if(button.equals(pTouchArea)){
                        clickedData += button.getData();
                        checkTheCodeContains();
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
}
