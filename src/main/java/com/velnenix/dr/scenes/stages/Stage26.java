/*
 * Shows a code entry panel behind an invisible hotspot and opens the room's doors once the code is
 * verified. Each touch-down goes first to the panel's buttons and then toggles the panel if it
 * landed on the hotspot; the stage is handed to the panel as its listener, and onCodeVerified
 * opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage26 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage26(final GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The last argument is the code string the panel is built with.
        tab = new CodeTab(mainScene, this, this, "24280");
        showTab = new UnseenButton(2, 220, 90, 111, getDepth());
        attachAndRegisterTouch(showTab);

        super.initRoom();
    }


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
            if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
                // Panel buttons receive every touch-down before the hotspot check, so a press on
                // them does not return early here.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)) {
                    // Hotspot taps toggle the panel: shown when hidden, hidden when shown.
                    if (!tab.isVisible()) {
                        tab.show();
                    } else {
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
        openDoors();
    }
}
