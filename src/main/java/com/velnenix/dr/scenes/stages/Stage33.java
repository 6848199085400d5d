/*
 * Runs a room whose exit is locked behind a code panel. A hidden touch zone shows or hides the
 * CodeTab, and the tab calls back into this room through onCodeVerified once its code is entered,
 * which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage33 extends TopRoom implements ICodeTabListener{

	private UnseenButton showTab;
	private CodeTab tab;
	
	public Stage33(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// The room is passed both as the tab's owner and as its ICodeTabListener, so
		// onCodeVerified below is what the tab reports back to.
		tab = new CodeTab(mainScene, this, this, "74944");
		
		showTab = new UnseenButton(7, 185, 95, 127, getDepth());
		attachAndRegisterTouch(showTab);
		
		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try{
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete){
				// Every press goes to the tab first, so its buttons respond even when the same
				// press then falls through to the toggle or to the parent handler.
				tab.processButtonsClick(pTouchArea);

				if (showTab.equals(pTouchArea)){
					// The same zone both opens and closes the tab, depending on its current
					// visibility.
					if (!tab.isVisible())
						tab.show();
					else
						tab.hide();
					return true;
				}
			}
		}catch(Exception e){}
		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX,
				pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
