/*
 * Runs a flooding puzzle. The box slides left and right, holding the crane raises the water a few
 * units per frame, and a high enough water level lifts the box. Bringing the box onto the hidden
 * red button opens the doors. The frame update moves the water and the box and tests the
 * collision; the touch handlers only set the box selection and the shared isWaterEnabled flag.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage22 extends TopRoom {

    private StageSprite box;
    private StageSprite water;
    /**
     * Invisible touch area; a touch-down on it starts the water rising.
     */
    private UnseenButton crane;
    /**
     * Invisible target that is never registered for touch; only its overlap with the box matters.
     */
    private UnseenButton redButton;

    /**
     * True from a crane touch-down until the next touch-up. While it is true, the box cannot be
     * grabbed.
     */
    private boolean isWaterEnabled;

    public Stage22(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isWaterEnabled = false;

        box = new StageSprite(8, 397, 120, 120, getSkin("stage22/box.png", 128, 128), getDepth());
        water = new StageSprite(0, 581, 480, 498, getSkin("stage22/water.png", 512, 512), getDepth());

        redButton = new UnseenButton(203, 0, 70, 62, getDepth());
        crane = new UnseenButton(345, 330, 132, 191, getDepth());

        attachChild(redButton);
        attachAndRegisterTouch(crane);
        attachChild(water);
        attachAndRegisterTouch(box);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                if (box.equals(pTouchArea) && !isWaterEnabled) {
                    box.setSelected(true);
                    box.setShiftX(pSceneTouchEvent.getX());
                    playClickSound();
                    return true;
                }
                if(crane.equals(pTouchArea)){
                    isWaterEnabled = true;
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try{
            // Tested every frame, so the doors open as soon as the box and button overlap. The
            // isLevelComplete flag guards the call.
            if(box.collidesWith(redButton) && !isLevelComplete){
                openDoors();
            }

            if(water.getY() < StagePosition.applyV(478)){
                // While the water top is above 478, the box rides 81 units higher. Since 478 − 81
                // = 397 is the box's start Y, it lifts off without a jump.
                box.setPosition(box.getX(), water.getY() - StagePosition.applyV(81));
            }

            if(isWaterEnabled) {
                // The water moves 4 units per frame. Rising stops once the next step would not be
                // above 128; sinking stops once it would not be below 581, its start. With applyV
                // returning its input, the water climbs from 581 and halts at 129.
                if( (water.getY() - StagePosition.applyV(4)) > StagePosition.applyV(128) ) {
                    water.setPosition(water.getX(), water.getY() - StagePosition.applyV(4));
                }
            } else {
                if( (water.getY() + StagePosition.applyV(4)) < StagePosition.applyV(581) ) {
                    water.setPosition(water.getX(), water.getY() + StagePosition.applyV(4));
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try{
            if(pSceneTouchEvent.isActionMove()) {
                if(box.isSelected()) {
                    box.drag(pSceneTouchEvent.getX(), 0);
                }
            }

            if(pSceneTouchEvent.isActionUp()){
                    // Any release drops the box and stops the water, which then sinks back. The
                    // box follows the water down until the water reaches 478 again.
                    box.setSelected(false);
                    isWaterEnabled = false;
            }
        } catch (Exception e) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
