/*
 * Runs a room where the bear can only be dragged sideways and a hive hangs near the top. Each
 * frame, while Constants.IS_SHAKE is true and no animation runs, the hive falls. If the bear's x
 * is past applyH(200), the hive drops to y 258 and openDoors() is called. Otherwise the hive falls
 * to the floor, slides off the right edge, and re-enters from above to hang again, after which it
 * can fall once more. isMotion is shared by the frame check and the drag handler, so the bear is
 * frozen while the hive moves.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage17 extends TopRoom {
    private StageSprite bear;
    private StageSprite hive;
    /**
     * True while a hive animation is registered. The miss path clears it when the animation ends,
     * but the catch path leaves it set.
     */
    private boolean isMotion;
    private boolean isHivePlaced;

    public Stage17(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isMotion = false;
        isHivePlaced = false;

        // Starts at x -158, mostly off the left edge, so the player must drag the bear right.
        bear = new StageSprite(-158, 206, 290, 356, getSkin("stage17/bear.png", 512, 512), getDepth());
        hive = new StageSprite(309, 10, 102, 111, getSkin("stage17/hive.png", 128, 128), getDepth());

        attachAndRegisterTouch(bear);
        attachChild(hive);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLevelComplete) {
                if (bear.equals(area)) {
                    bear.setSelected(true);
                    // Only the x shift is stored because the drag passes 0 for y.
                    bear.setShiftX(event.getX());
                    playClickSound();
                    return true;
                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(event, area, x, y);
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try {
            if (Constants.IS_SHAKE && !isMotion) {
                // Combined with the 220 drag limit, the bear has to end between applyH(200) and
                // applyH(220) for the catch.
                if (bear.getX() > StagePosition.applyH(200)) {
                    // Catch path: a 0.5 s drop from 10 to 258, and openDoors() runs when it
                    // finishes.
                    hive.registerEntityModifier(new MoveYModifier(0.5f, StagePosition.applyV(10), StagePosition.applyV(258),
                            new IEntityModifier.IEntityModifierListener() {
                                @Override
                                public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {

                                }

                                @Override
                                public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                    openDoors();
                                }
                            }));
                } else {
                    // Miss path: 0.8 s fall to 431, 0.25 s pause, 0.4 s slide to x 480, a jump to
                    // y -111, then 0.4 s back down to 10, which is 1.85 s in total.
                    hive.registerEntityModifier(new SequenceEntityModifier(
                            new MoveYModifier(0.8f, StagePosition.applyV(10), StagePosition.applyV(431)),
                            new DelayModifier(0.25f),
                            new MoveXModifier(0.4f, StagePosition.applyH(309), StagePosition.applyH(480),
                                    new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                            // Moves the hive above the screen at its start x so
                                            // the last step drops it back to its hanging spot.
                                            iEntity.setPosition(StagePosition.applyH(309), StagePosition.applyV(-111));
                                        }
                                    }),
                            new MoveYModifier(0.4f, StagePosition.applyV(-111), StagePosition.applyV(10),
                                    new IEntityModifier.IEntityModifierListener() {
                                        @Override
                                        public void onModifierStarted(IModifier<IEntity> iModifier, IEntity iEntity) {
                                        }

                                        @Override
                                        public void onModifierFinished(IModifier<IEntity> iModifier, IEntity iEntity) {
                                            // Only the miss sequence clears isMotion, which allows
                                            // another fall and drag.
                                            isMotion = false;
                                        }
                                    })
                    ));
                }
                // Set after either branch registers its modifier so the next frame does not start
                // a second animation.
                isMotion = true;
            }
        } catch (Exception e) {}
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent event) {
        try {
            if (event.isActionMove()) {
                // Refuses a move if getNextX for the pointer reaches applyH(220), and refuses all
                // moves during a hive animation or after completion.
                if (!isMotion && !isLevelComplete && bear.isSelected() && bear.getNextX(event.getX()) < StagePosition.applyH(220)) {
                    bear.drag(event.getX(), 0);
                }
            }
            if (event.isActionUp()) {
                bear.setSelected(false);
            }
        } catch (Exception e) {}
        return super.onSceneTouchEvent(pScene, event);
    }
}
