/*
 * Runs a room where the player picks up a stick and then, with it selected, turns a gear a quarter
 * turn per touch. Touches one and two each slide the left door outward by half its width, touches
 * three and four do the same for the right door, and the fourth touch marks the level complete.
 * isLock holds off all touches while the gear turns.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.RotationModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage19 extends TopRoom {
    private StageSprite stick;
    private StageCircle circle;

    /**
     * Half a door's width, so two moves carry a door one full width.
     */
    private float doorMoveWay;
    private int openCount;
    /**
     * Set by the rotation's start and finish callbacks. The turn and the door move both last 1 s,
     * so the next door move starts from where the last one ended.
     */
    private boolean isLock;

    public Stage19(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        openCount = 0;
        isLock = false;
        doorMoveWay = leftDoor.getWidth() / 2;

        stick = new StageSprite(81, 273, 19, 165, getSkin("stage19/stick.png", 64, 256), getDepth());
        circle = new StageCircle(337, 161, 287, 287, getSkin("stage19/gear.png", 512, 512), getDepth());

        attachAndRegisterTouch(stick);
        attachAndRegisterTouch(circle);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLock && !isLevelComplete) {
                if (stick.equals(area) && !isInventoryItem(stick)) {
                    // Shrinks the stick's height to applyV(80) before addItem.
                    stick.setHeight(StagePosition.applyV(80));
                    addItem(stick);
                    return true;
                } else if (circle.equals(area) && isSelectedItem(stick)) {
                    // Adds 90 degrees to the current rotation, so repeated turns accumulate.
                    circle.registerEntityModifier(new RotationModifier(1f, circle.getRotation(), circle.getRotation() + 90, new IEntityModifier.IEntityModifierListener() {
                        @Override
                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                            isLock = true;
                        }

                        @Override
                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                            isLock = false;
                        }
                    }));

                    // openCount 0 and 1 move the left door, 2 and 3 the right; later counts move
                    // nothing.
                    if (openCount < 2) {
                        leftDoor.registerEntityModifier(new MoveXModifier(1, leftDoor.getX(), leftDoor.getX() - doorMoveWay));
                    } else if (openCount < 4) {
                        rightDoor.registerEntityModifier(new MoveXModifier(1, rightDoor.getX(), rightDoor.getX() + doorMoveWay));
                    }
                    ++openCount;

                    // After the fourth turn both doors are flagged open directly instead of
                    // through openDoors(), because they have already slid aside.
                    if (openCount >= 4) {
                        leftDoor.setDoorOpen(true);
                        rightDoor.setDoorOpen(true);
                        isLevelComplete = true;
                        playSuccessSound();
                    }
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(event, area, x, y);
    }
}
