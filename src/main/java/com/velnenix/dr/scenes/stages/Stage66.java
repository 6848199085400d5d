/*
 * Runs a two-phase room: three locks are dragged left off their sliders, then a ball is dragged
 * over four invisible lettered buttons to spell three answers in turn, each answer sliding one
 * shield away, and the doors open after the last. onAreaTouched only grabs a lock or the ball;
 * onSceneTouchEvent moves them, counts opened locks, builds clickedData from buttons the ball
 * enters and calls openNextRune. The lists are matched by index: lock i to lockBack i, and
 * question i to shield i, answer i and starting button i.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage66 extends TopRoom {

	private ArrayList<StageSprite> lockBack;
	private ArrayList<StageSprite> locks;
	private ArrayList<StageSprite> shields;

	private StageSprite greenBall;

	/**
	 * hiddenLocks counts opened locks and is pushed past 3 once the puzzle moves on;
	 * currentQuestion starts at -1 so the first openNextRune call makes it 0.
	 */
	private int hiddenLocks;
	private int currentQuestion;

	private String[] answers;

	public Stage66(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		currentQuestion = -1;
		hiddenLocks = 0;

		// One answer per shield; each answer begins with the letter of the button the ball is
		// moved to for that question, since buttons 0, 1 and 2 are A, B and C.
		answers = new String[] { "ABC", "BADCA", "CBDAC" };

		final TextureRegion lockBackText = getSkin("stage66/slider.jpg", 256, 128);

		lockBack = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(143, 178, 192, 70, lockBackText, getDepth()));
				add(new StageSprite(143, 266, 192, 70, lockBackText.deepCopy(),
						getDepth()));
				add(new StageSprite(143, 360, 192, 70, lockBackText.deepCopy(),
						getDepth()));
			}
		};

		final TextureRegion lockText = getSkin("stage66/lock.png", 64, 64);
		locks = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(273, 186, 50, 50, lockText, getDepth()));
				add(new StageSprite(273, 274, 50, 50, lockText.deepCopy(),
						getDepth()));
				add(new StageSprite(273, 371, 50, 50, lockText.deepCopy(),
						getDepth()));
			}
		};

		final TextureRegion shieldText = getSkin("stage66/shield.jpg", 128, 128);
		shields = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(9, 67, 88, 108, shieldText, getDepth()));
				add(new StageSprite(9, 190, 88, 108, shieldText.deepCopy(),
						getDepth()));
				add(new StageSprite(9, 315, 88, 108, shieldText.deepCopy(),
						getDepth()));
			}
		};

		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(145, 363, 60, 60, getDepth(), "A"));
				add(new UnseenButton(145, 176, 60, 60, getDepth(), "B"));
				add(new UnseenButton(278, 176, 60, 60, getDepth(), "C"));
				add(new UnseenButton(278, 363, 60, 60, getDepth(), "D"));
			}
		};

		greenBall = new StageSprite(145, 363, 60, 60,
				getSkin("stage66/sphere.png", 128, 128), getDepth());

		// The ball stays hidden and unusable until all three locks are open.
		greenBall.setVisible(false);

		for (StageSprite sprite : lockBack)
			attachChild(sprite);
		for (StageSprite sprite : locks) {
			attachAndRegisterTouch(sprite);
		}
		for (StageSprite sprite : shields) {
			attachChild(sprite);
		}

		attachAndRegisterTouch(greenBall);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touch, Scene.ITouchArea area, float x,
			float y) {
		try {

			if (touch.isActionDown()) {
				for (StageSprite lock : locks) {
					if (lock.equals(area) && lock.isVisible()) {
						lock.setSelected(true);
						// Stores the grab x for the drag calls made on later move events.
						lock.setShiftX(touch.getX());
						playClickSound();
						return true;
					}
				}

				if (greenBall.equals(area) && greenBall.isVisible()) {
					greenBall.setSelected(true);
					greenBall.setShift(touch);
					playClickSound();
					return true;
				}
			}

		} catch (Exception ex) {
		}
		return super.onAreaTouched(touch, area, x, y);
	}

	private void openNextRune() {
		currentQuestion++;
		// While questions remain, this question's shield slides off to the left edge and the ball
		// moves onto its starting button; after the third answer the ball is hidden and the doors
		// open.
		if (currentQuestion < shields.size()) {
			shields.get(currentQuestion).registerEntityModifier(
					new MoveXModifier(0.3f,
							shields.get(currentQuestion).getX(), StagePosition.applyH(-88)));
			greenBall.registerEntityModifier(new MoveModifier(0.4f, greenBall
					.getX(), buttons.get(currentQuestion).getX(), greenBall
					.getY(), buttons.get(currentQuestion).getY()));

		} else {
			greenBall.hide();
			openDoors();
		}
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touch) {
		try {
			if (touch.isActionMove()) {

				for (StageSprite lock : locks) {
					if (lock.isSelected()) {
						// Only leftward moves are applied; the lock slides until its next x would
						// reach design x 153, and at that point it opens instead of moving, hiding
						// the lock and its slider. From x 273 that is a drag of 120 design units.
						if (lock.getNextX(touch.getX()) < lock.getX()) {
							if (lock.getNextX(touch.getX()) > StagePosition
									.applyH(153f)) {
								lock.drag(touch.getX(), 0);
							} else {
								lock.setVisible(false);
								lock.setSelected(false);
								lockBack.get(locks.indexOf(lock)).hide();
								hiddenLocks++;
								playSuccessSound();

								// After the third lock the first question starts; raising the
								// count to 4 keeps this block from running again.
								if (hiddenLocks == 3) {
									openNextRune();
									greenBall.setVisible(true);
									hiddenLocks++;
								}

							}
						}
					}
				}

				if (greenBall.isSelected()) {
					greenBall.drag(touch.getX(), touch.getY());
					for (UnseenButton button : buttons) {
						// A letter is added only when the ball enters a button that is not already
						// marked, and only that button stays marked, so resting on one button adds
						// its letter once while leaving and returning adds it again. For the first
						// answer the ball starts on A, so moving it across A, B and then C builds
						// ABC.
						if (button.contains(touch.getX(), touch.getY())
								&& !button.isSelected()) {
							clickedData += button.getData();

							for (UnseenButton but : buttons)
								but.setSelected(false);
							button.setSelected(true);

							// contains is used rather than equals, so extra letters before the
							// answer do not spoil it; clickedData is reset for the next question.
							if (clickedData.contains(answers[currentQuestion])) {
								clickedData = "";
								openNextRune();
								return true;
							}

						}
					}
				}
			}
			// Releasing ends the attempt: marks and the partial letter string are cleared, so each
			// answer must be traced in one continuous drag.
			if (touch.isActionUp()) {
				for (StageSprite lock : locks) {
					lock.setSelected(false);
				}
				greenBall.setSelected(false);
				for (UnseenButton button : buttons) {
					button.setSelected(false);
					clickedData = "";
				}
			}
		} catch (Exception ex) {
		}
		return super.onSceneTouchEvent(pScene, touch);
	}
}
