/*
 * A code-entry room: a hidden button toggles a code tab that expects "2413", and the tab's
 * onCodeVerified callback opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage59 extends TopRoom implements ICodeTabListener{
	
	public Stage59(GameScene scene){
		super(scene);
	}
	
	private CodeTab tab;
	private UnseenButton showTab;

	@Override
	protected void initRoom() {
		initSides();
	
		tab = new CodeTab(mainScene, this, this, "2413");
		
		showTab = new UnseenButton(38, 267, 66, 116, getDepth());
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}
	
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if(pSceneTouchEvent.isActionDown()){
				// Every down touch goes to the tab's button handling before the showTab check,
				// whichever area was touched.
				tab.processButtonsClick(pTouchArea);
				// The same button both shows and hides the tab.
				if(showTab.equals(pTouchArea)){
					if(!tab.isVisible())
						tab.show();
					else
						tab.hide();
					return true;
				}
			}
		} catch (Exception e) {}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
