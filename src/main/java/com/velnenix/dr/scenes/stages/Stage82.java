/*
 * Runs a tilt-and-tap ball puzzle: the ball rolls along a top ledge under device tilt, is then
 * moved between three rotating bridges by touching them, and rolling far enough right on the
 * bottom track opens the doors. The ball's value works as a stage number that onEnterFrame and
 * onAreaTouched both read and advance, while isMotion keeps both of them out during a scripted
 * move. Each bridge's value of 0 or 1 selects its angle from states, and several steps test a
 * bridge's collision or value to decide whether the ball continues or is lost. loseTheBall drops
 * the ball off screen and returns it to the start with value 0.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage82 extends TopRoom {

    /**
     * Ball stage in value: 0 on the top ledge, 1 on bridge 0, 2 on the way to bridge 2, 3 on
     * bridge 2, 4 on the way to the lower left, 5 at the lower left and during the run to the
     * track, 6 on the bottom track, 15 falling after a loss.
     */
    private StageCircle ball;
    private ArrayList<StageSprite> bridges;
    /**
     * Set while a scripted move runs; onEnterFrame skips tilt movement and onAreaTouched ignores
     * touches while it holds.
     */
    private boolean isMotion;

    // rotation angles of a bridge for its values 0 and 1
    private float[] states;

    public Stage82(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isMotion = false;

        states = new float[]{
                35, -35
        };

        // Index matters: 0 is the upper-left bridge, 1 the lower-left and 2 the right, and the
        // touch handler ties ball stages to these indexes.
        bridges = new ArrayList<StageSprite>() {
            {
                add(new StageSprite(-14, 141, 130, 50, getSkin("stage82/stick_left_up.png", 256, 64), getDepth())
                );
                add(new StageSprite(-3, 359, 146, 50, getSkin("stage82/stick_left_down.png", 256, 64), getDepth())
                );
                add(new StageSprite(339, 244, 130, 50, getSkin("stage82/stick_right.png", 256, 64), getDepth())
                );
            }
        };

        // Bridge 1 starts at value 1 and the others at 0; the ball needs bridge 1 still at 1 when
        // it reaches the lower left, so flipping it an odd number of times before then loses the
        // ball.
        bridges.get(0).setValue(0);
        bridges.get(0).setRotationCenter(StagePosition.applyH(20), StagePosition.applyV(24));

        bridges.get(1).setValue(1);
        bridges.get(1).setRotationCenter(StagePosition.applyH(20), StagePosition.applyV(24));

        bridges.get(2).setValue(0);
        bridges.get(2).setRotationCenter(StagePosition.applyH(20), StagePosition.applyV(24));

        ball = new StageCircle(300, 62, 50, 50, getSkin("stage82/sphere.png", 64, 64), getDepth());
        ball.setValue(0);

        // Each starting angle comes from the value, so bridges 0 and 2 begin at 35 degrees and
        // bridge 1 at -35.
        for (StageSprite bridge : bridges) {
            bridge.setRotation(states[bridge.getValue()]);
            attachAndRegisterTouch(bridge);
        }

        // The ball is attached without touch registration, so it moves only through tilt and
        // bridge touches.
        attachChild(ball);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try {
            // Values of 10 and above mark a lost ball, and while isMotion holds a scripted move
            // owns the ball, so tilt has no effect in either case.
            if (ball.getValue() < 10 && !isMotion) {
                if (Constants.isTiltLeft()) {

                    // On the top ledge a left tilt rolls the ball 1 unit per frame; once it passes
                    // x 60 it lands on bridge 0 and slides to (3, 106) if collidesWith reports
                    // contact with that bridge, and is lost otherwise.
                    if (ball.getY() < StagePosition.applyV(70) && ball.getValue() == 0) {
                        ball.setPosition(ball.getX() - 1, ball.getY());
                        if (ball.getX() < StagePosition.applyH(60)) {
                            if (ball.collidesWith(bridges.get(0))) {
                                ball.setValue(1);

                                ball.registerEntityModifier(new MoveModifier(.5f, ball.getX(), StagePosition.applyH(3),
                                        ball.getY(), StagePosition.applyV(106), new IEntityModifier.IEntityModifierListener() {
                                    // isMotion is set when the slide starts rather than when it is
                                    // registered; value is already 1 by then, so onEnterFrame
                                    // leaves the ball alone in between.
                                    @Override
                                    public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                        isMotion = true;
                                    }

                                    @Override
                                    public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                        isMotion = false;
                                    }
                                }));
                            } else {
                                loseTheBall();
                            }
                        }
                    }

                    // On the bottom track a left tilt rolls the ball back 1 unit per frame and
                    // drops it past x 45.
                    if (ball.getValue() == 6) {
                        ball.setPosition(ball.getX() - 1, ball.getY());
                        if (ball.getX() < StagePosition.applyH(45)) {
                            loseTheBall();
                        }
                    }
                }
                if (Constants.isTiltRight()) {

                    // A right tilt on the top ledge moves 2 units per frame, and the only outcome
                    // that way is losing the ball past x 370.
                    if (ball.getY() < StagePosition.applyV(70) && ball.getValue() == 0) {
                        ball.setPosition(ball.getX() + 2, ball.getY());
                        if (ball.getX() > StagePosition.applyH(370)) {
                            loseTheBall();
                        }
                    }

                    // On the bottom track a right tilt moves 2 units per frame; past x 275
                    // openDoors is called unless isLevelComplete holds, and past x 381 the ball is
                    // still dropped and reset.
                    if (ball.getValue() == 6) {
                        ball.setPosition(ball.getX() + 2, ball.getY());
                        if (ball.getX() > StagePosition.applyH(275) && !isLevelComplete) {
                            openDoors();
                        }
                        if (ball.getX() > StagePosition.applyH(381)) {
                            loseTheBall();
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Value 15 takes the ball out of the tilt logic at once; the one-second drop to y 600 ends by
     * restoring value 0 at (300, 62), the spot used in initRoom, and clearing isMotion.
     */
    private void loseTheBall() {
        ball.setValue(15);

        ball.registerEntityModifier(new MoveYModifier(1f, ball.getY(), StagePosition.applyV(600), new IEntityModifier.IEntityModifierListener() {
            @Override
            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                isMotion = true;
            }

            @Override
            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                ball.setValue(0);
                ball.setPosition(StagePosition.applyH(300), StagePosition.applyV(62));
                isMotion = false;
            }
        }));
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            // Each bridge touch flips that bridge's value and angle whatever stage the ball is in,
            // then may move the ball on.
            if (pSceneTouchEvent.isActionDown() && !isMotion && !isLevelComplete) {
                for (final StageSprite bridge : bridges) {
                    if (bridge.equals(pTouchArea)) {

                        bridge.setValue(bridge.getValue() == 0 ? 1 : 0);
                        bridge.setRotation(states[bridge.getValue()]);

                        // Tipping bridge 0 while the ball rests on it sets stage 2 and isMotion at
                        // once, so no tilt or touch acts during the 0.75-second roll.
                        if (ball.getValue() == 1 && bridges.indexOf(bridge) == 0) {
                            ball.setValue(2);
                            isMotion = true;
                            ball.registerEntityModifier(new SequenceEntityModifier(
                                    new MoveYModifier(.25f, StagePosition.applyV(106), StagePosition.applyV(137)),
                                    new MoveModifier(.5f, StagePosition.applyH(3), StagePosition.applyH(52), StagePosition.applyV(137), StagePosition.applyV(172),
                                            new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                    // After the roll the ball jumps to (419, 163) on the
                                                    // right; bridge 2 must collide with it there, so its
                                                    // angle now decides whether the ball slides to (355,
                                                    // 213) or is lost.
                                                    pItem.setPosition(StagePosition.applyH(419), StagePosition.applyV(163));
                                                    if (ball.collidesWith(bridges.get(2))) {
                                                        ball.setValue(3);

                                                        ball.registerEntityModifier(
                                                                new MoveModifier(.5f, StagePosition.applyH(419), StagePosition.applyH(355),
                                                                        StagePosition.applyV(163), StagePosition.applyV(213))
                                                        );
                                                        // isMotion is cleared as soon as the slide to bridge
                                                        // 2 is registered, not when it ends.
                                                        isMotion = false;
                                                    } else {
                                                        loseTheBall();
                                                    }
                                                }
                                            })));
                        } else if (ball.getValue() == 3 && bridges.indexOf(bridge) == 2) {
                            // Tipping bridge 2 with the ball on it rolls the ball for 0.75 seconds
                            // and then jumps it to (7, 330); bridge 1 must be at value 1 there or
                            // the ball is lost.
                            isMotion = true;
                            ball.setValue(4);
                            ball.registerEntityModifier(
                                    new SequenceEntityModifier(
                                            new MoveYModifier(.25f, StagePosition.applyV(213), StagePosition.applyV(243)),
                                            new MoveModifier(.5f, StagePosition.applyH(355), StagePosition.applyH(417), StagePosition.applyV(243), StagePosition.applyV(284), new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                    ball.setPosition(StagePosition.applyH(7), StagePosition.applyV(330));
                                                    if (bridges.get(1).getValue() == 0) {
                                                        loseTheBall();
                                                    } else {
                                                        isMotion = false;
                                                        ball.setValue(5);
                                                    }
                                                }
                                            }))
                            );
                        }
                        // A plain if rather than else if, yet it cannot fire on the same touch as
                        // the branches above: they leave the ball at 2 or 4, and stage 5 is set
                        // only when a later move finishes.
                        if (ball.getValue() == 5 && bridges.indexOf(bridge) == 1) {
                            // Value stays 5 for this 1.05-second run (0.25 + 0.5 + 0.3), and
                            // isMotion alone keeps touches out until stage 6 is set at the end.
                            isMotion = true;
                            ball.registerEntityModifier(
                                    new SequenceEntityModifier(
                                            new MoveYModifier(.25f, StagePosition.applyV(330), StagePosition.applyV(357)),
                                            new MoveModifier(.5f, StagePosition.applyH(7), StagePosition.applyH(98), StagePosition.applyV(357), StagePosition.applyV(416)),
                                            new MoveXModifier(.3f, StagePosition.applyH(98), StagePosition.applyH(192), new IEntityModifier.IEntityModifierListener() {
                                                @Override
                                                public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {

                                                }

                                                @Override
                                                public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                    ball.setValue(6);
                                                    isMotion = false;
                                                }
                                            })
                                    )
                            );

                        }

                        // Any bridge touch plays the click and is consumed, even when the ball
                        // does not move.
                        playClickSound();
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }

        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        // Move and up events are not handled; every scene touch goes on to TopRoom.
        try {
            if (pSceneTouchEvent.isActionMove()) {
            }
            if (pSceneTouchEvent.isActionUp()) {
            }
        } catch (Exception e) {
        }
        ;
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }
}
