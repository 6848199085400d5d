/*
 * Guards the doors with a code tab that a hidden button shows or hides. The doors open when the
 * tab reports that "999991" was entered.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage38 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage38(GameScene gameScene) {
        super(gameScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The tab gets this room as its listener, so onCodeVerified is called back on success.
        tab = new CodeTab(mainScene, this, this,"999991");
        showTab = new UnseenButton(0,223,95,95, getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, final Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try {
            if (pSceneTouchEvent.isActionDown()) {
                // Every touch-down is passed to the tab first, before the toggle check.
                tab.processButtonsClick(pTouchArea);

                // The hidden button flips the tab's visibility and consumes the touch.
                if(showTab.equals(pTouchArea)){
                    if(!tab.isVisible()){
                        tab.show();
                    }else {
                        tab.hide();
                    }
                    return true;
                }
            }
        }catch (Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }

    @Override
    public void onCodeVerified() {
        // Verification is the only path here that opens the doors.
        openDoors();
    }
}
