/*
 * Runs a code-entry puzzle with a light switch, a spray item and two hidden number zones. A
 * half-transparent black overlay starts attached. While it is showing, only the light button
 * responds. While it is hidden, touches go to the code tab, its show/hide button, the spray pickup
 * and the number zones. Touching a zone while the spray is the selected item marks the number at
 * the same index. Each light toggle sets the visibility of the marked numbers to match the
 * overlay, so marked numbers appear only in the dark. `onCodeVerified` opens the doors when the
 * tab reports success.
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

import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;

public class Stage31 extends TopRoom implements ICodeTabListener {

	/**
	 * `numbers` and `numbersArea` are paired by list index: touching zone i marks number i.
	 */
	private ArrayList<StageSprite> numbers;
	private ArrayList<UnseenButton> numbersArea;
	private UnseenButton lightButton;
	private Rectangle blackNight;
	private UnseenButton showTab;
	private StageSprite spray;
	private CodeTab tab;

	public Stage31(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();

		numbersArea = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(127, 80, 94, 62, getDepth()));
				add(new UnseenButton(248, 80, 94, 62, getDepth()));
			}
		};

		spray = new StageSprite(11, 297, 45, 135, getSkin("stage31/spray.png", 64, 256), getDepth());
		lightButton = new UnseenButton(377, 231, 79, 80, getDepth());

		// Full-screen overlay, scaled from 480 by 600, drawn half-transparent black to dim the
		// room.
		blackNight = new Rectangle(0, 0, StagePosition.applyH(480), StagePosition.applyV(600));
		blackNight.setColor(0, 0, 0);
		blackNight.setAlpha(0.5f);
		blackNight.setZIndex(getDepth());

		numbers = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(137, 82, 71, 62, getSkin("stage31/75.png", 128, 64), getDepth()));
				add(new StageSprite(257, 82, 71, 62, getSkin("stage31/39.png", 128, 64), getDepth()));
			}
		};

		for (final UnseenButton button : numbersArea) {
			attachAndRegisterTouch(button);
		}

		for (final StageSprite number : numbers) {
			number.setVisible(false);
			attachChild(number);
		}

		// The tab is given the string "7539" and this room as its listener, so a verified entry
		// calls `onCodeVerified`.
		tab = new CodeTab(mainScene, this, this, "7539");
		showTab = new UnseenButton(11, 169, 94, 105, getDepth());
		attachAndRegisterTouch(showTab);
		attachAndRegisterTouch(spray);
		attachAndRegisterTouch(lightButton);
		attachChild(blackNight);

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
	        final float pTouchAreaLocalY) {

		try {
			if (pAreaTouchEvent.isActionDown() && !isLevelComplete) {
				// While the overlay is visible, every branch here is skipped and only the
				// light-button check below can act.
				if (!blackNight.isVisible()) {
					// The tab sees every down-touch first. The branches below still run
					// afterwards.
					tab.processButtonsClick(pTouchArea);

					if (showTab.equals(pTouchArea)) {
						if (!tab.isVisible()) {
							tab.show();
						} else {
							tab.hide();
						}

						return true;
					}

					// The spray is picked up once. Its height is reduced to a scaled 80 before it
					// is added to the items.
					if (spray.equals(pTouchArea) && !isInventoryItem(spray)) {
						spray.setHeight(StagePosition.applyV(80));
						addItem(spray);

						return true;
					}

					for (int i = 0; i < numbersArea.size(); i++) {
						if (numbersArea.get(i).equals(pTouchArea)) {
							// A zone touch does something only while the spray is the selected
							// item. Otherwise it falls through to the base handler.
							if (isSelectedItem(spray)) {
								numbers.get(i).setSelected(true);
								playSuccessSound();

								return true;
							}
						}
					}
				}

				// The light cannot be toggled while the tab is open.
				if (lightButton.equals(pTouchArea) && !tab.isVisible()) {
					blackNight.setVisible(!blackNight.isVisible() ? true : false);
					for (final StageSprite number : numbers) {
						// Only marked numbers follow the overlay. Unmarked ones stay hidden
						// whatever the light state.
						if (number.isSelected()) {
							number.setVisible(blackNight.isVisible());
						}
					}

					playClickSound();

					return true;
				}
			}

		} catch (final Exception e) {
		}

		return super.onAreaTouched(pAreaTouchEvent, pTouchArea, pTouchAreaLocalX, pTouchAreaLocalY);
	}

	@Override
	public void onCodeVerified() {
		openDoors();
	}
}
