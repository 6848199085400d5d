/*
 * Tilt-driven ball puzzle. The ball is first picked up into the inventory, then dropped by tapping
 * the left wall while selected, which places it at the bottom left and marks it selected. From
 * then on each frame checks the device state and runs three one-second moves in fixed order:
 * upside down sends it up, tilt right sends it right, and the normal position brings it down,
 * after which the doors open. The point flags let each move start once and only after the one
 * before; isMotion blocks new steps while a move runs.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.modifier.MoveYModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage11 extends TopRoom {

	private StageSprite ball, leftBorder, topBorder, rightBorder, aqua;

	/**
	 * Progress flags for the three moves plus whether a move modifier is running; all reset in
	 * initRoom.
	 */
	private boolean isFirstPoint, isSecondPoint, isThirdPoint, isMotion;

	public Stage11(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		
		isFirstPoint = false;
		isSecondPoint = false;
		isThirdPoint = false;
		isMotion = false;

		ball = new StageSprite(382, 491, 60, 60, getSkin("stage11/sphere.png", 64, 64), getDepth());
		aqua = new StageSprite(362, 292, 118, 148, getSkin("stage11/aqua.png", 128, 256), getDepth());
		leftBorder = new StageSprite(18, 125, 77, 300, getSkin("stage11/left_part.png", 128, 512), getDepth());
		topBorder = new StageSprite(18, 54, 449, 78, getSkin("stage11/upper_part.png", 512, 128), getDepth());
		rightBorder = new StageSprite(390, 125, 74, 168, getSkin("stage11/right_part.jpg", 128, 512), getDepth());

		attachAndRegisterTouch(ball);
		attachChild(aqua);
		attachAndRegisterTouch(leftBorder);
		attachChild(topBorder);
		attachChild(rightBorder);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

		try {
			// isMotion is set in onModifierStarted, not here, and the final move never clears it,
			// so after the third move this branch stops running.
			if (ball.isSelected() && !isMotion) {
				// Step one needs no earlier point; it moves the ball up to y 62 in stage units.
				if (Constants.isUpsideDown() && !isFirstPoint && !isSecondPoint && !isThirdPoint) {
					ball.registerEntityModifier(new MoveYModifier(1, ball.getY(), StagePosition.applyV(62), new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion = true;
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion = false;
						}
					}));
					isFirstPoint = true;
				}

				// Step two requires step one to have been triggered; it moves the ball right to x
				// 397.
				if (Constants.isTiltRight() && isFirstPoint && !isSecondPoint && !isThirdPoint) {
					ball.registerEntityModifier(new MoveXModifier(1, ball.getX(), StagePosition.applyH(397), new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion = true;
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion = false;
						}
					}));
					isSecondPoint = true;
				}

				// Final step; its finish handler opens the doors instead of clearing isMotion.
				if (Constants.isNormalState() && isFirstPoint && isSecondPoint && !isThirdPoint) {
					ball.registerEntityModifier(new MoveYModifier(1, ball.getY(), StagePosition.applyV(315), new IEntityModifier.IEntityModifierListener() {

						@Override
						public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
							isMotion = true;
						}

						@Override
						public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
							openDoors();
						}
					}));
					isThirdPoint = true;
				}
			}
		} catch (Exception e) { }
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown()) {
				// The isSelected check keeps a ball already placed in the maze from being taken
				// back into the inventory.
				if (ball.equals(pTouchArea) && !isInventoryItem(ball) && !ball.isSelected()) {
					addItem(ball);

					return true;
				} else if (leftBorder.equals(pTouchArea) && isSelectedItem(ball)) {
					hideSelectedItem();

					// All five sprites get a fresh depth so that sortChildren reorders the ball
					// and the walls together against the rest of the scene.
					ball.setZIndex(getDepth());
					leftBorder.setZIndex(getDepth());
					topBorder.setZIndex(getDepth());
					rightBorder.setZIndex(getDepth());
					aqua.setZIndex(getDepth());

					ball.setSelected(true);
					ball.setVisible(true);
					// Start of the path at (25, 350) in stage units, low on the left, where step
					// one begins.
					ball.setPosition(StagePosition.applyH(25), StagePosition.applyV(350));

					playSuccessSound();

					mainScene.sortChildren();

					return true;
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
