/*
 * Runs an item puzzle around a cop and a locked gate: the player picks up a cup and a razor, then
 * cuts a gate part with five razor touches, which moves the cop over for a three-second window.
 * Using the cup on the cop in that window rotates him, moves him aside and reveals the keys, and
 * the keys then open the gate and the doors. isTimeToFight and the cop's selected flag link the
 * cut, the timed window and the cop touch. Touches run through one else-if chain, so only the
 * first matching case acts.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage86 extends TopRoom {

    /**
     * True only during the 3-second delay after the gate part is cut through; the cop takes the
     * cup only while it holds.
     */
    private boolean isTimeToFight;
    private StageSprite cop;
    private StageSprite keys;
    private StageSprite cup;
    private StageSprite razor;
    private StageSprite gate;
    private StageSprite gate_part;

    public Stage86(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        isTimeToFight = false;

        cop = new StageSprite(0, 173, 120, 256, getSkin("stage86/afro_american.png", 128, 256), getDepth());
        sides[1].setZIndex(getDepth());
        sides[2].setZIndex(getDepth());

        cup = new StageSprite(385, 351, 50, 50, getSkin("stage86/cup.png", 64, 64), getDepth());
        razor = new StageSprite(-84, 470, 134, 50, getSkin("stage86/razor.png", 256, 64), getDepth());

        gate = new StageSprite(128, 156, 222, 278, getSkin("stage86/gate.png", 256, 512), getDepth());
        gate_part = new StageSprite(139, 179, 90, 100, getSkin("stage86/cut.png", 128, 128), getDepth());
        // Counts razor touches still needed to cut the gate part; five touches bring it to zero.
        gate_part.setValue(5);

        keys = new StageSprite(311, 401, 54, 68, getSkin("stage86/keys.png", 64, 128), getDepth());
        // Keys stay hidden, and cannot be picked up, until the cop is handled with the cup.
        keys.setVisible(false);

        attachAndRegisterTouch(cop);
        attachAndRegisterTouch(cup);
        attachAndRegisterTouch(razor);
        attachAndRegisterTouch(gate);
        attachAndRegisterTouch(gate_part);
        attachAndRegisterTouch(keys);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown()) {
                if (cup.equals(pTouchArea) && !isInventoryItem(cup)) {
                    addItem(cup);
                    return true;
                } else if (razor.equals(pTouchArea) && !isInventoryItem(razor)) {
                    // The razor is narrowed to StagePosition.applyH(80) before it goes into the
                    // inventory.
                    razor.setWidth(StagePosition.applyH(80));
                    addItem(razor);
                    return true;
                } else if (gate_part.equals(pTouchArea) && isSelectedItem(razor) && gate_part.isVisible()) {
                    gate_part.setValue(gate_part.getValue() - 1);

                    if (gate_part.getValue() == 0) {
                        gate_part.setVisible(false);
                        playSuccessSound();
                        cop.registerEntityModifier(
                                new SequenceEntityModifier(
                                        new MoveXModifier(.5f, StagePosition.applyH(0), StagePosition.applyH(117)),
                                        new DelayModifier(3, new IEntityModifier.IEntityModifierListener() {
                                            @Override
                                            public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
                                                isTimeToFight = true;
                                            }

                                            @Override
                                            public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
                                                // If the cup was not used in time the cop moves back
                                                // and the gate part returns with a full count of 5,
                                                // so the cutting must be repeated; the window closes
                                                // either way.
                                                if (!cop.isSelected()) {
                                                    cop.registerEntityModifier(
                                                            new MoveXModifier(.5f, StagePosition.applyH(117), 0));
                                                    gate_part.setVisible(true);
                                                    gate_part.setValue(5);
                                                }
                                                isTimeToFight = false;
                                            }
                                        })));
                    }

                    return true;
                } else if (cop.equals(pTouchArea) && isSelectedItem(cup) && isTimeToFight) {
                    cop.setSelected(true);
                    cop.setRotation(90);
                    cop.setPosition(StagePosition.applyH(169), StagePosition.applyV(240));
                    keys.setVisible(true);
                    playSuccessSound();
                    return true;
                } else if (keys.equals(pTouchArea) && !isInventoryItem(keys) && keys.isVisible()) {
                    addItem(keys);
                    return true;
                } else if (gate.equals(pTouchArea) && isSelectedItem(keys)) {
                    hideSelectedItem();
                    gate.hide();
                    cop.hide();
                    openDoors();
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Touches that match no case, or that threw, go to TopRoom handling.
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
