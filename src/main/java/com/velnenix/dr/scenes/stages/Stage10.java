/*
 * Hides a code tab behind an invisible hotspot: tapping the hotspot toggles the tab, and when the
 * tab accepts "2015" it calls onCodeVerified, which opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage10 extends TopRoom implements ICodeTabListener {

	private UnseenButton showTab;
	private CodeTab tab;

	public Stage10(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		tab = new CodeTab(mainScene, this, this, "2015");

		showTab = new UnseenButton(0, 192, 108, 114, getDepth());

		attachAndRegisterTouch(showTab);

		super.initRoom();
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// The tab sees every touch-down first, even one on the hotspot, and this stage
				// runs it without checking isLevelComplete.
				tab.processButtonsClick(pTouchArea);

				if (showTab.equals(pTouchArea)) {
					if (!tab.isVisible()) {
						tab.show();
					} else {
						tab.hide();
					}

					return true;
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
