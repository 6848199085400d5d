/*
 * Runs a glass puzzle in steps. Tilting the device left rolls the ball into the room, the player
 * takes it and uses it on the hidden glass spot, and the broken glass and a debris pile appear.
 * Touching the debris puts three glass pieces in the inventory, and each piece goes on one of
 * three hidden slots. The doors open when every slot overlaps its matching piece. The steps are
 * tracked through sprite visibility, selection and inventory membership rather than separate
 * flags.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.SequenceEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage24 extends TopRoom {

    /**
     * Starts at x 480 and rolls in after a left tilt.
     */
    private StageSprite ball;
    /**
     * Hidden until the ball is used on it, though its touch area is registered from the start.
     */
    private StageSprite brokenGlass;
    private StageSprite glassParts;
    private StageSprite part1;
    private StageSprite part2;
    private StageSprite part3;

    private ArrayList<UnseenButton> placeHolders;

    public Stage24(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        ball = new StageSprite(480, 376, 70, 70, getSkin("stage24/ball.png", 128, 128), getDepth());

        brokenGlass = new StageSprite(22, 160, 76, 145, getSkin("stage24/broken_glass.jpg", 128, 256), getDepth());
        brokenGlass.setVisible(false);

        // Each piece starts hidden and is tagged A, B or C; the win test here matches pieces by
        // collision, not by tag.
        part1 = new StageSprite(0, 0, 69, 71, getSkin("stage24/glass_1.png", 128, 128), getDepth()).setObjData("A");
        part1.setVisible(false);

        part2 = new StageSprite(0, 0, 64, 79, getSkin("stage24/glass_2.png", 64, 128), getDepth()).setObjData("B");
        part2.setVisible(false);

        part3 = new StageSprite(0, 0, 86, 86, getSkin("stage24/glass_3.png", 128, 128), getDepth()).setObjData("C");
        part3.setVisible(false);

        glassParts = new StageSprite(-7, 423, 153, 123, getSkin("stage24/debris.png", 256, 128), getDepth());
        glassParts.setVisible(false);

        // Each slot is sized like the piece it expects: slot 0 is 64×79 like part2, slot 1 is
        // 69×71 like part1, and slot 2 is 86×86 like part3.
        placeHolders = new ArrayList<UnseenButton>(){{
            add(new UnseenButton(139, 167, 64, 79, getDepth(), "A"));
            add(new UnseenButton(270, 167, 69, 71, getDepth(), "B"));
            add(new UnseenButton(141, 277, 86, 86, getDepth(), "C"));
        }};

        for(UnseenButton button : placeHolders){
            attachAndRegisterTouch(button);
        }

        attachAndRegisterTouch(ball);
        attachAndRegisterTouch(brokenGlass);
        attachAndRegisterTouch(part1);
        attachAndRegisterTouch(part2);
        attachAndRegisterTouch(part3);
        attachAndRegisterTouch(glassParts);

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try{
            // The selected flag set right after the roll stops later frames from registering
            // another roll while the tilt lasts.
            if(ball != null && Constants.isTiltLeft() && !isInventoryItem(ball) && !ball.isSelected()){
                // Rolls the ball to (324, 470) in half a second, then along x to 209 in another
                // half second, with both positions scaled by StagePosition.
                ball.registerEntityModifier(new SequenceEntityModifier (
                        new MoveModifier (0.5f, ball.getX(), StagePosition.applyH(324), ball.getY(), StagePosition.applyV(470)),
                        new MoveXModifier (0.5f, StagePosition.applyH(324), StagePosition.applyH(209))
                ));
                ball.setSelected(true);
            }
        } catch (Exception e){
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                if(ball.equals(pTouchArea) && !isInventoryItem(ball)){
                    addItem(ball);
                    return true;
                } else if(brokenGlass.equals(pTouchArea) && isSelectedItem(ball) && !brokenGlass.isVisible()){
                    removeSelectedItem();
                    brokenGlass.setVisible(true);
                    glassParts.setVisible(true);
                    playSuccessSound();
                    return true;
                } else if(glassParts.equals(pTouchArea) && glassParts.isVisible()){

                    // Hiding the debris blocks this branch from handing out the pieces again.
                    glassParts.setVisible(false);

                    addItem(part1);
                    addItem(part2);
                    addItem(part3);

                    return true;
                }
                for(UnseenButton button:placeHolders){
                    // Any selected item except the ball can be placed. It is snapped to the slot's
                    // top-left corner, so a piece whose size matches the slot covers it exactly.
                    if(button.equals(pTouchArea) && getSelectedItem() != null && !getSelectedItem().equals(ball)){
                        StageSprite item = getSelectedItem();
                        hideSelectedItem();
                        item.setVisible(true);
                        item.setPosition(button.getX(), button.getY());

                        playClickSound();

                        checkTheWon();
                        return true;
                    }
                }
                // A piece left on the board, including one on the wrong slot, can be picked up
                // again.
                if(part1.equals(pTouchArea) && part1.isVisible() && !isInventoryItem(part1)) {
                    addItem(part1);
                    return true;
                } else if(part2.equals(pTouchArea) && part2.isVisible() && !isInventoryItem(part2)) {
                    addItem(part2);
                    return true;
                } else if(part3.equals(pTouchArea) && part3.isVisible() && !isInventoryItem(part3)) {
                    addItem(part3);
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    private void checkTheWon() {
        // Each slot must overlap its own piece: slot 0 with part2, slot 1 with part1 and slot 2
        // with part3. Overlap, not exact placement, decides the win.
        if(placeHolders.get(0).collidesWith(part2) && placeHolders.get(1).collidesWith(part1) && placeHolders.get(2).collidesWith(part3)){
            part1.hide();
            part2.hide();
            part3.hide();
            openDoors();
        }
    }
}
