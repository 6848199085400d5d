/*
 * Runs a two-ball puzzle whose balls slide up or down each frame according to the device state
 * that `Constants` reports, and turns the balls' contact with four hidden buttons into typed
 * letters. Each frame the balls move first, and only then is each ball checked against the
 * buttons. When a ball first overlaps a button, that button's letter is appended to the shared
 * `clickedData` and `checkTheCodeContains` is called. The ball's user data holds the button it
 * sits on until it leaves, so resting on a button types its letter only once.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage29 extends TopRoom {

	/**
	 * Vertical travel limits shared by both balls: falling stops short of `bottomBorder` and
	 * rising stops short of `topBorder`.
	 */
	private float topBorder;
	private float bottomBorder;

	private StageSprite leftBall;
	private StageSprite rightBall;

	/**
	 * Narrow y band, scaled from 225 to 248. The right ball can only be moved sideways into or out
	 * of its slot while its y is inside this band.
	 */
	private float rightTopBorder;
	private float rightBottomBorder;

	/**
	 * X the right ball is moved to when it is pushed into the slot. Tilting left moves it back to
	 * the x it was created at, 382.
	 */
	private float rightRightBorder;

	public Stage29(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		code = "BDACAD";
		topBorder = StagePosition.applyV(120);
		bottomBorder = StagePosition.applyV(357);
		rightTopBorder = StagePosition.applyV(225);
		rightBottomBorder = StagePosition.applyV(248);
		rightRightBorder = StagePosition.applyH(428);

		// A and B sit in the left column under the left ball's x of 31. C and D sit in the right
		// column under the right ball's x of 382.
		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(17, 89, 72, 39, getDepth(), "A"));
				add(new UnseenButton(17, 393, 72, 39, getDepth(), "B"));
				add(new UnseenButton(370, 89, 72, 39, getDepth(), "C"));
				add(new UnseenButton(370, 393, 72, 39, getDepth(), "D"));
			}
		};

		leftBall = new StageSprite(31, 120, 45, 45, getSkin("stage29/sphere.png", 64, 64), getDepth());
		rightBall = new StageSprite(382, 120, 45, 45, getSkin("stage29/sphere.png", 64, 64), getDepth());
		// Null user data means the ball is on no button, which lets the frame loop record the
		// first button it touches.
		leftBall.setUserData(null);
		rightBall.setUserData(null);
		attachChild(leftBall);
		attachChild(rightBall);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

		try {
			if (isLevelComplete) {
				return;
			}

			if (Constants.isNormalState()) {
				// A ball steps only when the whole step stays inside the border. For example, at y
				// 354 with a border of 357, 354 + 3 is not below 357, so it stays put and can stop
				// up to one step short.
				if (leftBall.getY() + StagePosition.applyV(3) < bottomBorder) {
					leftBall.setPosition(leftBall.getX(), leftBall.getY() + StagePosition.applyV(3));
				}

				// Once the right ball is selected it is parked in the side slot and ignores
				// gravity in both orientations.
				if (rightBall.getY() + StagePosition.applyV(3) < bottomBorder && !rightBall.isSelected()) {
					rightBall.setPosition(rightBall.getX(), rightBall.getY() + StagePosition.applyV(3));
				}
			}

			if (Constants.isUpsideDown()) {
				if (leftBall.getY() - StagePosition.applyV(3) > topBorder) {
					leftBall.setPosition(leftBall.getX(), leftBall.getY() - StagePosition.applyV(3));
				}

				if (rightBall.getY() - StagePosition.applyV(3) > topBorder && !rightBall.isSelected()) {
					rightBall.setPosition(rightBall.getX(), rightBall.getY() - StagePosition.applyV(3));
				}
			}

			if (!Constants.isNormalState() && !Constants.isUpsideDown() && Constants.isTiltRight()) {
				// Both the band test and the not-selected test must hold, so the ball is pushed in
				// only once. The selected flag also keeps it there, since the frame code above
				// then leaves it still.
				if (rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && !rightBall.isSelected()) {
					rightBall.setSelected(true);

					// Moves the ball to `rightRightBorder` and snaps its y to the middle of the
					// band over 0.2 seconds.
					rightBall.registerEntityModifier(new MoveModifier(0.2f, rightBall.getX(), rightRightBorder,
							rightBall.getY(), StagePosition.applyV(237)));
				}
			}

			if (!Constants.isNormalState() && !Constants.isUpsideDown() && Constants.isTiltLeft()) {
				// Pulling out needs the ball to be selected. Because the push-in set its y to 237,
				// it is still inside the band and can be released right away.
				if (rightBall.getY() > rightTopBorder && rightBall.getY() < rightBottomBorder && rightBall.isSelected()) {
					rightBall.setSelected(false);

					rightBall.registerEntityModifier(new MoveXModifier(0.2f, rightBall.getX(), StagePosition.applyH(382)));
				}
			}

			// Latch: a letter is typed only when a ball with no recorded button overlaps one. The
			// button is stored so the next frames skip it.
			if (leftBall.getUserData() == null) {
				for (final UnseenButton button : buttons) {
					if (leftBall.collidesWith(button)) {
						clickedData += button.getData();

						leftBall.setUserData(button);
						checkTheCodeContains();
					}
				}
			} else {
				// Clearing the latch after the ball leaves its button lets that same button type
				// its letter again on a later visit.
				if (!leftBall.collidesWith((UnseenButton) leftBall.getUserData())) {
					leftBall.setUserData(null);
				}
			}

			if (rightBall.getUserData() == null) {
				for (final UnseenButton button : buttons) {
					if (rightBall.collidesWith(button)) {
						clickedData += button.getData();

						rightBall.setUserData(button);
						checkTheCodeContains();
					}
				}
			} else {
				if (!rightBall.collidesWith((UnseenButton) rightBall.getUserData())) {
					rightBall.setUserData(null);
				}
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {

		try {
			pAreaTouchEvent.isActionDown();
		} catch (final Exception e) {
		}

		return super.onAreaTouched(pAreaTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
