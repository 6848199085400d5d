/*
 * Runs a balance puzzle of six hanging objects. Each object is paired with a partner, so dragging
 * one up or down moves its partner the same distance the other way. Each frame, a chain sprite is
 * moved to follow every object. Chains and items are built in matching index order, which the
 * frame update relies on to pair chain i with item i. Touch-down selects an object and scene move
 * events drag it within a vertical band. Touch-up clears every selection and tests whether three
 * of the objects hang below the other three in the required order.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage21 extends TopRoom {

    /**
     * Six objects at fixed x positions. Each value is the index of its partner, which gives the
     * mutual pairs 0–2, 1–4 and 3–5.
     */
    private ArrayList<StageSprite> items;
    /**
     * Chain sprites, indexed like items; chain i is kept above item i.
     */
    private ArrayList<StageSprite> chains;

    public Stage21(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        final TextureRegion chainTexture = getSkin("stage21/chain.png", 16, 512);

        chains = new ArrayList<StageSprite>() {{
            add(new StageSprite(30, -417, 12, 512, chainTexture, getDepth()));
            add(new StageSprite(112, -417, 12, 512, chainTexture.deepCopy(), getDepth()));
            add(new StageSprite(191, -417, 12, 512, chainTexture.deepCopy(), getDepth()));
            add(new StageSprite(278, -417, 12, 512, chainTexture.deepCopy(), getDepth()));
            add(new StageSprite(357, -417, 12, 512, chainTexture.deepCopy(), getDepth()));
            add(new StageSprite(437, -417, 12, 512, chainTexture.deepCopy(), getDepth()));
        }};

        items = new ArrayList<StageSprite>() {{
            add(new StageSprite(0,     131, 76, 114, getSkin("stage21/weight.png", 128, 128), getDepth()).setValue(2));
            add(new StageSprite(80,    131, 76, 114, getSkin("stage21/apple.png", 128, 128), getDepth()).setValue(4));
            add(new StageSprite(161,   131, 76, 114, getSkin("stage21/bear.png", 128, 128), getDepth()).setValue(0));
            add(new StageSprite(241,   131, 76, 114, getSkin("stage21/oven_gas.png", 128, 128), getDepth()).setValue(5));
            add(new StageSprite(322,   131, 76, 114, getSkin("stage21/TV.png", 128, 128), getDepth()).setValue(1));
            add(new StageSprite(403,   131, 76, 114, getSkin("stage21/bottle.png", 128, 128), getDepth()).setValue(3));
        }};

        //attach chains
        for(StageSprite sprite:chains){
            attachChild(sprite);
        }
        //attach and reg items
        for(StageSprite sprite:items){
            attachAndRegisterTouch(sprite);
        }

        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();

        try{
            for(int i=0; i<chains.size(); i++)
            {
                // Places the chain so its bottom edge sits at the item's centre Y: chain y =
                // getCenterY() minus the chain height (512). Any exception is swallowed so the
                // frame carries on.
                chains.get(i).setPosition(chains.get(i).getX(), items.get(i).getCenterY() - chains.get(i).getHeight());
            }
        }catch (Exception e){
        }
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try{
            // Only a touch-down on one of the six items selects it. It then returns true so the
            // base handler is skipped. Touches are ignored once the level is complete.
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                for(StageSprite sprite:items){
                    if (sprite.equals(pTouchArea)) {
                        sprite.setSelected(true);
                        sprite.setShiftY(pSceneTouchEvent.getY());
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
        try{
            if(pSceneTouchEvent.isActionMove()) {
                for(StageSprite sprite:items){
                    // A move applies only while getNextY for the touch lies strictly between
                    // applyV(25) and applyV(350). A move that would leave that band is skipped for
                    // this event, and the item stays put.
                    if(sprite.isSelected() && (sprite.getNextY(pSceneTouchEvent.getY()) < StagePosition.applyV(350)) && (sprite.getNextY(pSceneTouchEvent.getY()) > StagePosition.applyV(25))){
                        // dy is read before drag moves the item: current Y minus next Y. Dragging
                        // 10 down gives dy = −10, and the partner at index getValue() shifts 10
                        // up. The partner is not band-checked.
                        float dy = sprite.getY() - sprite.getNextY(pSceneTouchEvent.getY());
                        sprite.drag(0, pSceneTouchEvent.getY());
                        items.get(sprite.getValue()).setPosition(items.get(sprite.getValue()).getX(), items.get(sprite.getValue()).getY() + dy);
                    }
                }
            }
            // Any release clears all selections and runs the win test, even when nothing was
            // dragged.
            if(pSceneTouchEvent.isActionUp()){
                for(StageSprite sprite:items){
                    sprite.setSelected(false);
                }

                checkTheWon();
            }
        } catch (Exception e) {
        }
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    /**
     * Larger Y means lower on screen. Items 0, 3 and 4 must each be strictly below every one of
     * items 1, 2 and 5. An equal Y counts as failure.
     */
    private void checkTheWon() {

        int lowerItems[] = {0, 3, 4};
        int upperItems[] = {1, 2, 5};

        boolean isWon = true;

        for(int i=0; i<3; i++){
            for(int j=0; j<3; j++){
                if(items.get(lowerItems[i]).getY() <= items.get(upperItems[j]).getY()){
                    isWon = false;
                }
            }
        }

        if(isWon){
            // Extra order inside the lower group: item 0 must be above items 3 and 4, and item 3
            // must be below item 5.
            if( !((items.get(0).getY() < items.get(3).getY()) && (items.get(0).getY() < items.get(4).getY()) && (items.get(3).getY() > items.get(5).getY())) ){
                isWon = false;
            }
        }

        if(isWon){
            openDoors();
        }
    }
}
