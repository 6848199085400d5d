/*
 * Runs a room with a code keypad: the invisible showTab area toggles a CodeTab built with this
 * room's code string, and the tab calls back onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage68 extends TopRoom implements ICodeTabListener{

	private CodeTab tab;
	private UnseenButton showTab;

	public Stage68(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		tab = new CodeTab(mainScene, this, this, "37500621");

		showTab = new UnseenButton(0, 43, 113, 124, getDepth());

		// attaching
		attachAndRegisterTouch(showTab);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touch, Scene.ITouchArea area, float x,
			float y) {
		try {
			if (touch.isActionDown()) {
				// Every down-touch goes to the tab first so its own buttons react, before the
				// showTab check.
				tab.processButtonsClick(area);

				if (showTab.equals(area)) {

					// Tapping showTab while the tab is shown hides it again.
					if (!tab.isVisible()){
						tab.show();
					}else{
						tab.hide();
					}
					return true;
				}
			}
		} catch (Exception e) {
		}

		return super.onAreaTouched(touch, area, x, y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try{
			pSceneTouchEvent.isActionMove();
			pSceneTouchEvent.isActionUp();
		}catch(Exception ex){
			
		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
