/*
 * Slide-to-unlock puzzle: a touch-down on the button selects it and stores the touch x, move
 * events drag it rightward along the track, and once its x passes rightBorder the doors open and
 * both sprites are hidden. Touch-up clears the selection, so dragging only continues while the
 * finger stays down.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage1	extends TopRoom {

	private StageSprite unlockBack, unlockButton;
	private float shiftX, rightBorder;

	public Stage1(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		// Track width scaled to the screen from stage units; the button x must exceed this to
		// unlock.
		rightBorder = StagePosition.applyH(302);

		unlockBack = new StageSprite(65, 225, 350, 153, getSkin("stage1/slider.png", 512, 256), getDepth());
		unlockButton = new StageSprite(95, 252, 81, 81, getSkin("stage1/button.png", 128, 128), getDepth());

		attachChild(unlockBack);

		attachAndRegisterTouch(unlockButton);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				if (unlockButton.equals(pTouchArea)) {
					unlockButton.setSelected(true);
					unlockButton.setShiftX(pSceneTouchEvent.getX());
					playClickSound();
					return true;
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(Scene scene, TouchEvent touchEvent) {
		try {
			if (touchEvent.isActionMove()) {
				if (unlockButton.isSelected()) {
					// The candidate x is the move x minus the value stored at touch-down, and it
					// is applied only when greater than the current x, so the button never slides
					// left.
					if (touchEvent.getX() - unlockButton.getShiftX() > unlockButton.getX()) {
						unlockButton.setPosition(touchEvent.getX() - unlockButton.getShiftX(), unlockButton.getY());
					}
				}

				// Checked on every move event, selected or not; the button is clamped to the
				// border before hiding, and returning true ends the event here.
				if (unlockButton.getX() > rightBorder) {
					unlockButton.setPosition(rightBorder, unlockButton.getY());
					openDoors();
					unlockButton.hide();
					unlockBack.hide();
					return true;
				}
			}

			if (touchEvent.isActionUp()) {
				unlockButton.setSelected(false);
			}
		} catch (Exception e) { }

		return super.onSceneTouchEvent(scene, touchEvent);
	}
}
