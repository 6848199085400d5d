/*
 * Add-to-ten puzzle: four tiles each show a number taken as their tile index, set one row at a
 * time from answers. Tapping tiles sums their values; exactly 10 scores the row, going over 10
 * clears the sum, and tapping the handle loads the next row in rotation. The doors open once four
 * rows have been scored.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageObject;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class Stage14 extends TopRoom {

	private UnseenButton handle;

	private ArrayList<StageObject> numbers;
	private ArrayList<StageObject> clickedNumbers;

	/**
	 * answersIndex values already scored; checked before each tap can count.
	 */
	private ArrayList<Integer> completed;

	/**
	 * One row per round, one value per tile; for example 4 + 6 = 10 in the first row.
	 */
	private int answers[][];
	private int totalValue;
	private int answersIndex, rightAnswers;

	public Stage14(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		completed = new ArrayList<Integer>();
		answers = new int[][] { { 4, 7, 8, 6 }, { 6, 9, 2, 8 }, { 4, 5, 3, 2 }, { 2, 2, 2, 4 } };

		rightAnswers = 0;
		totalValue = 0;
		answersIndex = 0;

		TiledTextureRegion numTexture = getTiledSkin("stage14/numbers.png", 512, 128, 5, 2);

		numbers = new ArrayList<StageObject>() {
			{
				add(new StageObject(398, 96, 60, 60, numTexture, 0, getDepth()));
				// Each tile gets its own copy of the tiled region, since the current tile index
				// lives in the region and a shared one would make all four tiles show the same
				// number.
				add(new StageObject(398, 186, 60, 60, numTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(398, 272, 60, 60, numTexture.deepCopy(), 0, getDepth()));
				add(new StageObject(398, 357, 60, 60, numTexture.deepCopy(), 0, getDepth()));
			}
		};

		clickedNumbers = new ArrayList<StageObject>();

		handle = new UnseenButton(7, 174, 95, 150, getDepth());

		for (StageObject stageObject : numbers) {
			attachAndRegisterTouch(stageObject);
		}

		attachAndRegisterTouch(handle);

		initLevel();

		super.initRoom();
	}

	private void initLevel() {
		for (int i = 0; i < numbers.size(); i++) {
			numbers.get(i).setCurrentTileIndex(answers[answersIndex][i]);
		}

		// Wraps using the tile count, which equals the row count: after row 3 the index goes back
		// to 0. It is advanced right after display, so during play it already names the next row.
		answersIndex = answersIndex + 1 == numbers.size() ? 0 : answersIndex + 1;
		totalValue = 0;
		clickedNumbers.clear();
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				for (StageObject number : numbers) {
					// A tile counts at most once per attempt; clickedNumbers is cleared after a
					// score, an overshoot or a new row.
					if (number.equals(pTouchArea) && !clickedNumbers.contains(number)) {
						totalValue += number.getCurrentTileIndex();

						// On a row whose index was already scored, taps still add to totalValue
						// but nothing else happens.
						if (!completed.contains(answersIndex)) {
							clickedNumbers.add(number);

							if (totalValue == 10) {
								playSuccessSound();
								rightAnswers++;

								completed.add(answersIndex);
								clickedNumbers.clear();

								if (rightAnswers == numbers.size()) {
									openDoors();
								}
							} else if (totalValue > 10) {
								playWrongSound();
								totalValue = 0;
								clickedNumbers.clear();
							} else {
								playClickSound();
							}
						}

						return true;
					}
				}

				if (handle.equals(pTouchArea)) {
					initLevel();
					playClickSound();
					return true;
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}
}
