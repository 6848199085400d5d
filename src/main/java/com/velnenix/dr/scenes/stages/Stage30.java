/*
 * Runs a saw-and-spears puzzle: the saw must be spun up by tapping, dragged through all four
 * spears to hide them, and then a door tapped to open them. Each frame the saw turns by its
 * current rotation step, and the step decays by 0.1. Each release over the saw adds 5 to the step.
 * Only a step above 30 lets a down-touch grab the saw, after which move events drag it and hide
 * any spear it touches. A touch on either door opens the doors only when no spear is still
 * visible.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageCircle;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage30 extends TopRoom {

	private ArrayList<StageSprite> spears;
	private StageCircle saw;

	public Stage30(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		final TextureRegion spearTexture = getSkin("stage30/spear.png", 512, 32);
		spears = new ArrayList<StageSprite>() {
			{
				// Each spear's value is its starting angle in degrees, applied at attach time.
				// Every spear after the first gets its own copy of the texture region.
				add(new StageSprite(-163, 270, 463, 30, spearTexture, getDepth()).setValue(0));
				add(new StageSprite(-136, 404, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(-44));
				add(new StageSprite(118, 384, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(44));
				add(new StageSprite(-150, 178, 463, 30, spearTexture.deepCopy(), getDepth()).setValue(31));
			}
		};

		saw = new StageCircle(189, 465, 92, 92, getSkin("stage30/saw.png", 128, 128), getDepth());
		// The saw starts still, so it cannot be grabbed until taps have raised its step.
		saw.setRotationStep(0);

		for (final StageSprite spear : spears) {
			spear.setRotation(spear.getValue());
			attachChild(spear);
		}

		attachAndRegisterTouch(saw);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

		try {
			saw.rotate();

			// The step drops by 0.1 per frame while positive, so the saw slows down and has to be
			// kept spinning by repeated taps.
			if (saw.getRotationStep() > 0) {
				saw.setRotationStep(saw.getRotationStep() - 0.1f);
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
	        final float pTouchAreaLocalY) {

		try {
			if (pAreaTouchEvent.isActionDown() && !isLevelComplete) {
				// Grab threshold: starting from 0, seven quick releases over the saw give 35,
				// which is above 30. Six give only 30 less the decay, which is not enough.
				if (saw.equals(pTouchArea) && saw.getRotationStep() > 30) {
					saw.setSelected(true);
					saw.setShiftX(pAreaTouchEvent.getX());
					saw.setShiftY(pAreaTouchEvent.getY());
					playClickSound();

					return true;
				}

				// The door check runs on every down-touch on a door and opens the doors only if
				// every spear has been hidden.
				if (leftDoor.equals(pTouchArea) || rightDoor.equals(pTouchArea)) {
					boolean isWin = true;
					for (final StageSprite spear : spears) {
						if (spear.isVisible()) {
							isWin = false;
						}
					}

					if (isWin) {
						openDoors();
					}
				}
			}

		} catch (final Exception e) {
		}

		return super.onAreaTouched(pAreaTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {

		try {
			if (pSceneTouchEvent.isActionMove()) {
				if (!isLevelComplete && saw.isSelected()) {
					saw.drag(pSceneTouchEvent.getX(), pSceneTouchEvent.getY());

					for (final StageSprite spear : spears) {
						// A spear is hidden only when the dragged saw overlaps it and its
						// `isHide()` is false.
						if (saw.collidesWith(spear) && !spear.isHide()) {
							spear.setVisible(false);
						}
					}
				}
			}

			if (pSceneTouchEvent.isActionUp()) {
				// Any release inside the saw's bounds adds spin, whether or not it was being
				// dragged. Every release then drops the grab.
				if (saw.contains(pSceneTouchEvent.getX(), pSceneTouchEvent.getY())) {
					saw.setRotationStep(saw.getRotationStep() + 5);
				}

				saw.setSelected(false);
			}

		} catch (final Exception e) {
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
