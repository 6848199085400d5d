/*
 * Runs a room where seven lights must match an on/off pattern. The stick is taken and swept over
 * the dust pile six times to uncover the item, and the item lights the one light that cannot be
 * toggled by hand. Taps toggle lights and handle the stick, pile and item pickups; move events
 * over two invisible buttons under the pile count the sweeps; checkTheWon compares every light
 * with indexes after each light change.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Stage67 extends TopRoom {

	private StageSprite stick;
	private StageSprite item;
	private StageSprite dust;

	private ArrayList<StageSprite> lights;

	private int moveCount;
	private int[] indexes;

	public Stage67(GameScene scene) {
		super(scene);
	}

	@Override
	protected void initRoom() {
		initSides();

		// Target state per light in list order, with 1 meaning visible: lights 1, 3 and 5 on, the
		// rest off.
		indexes = new int[] { 0, 1, 0, 1, 0, 1, 0 };
		moveCount = 0;

		stick = new StageSprite(306, 166, 70, 280, getSkin(
				"stage67/broomstick.png", 128, 512), getDepth());
		item = new StageSprite(210, 446, 50, 50, getSkin(
				"stage67/element.png", 64, 64), getDepth());
		dust = new StageSprite(0, 437, 480, 79, getSkin("stage67/pile.jpg", 512,
				128), getDepth());

		final TextureRegion lightText = getSkin("stage67/light.png", 128, 128);
		lights = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(14, 340, 86, 86, lightText, getDepth()));
				add(new StageSprite(14, 191, 86, 86, lightText.deepCopy(), getDepth()));
				add(new StageSprite(45, 58, 86, 86, lightText.deepCopy(), getDepth()));
				add(new StageSprite(195, 19, 86, 86, lightText.deepCopy(), getDepth()));
				add(new StageSprite(353, 58, 86, 86, lightText.deepCopy(), getDepth()));
				add(new StageSprite(385, 191, 86, 86, lightText.deepCopy(), getDepth()));
				add(new StageSprite(385, 340, 86, 86, lightText.deepCopy(), getDepth()));
			}
		};

		// Light 3 is locked: taps cannot toggle it, only using the item on it lights it, and once
		// lit nothing here turns it off.
		lights.get(3).setSelected(true);

		buttons = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(114, 443, 66, 63, getDepth()));
				add(new UnseenButton(278, 443, 66, 63, getDepth()));
			}
		};

		// attaching

		attachAndRegisterTouch(stick);

		attachAndRegisterTouch(dust);
		attachAndRegisterTouch(item);
		// All lights start off, so lights 1 and 5 must be tapped on and light 3 lit with the item.
		for (StageSprite light : lights) {
			light.setVisible(false);
			attachAndRegisterTouch(light);
		}

		super.initRoom();
	}

	@Override
	public boolean onAreaTouched(TouchEvent touch, Scene.ITouchArea area, float x,
			float y) {
		try {
			if (touch.isActionDown()) {

				for (StageSprite light : lights) {
					if (light.equals(area) && !light.isSelected()) {
						light.setVisible(!light.isVisible());
						playClickSound();

						checkTheWon();
						return true;
					}

					if (light.equals(area) && light.isSelected()
							&& isSelectedItem(item)) {
						hideSelectedItem();
						light.setVisible(true);

						playSuccessSound();

						checkTheWon();
						return true;
					}
				}

				if (stick.equals(area) && !isInventoryItem(stick)
						&& !stick.isSelected()) {
					// The stick is shrunk to 80 high for the inventory; the stick.isSelected guard
					// stops it from being taken again after the sweep uses it up.
					stick.setHeight(StagePosition.applyV(80f));
					addItem(stick);
					return true;
				}

				// Selects the pile for sweeping; the move handler does the counting.
				if (dust.equals(area) && isSelectedItem(stick)
						&& stick.isVisible()) {
					dust.setSelected(true);
					return true;

				}

				// The item can be taken only after the pile is gone.
				if (item.equals(area) && !isInventoryItem(item)
						&& dust.isHide() && item.isVisible()) {
					addItem(item);
					return true;
				}

			}
		} catch (Exception ex) {
		}
		return super.onAreaTouched(touch, area, x, y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent touch) {
		try {
			if (touch.isActionMove()) {
				if (dust.isSelected() && !dust.isHide()) {
					// Each entry into a button that is not already marked counts a sweep and
					// unmarks the other button. Moving left, right, left, right, left, right
					// reaches moveCount 6, which uses up the stick and hides the pile.
					if (!buttons.get(0).isSelected()
							&& buttons.get(0).contains(touch.getX(),
									touch.getY())) {
						buttons.get(0).setSelected(true);
						buttons.get(1).setSelected(false);

						moveCount++;
						if (moveCount == 6) {
							stick.setSelected(true);
							hideSelectedItem();
							dust.hide();
							playSuccessSound();
							return true;
						}
					}
					if (!buttons.get(1).isSelected()
							&& buttons.get(1).contains(touch.getX(),
									touch.getY())) {
						buttons.get(1).setSelected(true);
						buttons.get(0).setSelected(false);

						moveCount++;

						if (moveCount == 6) {
							stick.setSelected(true);
							hideSelectedItem();
							dust.hide();
							playSuccessSound();
							return true;
						}
					}
				}
			}
			// Release clears both marks but not moveCount, so sweeps from separate drags add up.
			if (touch.isActionUp()) {
				for (UnseenButton button : buttons)
					button.setSelected(false);
			}
		} catch (Exception ex) {
		}
		return super.onSceneTouchEvent(pScene, touch);
	}

	/**
	 * won becomes false for any light whose visibility differs from indexes at its list position,
	 * so the doors open only when all seven match.
	 */
	private void checkTheWon() {
		boolean won = true;
		int state = 0;
		for (StageSprite light : lights) {
			state = light.isVisible() ? 1 : 0;
			if (state != indexes[lights.indexOf(light)]) {
				won = false;
			}
		}

		if (won)
			openDoors();
	}
}
