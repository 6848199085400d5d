/*
 * Shield puzzle with a code lock. With the hammer picked up and selected, presses on the red
 * button are counted, and when the count reaches the number for the current shield, that shield
 * slides off to the left and counting restarts for the next one. The reset hotspot slides removed
 * shields back and clears progress. The doors open only through the code tab, which takes "4257",
 * the same press counts.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.CodeTab;
import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.ICodeTabListener;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage15	extends TopRoom implements ICodeTabListener {

	private UnseenButton redButton, reset, showTab;
	private StageSprite hammer;

	private ArrayList<StageSprite> shields;

	private CodeTab tab;

	private int answerIndex, totalClicks;
	private int[] answers;

	public Stage15(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// Presses needed per shield in order: red 4, green 2, blue 5, rainbow 7.
		answers = new int[] { 4, 2, 5, 7 };
		totalClicks = 0;
		answerIndex = 0;

		hammer = new StageSprite(197, 467, 90, 90, getSkin("stage15/hammer.png", 128, 128), getDepth());

		shields = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(9, 20, 100, 100, getSkin("stage15/red.jpg", 128, 128), getDepth()));
				add(new StageSprite(9, 125, 100, 100, getSkin("stage15/green.jpg", 128, 128), getDepth()));
				add(new StageSprite(9, 230, 100, 100, getSkin("stage15/blue.jpg", 128, 128), getDepth()));
				add(new StageSprite(9, 336, 100, 100, getSkin("stage15/rainbow.jpg", 128, 128), getDepth()));
			}
		};

		redButton = new UnseenButton(360, 307, 114, 85, getDepth());
		reset = new UnseenButton(360, 32, 94, 107, getDepth());

		tab = new CodeTab(mainScene, this, this, "4257");

		showTab = new UnseenButton(197, 25, 82, 89, getDepth());

		attachAndRegisterTouch(showTab);

		attachAndRegisterTouch(hammer);

		for (StageSprite shield : shields) {
			attachChild(shield);
		}

		attachAndRegisterTouch(redButton);
		attachAndRegisterTouch(reset);

		super.initRoom();
	}

	/**
	 * Only shields with x below 0 slide back to x 9, and the counters restart at the first shield.
	 */
	private void doReset() {
		for (StageSprite shield : shields) {
			if (shield.getX() < 0) {
				shield.registerEntityModifier(new MoveXModifier(0.5f, shield.getX(), StagePosition.applyH(9)));
			}
		}

		answerIndex = 0;
		totalClicks = 0;
	}

	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, Scene.ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		try {
			if (pSceneTouchEvent.isActionDown() && !isLevelComplete) {
				// The tab gets every touch-down before the hotspots below are tested.
				tab.processButtonsClick(pTouchArea);

				if (showTab.equals(pTouchArea)) {
					if (!tab.isVisible()) {
						tab.show();
					} else {
						tab.hide();
					}

					return true;
				} else if (hammer.equals(pTouchArea) && !isInventoryItem(hammer)) {
					// The hammer is shrunk to 80 by 80 in stage units before it enters the
					// inventory.
					hammer.setSize(StagePosition.applyH(80), StagePosition.applyV(80));
					addItem(hammer);
					return true;
				} else if (redButton.equals(pTouchArea) && isSelectedItem(hammer) && answerIndex < shields.size()) {
					// The pre-increment counts this press first: with answers[0] = 4, the fourth
					// press makes totalClicks 4 and removes the red shield.
					if (answers[answerIndex] == ++totalClicks) {
						// Slides from x 9 to x -100 in stage units over half a second, leaving the
						// 100-wide shield fully left of x 0.
						shields.get(answerIndex).registerEntityModifier(new MoveXModifier(0.5f, StagePosition.applyH(9), StagePosition.applyH(-100)));
						answerIndex++;

						totalClicks = 0;
					}

					playClickSound();
					return true;
				} else if (reset.equals(pTouchArea)) {
					doReset();
					playClickSound();
					return true;
				}
			}
		} catch (Exception e) { }

		return super.onAreaTouched(pSceneTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
