/*
 * Runs a keypad stage: an invisible button toggles a code tab, down touches are forwarded to the
 * tab's buttons, and once the tab reports the entered code as verified the doors open. initRoom
 * takes both the code and the button from overridable factory methods before it registers the
 * button.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage50 extends TopRoom implements ICodeTabListener {

    private CodeTab tab;
    private UnseenButton showTab;

    public Stage50(GameScene scene) {
        super(scene);
    }

    @Override
    protected void initRoom() {
        initSides();
        // The stage is passed as both touch owner and listener, so onCodeVerified below receives
        // the tab's result.
        tab = new CodeTab(mainScene, this, this, getCode());
        showTab = newShowTab();
        attachAndRegisterTouch(showTab);
        super.initRoom();
    }

    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
        try{
        if(pSceneTouchEvent.isActionDown() && !isLevelComplete)
        {
            // Every down touch reaches the tab's buttons first, before the show-button check.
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
                // The touch is consumed so the base room does not handle it as well.
                return true;
            }
        }  }catch(Exception e){}
        return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
    }
    /** The keypad's code; the keypad stages that extend this one give their own. */
    protected String getCode() {
        return "591521";
    }

    /** The invisible button that shows and hides the keypad. */
    protected UnseenButton newShowTab() {
        return new UnseenButton(0, 192, 108, 114, getDepth());
    }

    @Override
    public void onCodeVerified() {
        openDoors();
    }
}
