/*
 * Builds a crafting chain from bottle to key. Tapping a shelf gives an empty bottle ("B"), water
 * turns a selected "B" into a full one ("W"), and the freezer turns "W" into a frozen one ("F").
 * Each "F" dropped on the stone counts toward six, and the sixth reveals a key. The player picks
 * up the key and uses it on either door to open them.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage39 extends TopRoom{

    private UnseenButton takeBottle;
    private UnseenButton water;
    private UnseenButton freeze;
    private UnseenButton stone;

    private TextureRegion bottle;
    private TextureRegion bottle_full;
    private TextureRegion bottle_frozen;

    private StageSprite key;

    /**
     * Counts the frozen bottles used on the stone, starting from 0 each time the room is built.
     */
    private int totalBottles;

    public Stage39(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        totalBottles = 0;

        bottle = getSkin("stage39/bottle.png",64,128);
        bottle_full = getSkin("stage39/bottle_full.png",64,128);
        bottle_frozen = getSkin("stage39/bottle_frozen.png",64,128);

        takeBottle = new UnseenButton(0,423,111,165, getDepth());
        water = new UnseenButton(0,227,85,106, getDepth());
        freeze = new UnseenButton(344,321,133,189, getDepth());
        stone = new UnseenButton(194,476,103,102, getDepth());

        key = new StageSprite(209,467,68,50,getSkin("stage39/key.png",128,64),getDepth());
        // The key stays hidden and cannot be picked up until six bottles are used.
        key.setVisible(false);

        attachAndRegisterTouch(takeBottle);
        attachAndRegisterTouch(water);
        attachAndRegisterTouch(freeze);
        attachAndRegisterTouch(stone);
        attachAndRegisterTouch(key);

        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown()&& !isLevelComplete) {
                // The key can be taken only once it is visible, not already held, and while the
                // inventory has room.
                if(key.equals(pTouchArea) && !isInventoryItem(key) && !mainScene.getInventory().isFull() && key.isVisible()){
                    addItem(key);
                    return true;
                }else if ((leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea))&& isSelectedItem(key)){
                    openDoors();
                }
                if(takeBottle.equals(pTouchArea) && !mainScene.getInventory().isFull()){
                    // Each tap makes a new bottle sprite, so several empty bottles can be held up
                    // to the inventory limit.
                    StageSprite emptyBottle = new StageSprite(0,0,50,80,bottle.deepCopy(), getDepth()).setObjData("B");
                    attachAndRegisterTouch(emptyBottle);
                    addItem(emptyBottle);
                    return true;
                }
                if(water.equals(pTouchArea) && getSelectedItem()!=null && getSelectedItem().getObjData().equals("B")){
                    // The selected bottle is removed before the new one is added, so its slot is
                    // freed for the replacement.
                    removeSelectedItem();
                    StageSprite fullBottle = new StageSprite(0,0,50,80,bottle_full.deepCopy(), getDepth()).setObjData("W");
                    attachAndRegisterTouch(fullBottle);
                    addItem(fullBottle);
                    return true;
                }
                if(freeze.equals(pTouchArea) && getSelectedItem()!=null && getSelectedItem().getObjData().equals("W")){
                    removeSelectedItem();
                    StageSprite frozenBottle = new StageSprite(0,0,50,80,bottle_frozen.deepCopy(), getDepth()).setObjData("F");
                    attachAndRegisterTouch(frozenBottle);
                    addItem(frozenBottle);
                    return true;
                }
                // Any selected item on the stone consumes the touch, but only a frozen bottle
                // counts or is used up.
                if(stone.equals(pTouchArea) && getSelectedItem()!=null){
                    if(getSelectedItem().getObjData().equals("F")){
                        totalBottles++;
                        // The key appears exactly at the sixth bottle. Later bottles are still
                        // counted but change nothing.
                        if(totalBottles==6){
                            key.setVisible(true);
                        }
                        removeSelectedItem();
                        playClickSound();
                    }
                    return true;
                }
            }
        }catch (Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea,pTouchAreaLocalX,pTouchAreaLocalY);
    }

}
