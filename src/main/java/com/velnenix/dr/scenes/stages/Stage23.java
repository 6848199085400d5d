/*
 * Runs a gear puzzle. A hidden dispenser hands out eight gears one at a time into the inventory,
 * and the player places them on eight hidden slots that run up the left edge and across the top. A
 * placed gear is shown full size and spins each frame in the direction given by its value. A
 * placed gear can be taken back into the inventory, which frees its slot. Each slot stores the
 * gear it holds as user data, which the win test reads in slot order; the doors open once every
 * slot is filled and neighbouring gears alternate direction.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage23 extends TopRoom {

    /**
     * Eight gears sharing one image. A value of +1 or −1 sets the spin direction; there are four
     * of each.
     */
    private ArrayList<StageCircle> parts;
    /**
     * Slots run from bottom-left up the left column, then right along the top; the win test walks
     * them in this order.
     */
    private ArrayList<UnseenButton> placeHolders;
    private UnseenButton takePart;

    /**
     * Index of the next gear to hand out; reaching parts.size() leaves the dispenser empty.
     */
    private int cogIndex;

    public Stage23(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {

        initSides();

        cogIndex = 0;

        final TextureRegion cogs = getSkin("stage23/gears.png", 128, 128);

        parts = new ArrayList<StageCircle>(){{
            // setValue's result is cast back to StageCircle for the list.
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs, getDepth()).setValue(1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(-1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(-1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(-1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(-1) );
            add( (StageCircle) new StageCircle(0, 0,    113, 113, cogs.deepCopy(), getDepth()).setValue(1) );
        }};

        placeHolders = new ArrayList<UnseenButton>() {{
            add(new UnseenButton(3, 339, 113, 115, getDepth()));
            add(new UnseenButton(3, 236, 113, 115, getDepth()));
            add(new UnseenButton(3, 133, 113, 115, getDepth()));
            add(new UnseenButton(3, 33, 113, 115, getDepth()));
            add(new UnseenButton(103, 33, 113, 115, getDepth()));
            add(new UnseenButton(203, 33, 113, 115, getDepth()));
            add(new UnseenButton(303, 33, 113, 115, getDepth()));
            add(new UnseenButton(403, 33, 113, 115, getDepth()));
        }};

        takePart = new UnseenButton(264, 421, 192, 158, getDepth());

        //attach and reg
        attachAndRegisterTouch(takePart);

        for(StageCircle circle:parts) {
            // Gears stay hidden until placed on a slot. Their step is +5 or −5, so gears with
            // opposite values turn opposite ways.
            circle.setVisible(false);
            // set rotation step for animation
            circle.setRotationStep(circle.getValue() * 5);
            attachAndRegisterTouch(circle);
        }

        for(UnseenButton button:placeHolders) {
            // Null user data marks an empty slot.
            button.setUserData(null);
            attachAndRegisterTouch(button);
        }
        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try{
            for(StageCircle circle:parts){
                // Only gears on the board spin; hidden gears and inventory gears are skipped.
                if(circle.isVisible() && !isInventoryItem(circle)){
                    circle.rotate();
                }
            }
        }catch (Exception e){
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // Hands out gears in list order, shrinking each to 80×80 for the inventory. With
                // all eight out or the inventory full, the touch falls through to the later
                // checks.
                if(takePart.equals(pTouchArea) && (cogIndex < parts.size()) && !mainScene.getInventory().isFull()){
                    parts.get(cogIndex).setWidth(StagePosition.applyH(80));
                    parts.get(cogIndex).setHeight(StagePosition.applyV(80));
                    addItem(parts.get(cogIndex));
                    cogIndex++;
                    return true;
                }
                for(UnseenButton button:placeHolders) {
                    if(button.equals(pTouchArea) && getSelectedItem() != null) {
                        // The selected item is cast to a gear, restored to 113×113 and centred on
                        // the slot using its current width and height.
                        StageCircle selectedItem = (StageCircle) getSelectedItem();
                        hideSelectedItem();
                        selectedItem.updateCircleSize(113, 113);
                        selectedItem.setPosition((button.getX() + (button.getWidth() / 2f)) - (selectedItem.getWidth() / 2f),
                                (button.getY() + (button.getHeight() / 2f)) - (selectedItem.getHeight() / 2f));
                        selectedItem.setVisible(true);
                        // Records which gear the slot holds, for the win test and for clearing the
                        // slot on pick-up.
                        button.setUserData(selectedItem);

                        playClickSound();
                        checkTheWon();
                        return true;
                    }
                }
                for(StageCircle circle:parts){
                    // A gear can be picked up only while it is visible on the board and the
                    // inventory has room.
                    if(circle.equals(pTouchArea) && !isInventoryItem(circle) && circle.isVisible() && !mainScene.getInventory().isFull()){
                        // if cog was in unseenButton then clear them
                        for (UnseenButton button : placeHolders) {
                            if( circle.equals(button.getUserData()) ) {
                                button.setUserData(null);
                                break;
                            }
                        }
                        // set inventory size and reset rotation
                        circle.setWidth(StagePosition.applyH(80));
                        circle.setHeight(StagePosition.applyV(80));
                        circle.setRotation(0);
                        // add cog to inventory
                        addItem(circle);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    /**
     * Slot 0 must hold a gear, which sets the starting sign. Each later slot must be filled and
     * hold the opposite value to the one before. With four +1 and four −1 gears,
     * +1,−1,+1,−1,+1,−1,+1,−1 passes; an empty slot or two equal neighbours stops the loop with
     * isContain false.
     */
    private void checkTheWon() {
        boolean isWon = false;
        boolean isContain = false;
        int sign = 0;
        if(placeHolders.get(0).getUserData() != null) {
            sign = ((StageCircle)placeHolders.get(0).getUserData()).getValue();
            isContain = true;
        }
        // Skipped when slot 0 is empty, which leaves isContain false.
        if(sign != 0) {
            for(int i=1; i<placeHolders.size(); i++){
                if(placeHolders.get(i).getUserData() == null) {
                    isContain = false;
                    break;
                }
                StageCircle circle = (StageCircle)placeHolders.get(i).getUserData();
                if(sign != circle.getValue()){
                    sign = circle.getValue();
                    isContain = true;
                } else{
                    isContain = false;
                    break;
                }
            }
        }
        if(isContain){
            isWon = true;
        }
        if(isWon){
            openDoors();
        }
    }
}
