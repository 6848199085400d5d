/*
 * Runs a code room where an invisible button on the left toggles a CodeTab keypad holding
 * "4343074". Every touch is also passed to the tab's button handling. The tab calls back
 * onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage20 extends TopRoom implements ICodeTabListener {
    private CodeTab tab;
    private UnseenButton showTab;

    public Stage20(GameScene mainScene) {
        super(mainScene);
    }

    @Override
    protected void initRoom() {
        initSides();

        // The room is passed both as the tab's scene and as its ICodeTabListener, which is how
        // onCodeVerified gets called.
        tab = new CodeTab(mainScene, this, this, "4343074");
        showTab = new UnseenButton(0, 183, 84, 119, getDepth());
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    protected void runRoom() {
        super.runRoom();
        try {
            // Shows game dialog 1199 when the room starts; any failure is ignored.
            Constants.defaultContext.showGameDialog(1199);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onAreaTouched(TouchEvent event, Scene.ITouchArea area, float x, float y) {
        try {
            if (event.isActionDown() && !isLevelComplete) {
                // Runs before the showTab check on every touch-down, including touches that then
                // toggle the tab.
                tab.processButtonsClick(area);
                if (showTab.equals(area)) {
                    if (!tab.isVisible()) {
                        tab.show();
                    } else {
                        tab.hide();
                    }
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return super.onAreaTouched(event, area, x, y);
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
