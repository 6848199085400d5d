/*
 * Room whose doors open when a code is entered on a CodeTab panel. A hidden button toggles the
 * panel's visibility. Every touch-down is also offered to the panel's buttons. The panel reports a
 * verified code back through onCodeVerified, which this room handles as its ICodeTabListener.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage94 extends TopRoom implements ICodeTabListener{
    public Stage94(final GameScene scene) {
        super(scene);
    }

    private CodeTab tab;
    private UnseenButton showTab;
	
	@Override
	protected void initRoom(){
		initSides();
		// The expected code is "272754"; this room is passed in both places after mainScene.
		tab = new CodeTab(mainScene,this,this,"272754");
		showTab = new UnseenButton(11, 217, 70, 92, getDepth());
		attachAndRegisterTouch(showTab);
		super.initRoom();
	}


    @Override
    public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown()){
                // Runs before the toggle check, so a press on a panel button reaches the panel
                // even when this handler then falls through to the base room.
                tab.processButtonsClick(pTouchArea);
                if (showTab.equals(pTouchArea)){
                    if(!tab.isVisible()){
                        tab.show();
                    }else
                        tab.hide();
                    return true;
                }
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}


    @Override
    public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
        try{
            pSceneTouchEvent.isActionMove();
            pSceneTouchEvent.isActionUp();
        }catch(Exception e){}
        return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
    }

    @Override
    public void onCodeVerified() {
        // Reached through the listener callback only, so entering the right code is the one way
        // this room opens.
        openDoors();
    }
}
