/*
 * Runs a sliding-shelf room with four ring handles at x=397, each with a shelf image on its right.
 * onEnterFrame keeps every shelf glued to its ring while the rings are dragged. A ring with value
 * 0 is grabbed on touch-down and dragged horizontally in onSceneTouchEvent. The second ring starts
 * at value 1 and stays fixed until the device item is used on it. showTab toggles a CodeTab, and a
 * verified code opens the doors and hides all rings and shelves.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage49 extends TopRoom implements ICodeTabListener {
    /**
     * rings and shelves are paired by index, so both lists must keep the same size and order.
     */
    private ArrayList<StageSprite> rings;
    private ArrayList<StageSprite> shelves;

    private StageSprite device;

    private boolean isFixed;

    private UnseenButton showTab;
    private CodeTab tab;

    public Stage49(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();
        isFixed = false;
        final TextureRegion ring = getSkin("stage49/ring.png", 128, 128);

        rings = new ArrayList<StageSprite>(){
            {
                // Value 0 marks a ring as free to drag. Ring 1 starts at value 1, which keeps it
                // fixed until the device is used on it.
                add(new StageSprite(397, 35, 86, 86, ring, getDepth()).setValue(0));
                add(new StageSprite(397, 134, 86, 86, ring.deepCopy(), getDepth()).setValue(1));
                add(new StageSprite(397, 237, 86, 86, ring.deepCopy(), getDepth()).setValue(0));
                add(new StageSprite(397, 336, 86, 86, ring.deepCopy(), getDepth()).setValue(0));
            }
        };

        shelves = new ArrayList<StageSprite>(){
            {
                // The shelves start at x=480 and are never registered for touch. Their x is reset
                // every frame from the matching ring.
                add(new StageSprite(480, 35, 218, 85, getSkin("stage49/uk_germany.jpg", 256, 128), getDepth()));
                add(new StageSprite(480, 137, 218, 85, getSkin("stage49/uar.jpg", 256, 128), getDepth()));
                add(new StageSprite(480, 237, 218, 85, getSkin("stage49/selidovo_pol.jpg", 256, 128), getDepth()));
                add(new StageSprite(480, 337, 218, 85, getSkin("stage49/ban_litua.jpg", 256, 128), getDepth()));
            }
        };

        // Starts at x=-97, so most of its 152-unit width hangs past the left edge.
        device = new StageSprite(-97, -5, 152, 76, getSkin("stage49/device.png", 256, 128), getDepth());
        tab = new CodeTab(mainScene, this, this, "5626");
        showTab = new UnseenButton(14, 198, 89, 124, getDepth());

        attachAndRegisterTouch(showTab);

        for(StageSprite sprite : rings){
            attachAndRegisterTouch(sprite);
        }

        for(StageSprite shelf : shelves){
            attachChild(shelf);
        }

        attachAndRegisterTouch(device);


        super.initRoom();
    }

    @Override
    public void onEnterFrame() {
        super.onEnterFrame();
        try{
            // each shelf follows the right edge of its ring
            for(int i = 0; i < shelves.size(); i++){
                // In design units, a ring at 397 with width 86 puts its shelf at 483. Only x is
                // changed; the shelf keeps its own y.
                shelves.get(i).setPosition(rings.get(i).getX() + rings.get(i).getWidth(), shelves.get(i).getY());
            }
        } catch (Exception e){}
    }

    @Override
    public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                tab.processButtonsClick(pTouchArea);

                if(showTab.equals(pTouchArea)){
                    if(!tab.isVisible()){
                        tab.show();
                    } else{
                        tab.hide();
                    }
                    return true;
                }

                if(device.equals(pTouchArea) && !isInventoryItem(device)){
                    device.setWidth(StagePosition.applyH(80));
                    addItem(device);
                    return true;
                }

                for(StageSprite ring : rings){

                    // A free ring is selected and handed the touch event through setShift, so the
                    // move events that follow can drag it.
                    if(ring.equals(pTouchArea) && ring.getValue() == 0){
                        ring.setSelected(true);
                        ring.setShift(pSceneTouchEvent);
                        playClickSound();
                        return true;
                    }

                    // A fixed ring touched with the device selected is freed, and the device is
                    // used up. The ring is not selected on this tap, so dragging it needs a new
                    // touch-down.
                    if(ring.equals(pTouchArea) && ring.getValue() == 1 && isSelectedItem(device)){
                        ring.setValue(0);
                        playSuccessSound();
                        removeSelectedItem();
                        return true;
                    }

                }
            }
        } catch (Exception e) {}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
        try{
            if(pSceneTouchEvent.isActionMove()){
                for(StageSprite ring : rings){
                    // A move is applied only if getNextX for the finger's x stays right of
                    // applyH(177), which sets the left limit of a drag. drag receives 0 as its
                    // second argument.
                    if(ring.isSelected() && ring.getNextX(pSceneTouchEvent.getX()) > StagePosition.applyH(177)){
                        ring.drag(pSceneTouchEvent.getX(), 0);
                    }
                }
            }

            // Releasing the finger anywhere deselects every ring.
            if(pSceneTouchEvent.isActionUp()){
                for(StageSprite ring : rings){
                    ring.setSelected(false);
                }
            }

        } catch (Exception e){}

        // Always passes the event on to the base handler, whether or not a ring moved.
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    @Override
    public void onCodeVerified() {
        try{
            // The doors open first, and the rings and shelves are hidden afterwards.
            openDoors();
            for(StageSprite ring : rings){
                ring.hide();
            }

            for(StageSprite shelf : shelves){
                shelf.hide();
            }
        } catch (Exception e){}
    }

}
