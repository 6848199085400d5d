/*
 * Runs a rotation puzzle with four tappable wheel sprites. Each down-touch on a wheel rotates it,
 * plays a click and checks whether every wheel's rotation is exactly 0, and if so opens the doors.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage3 extends TopRoom {

	private ArrayList<StageCircle> wheels;

	public Stage3(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		wheels = new ArrayList<StageCircle>() {
			{
				add(new StageCircle(2, 30, 112, 112, getSkin("stage3/wheel1.png", 128, 128), getDepth()));
				add(new StageCircle(2, 320, 112, 112, getSkin("stage3/wheel2.png", 128, 128), getDepth()));
				add(new StageCircle(360, 30, 112, 112, getSkin("stage3/wheel3.png", 128, 128), getDepth()));
				add(new StageCircle(360, 320, 112, 112, getSkin("stage3/wheel4.png", 128, 128), getDepth()));
			}
		};

		// Starting angles. Each wheel must be turned until `getRotation()` reports exactly 0 for
		// the win check to pass.
		wheels.get(0).setRotation(90);
		wheels.get(1).setRotation(270);
		wheels.get(2).setRotation(180);
		wheels.get(3).setRotation(90);

		for (StageSprite wheel : wheels) {
			attachAndRegisterTouch(wheel);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
	        final float pTouchAreaLocalY) {

		try {
			// Only touch-down events count, and none count once the level is complete. Touches on
			// no wheel fall through to the base handler.
			if (pAreaTouchEvent.isActionDown() && !isLevelComplete) {
				for (final StageSprite wheel : wheels) {
					if (wheel.equals(pTouchArea)) {
						wheel.rotate();
						playClickSound();
						checkTheWon();

						return true;
					}
				}
			}

		} catch (final Exception e) {
		}

		return super.onAreaTouched(pAreaTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	private void checkTheWon() {
		boolean isWon = true;

		for (final StageCircle wheel : wheels) {
			// Exact float comparison, so a wheel counts as solved only when `rotate()` leaves its
			// angle at exactly 0.
			if (wheel.getRotation() != 0) {
				isWon = false;
			}
		}

		if (isWon) {
			openDoors();
		}
	}
}
