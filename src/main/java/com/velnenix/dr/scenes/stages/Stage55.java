/*
 * Builds a keypad room with a removable wall piece: a cutter lies under a garbage sprite that can
 * be dragged sideways, and once it is uncovered the cutter can be picked up and used on the wall
 * piece to hide it. An invisible button toggles the code tab, and entering the tab's code opens
 * the doors through onCodeVerified. The touch-down handler and the scene handler share the garbage
 * sprite's selected flag to run the drag.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage55 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;
    private StageSprite codeWall, device, trash;

    public Stage55(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        codeWall = new StageSprite(0, 220, 133, 218, getSkin("stage55/piece.jpg", 256, 256), getDepth());
        device = new StageSprite(371, 400, 80, 80, getSkin("stage55/cutter.png", 128, 128), getDepth());
        trash = new StageSprite(316, 351, 164, 170, getSkin("stage55/garbage.png", 256, 256), getDepth());
        // The tab reports back through onCodeVerified on this stage once this code is entered.
        tab = new CodeTab(mainScene, this, this, "5981");
        showTab = new UnseenButton(13, 116, 92, 129, getDepth());
        attachAndRegisterTouch(showTab);
        attachAndRegisterTouch(codeWall);
        attachAndRegisterTouch(device);
        attachAndRegisterTouch(trash);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
        if(pSceneTouchEvent.isActionDown())
        {
            tab.processButtonsClick(pTouchArea);
            if(showTab.equals(pTouchArea))
            {
                if(!tab.isVisible())
                {
                    tab.show();
                }
                else
                {
                    tab.hide();
                }
                return true;
            }
            // The cutter can be picked up only when it no longer overlaps the garbage sprite, so
            // the garbage must be dragged aside first; a cutter already in the inventory is
            // ignored.
            if(device.equals(pTouchArea) && !isInventoryItem(device) && !device.collidesWith(trash))
            {
                addItem(device);
                return true;
            }
            if(trash.equals(pTouchArea))
            {
                trash.setSelected(true);
                // Only the horizontal touch coordinate is stored, and the move handler passes 0 as
                // the vertical argument to drag.
                trash.setShiftX(pSceneTouchEvent.getX());
                playClickSound();
                return true;
            }
            // The wall piece reacts only while the cutter is the selected inventory item, and this
            // step uses the cutter up.
            if(codeWall.equals(pTouchArea) && isSelectedItem(device))
            {
                removeSelectedItem();
                codeWall.setVisible(false);
                playSuccessSound();
                return true;
            }
        }  }catch(Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try{
        if(pSceneTouchEvent.isActionMove() && trash.isSelected())
            trash.drag(pSceneTouchEvent.getX(), 0);
        if(pSceneTouchEvent.isActionUp())
        {
            // Any release ends the drag.
            trash.setSelected(false);

        } }catch(Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
