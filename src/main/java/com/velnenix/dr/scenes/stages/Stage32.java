/*
 * Runs an egg-drop code puzzle: with the mask as the selected item, touching one of three hidden
 * chicken zones drops a single egg from that chicken's spot. The egg falls each frame. If any
 * draggable pillow overlaps it first, it vanishes without effect. If it passes the bottom border,
 * a broken-egg sprite shows for 0.6 seconds, the chicken's letter is appended to `clickedData` and
 * `checkTheCodeContains` is called. Pillows are grabbed on touch down, dragged with move events
 * and all released on touch up.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.MyPointF;

import java.util.ArrayList;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.DelayModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage32 extends TopRoom {

	private float bottomBorder;
	private StageSprite egg;
	private ArrayList<StageSprite> pillows;

	/**
	 * Drop points indexed to match the `chicken` list: the chicken at index i drops its egg from
	 * `eggsPositions[i]`.
	 */
	private MyPointF[] eggsPositions;
	/**
	 * Letter of the chicken whose egg is falling. It is only typed when that egg breaks, not when
	 * it is caught.
	 */
	private String lastData;
	private StageSprite mask;
	private StageSprite egg_broken;
	private ArrayList<UnseenButton> chicken;

	public Stage32(GameScene mainScene) {
		super(mainScene);
	}

	@Override
	protected void initRoom() {
		initSides();
		// `clickedData` grows by one chicken letter per broken egg, drawn from D, U and M.
		code = "DUMMUDDU";
		lastData = "";
		bottomBorder = StagePosition.applyV(480);

		eggsPositions = new MyPointF[] { new MyPointF(22, 299), new MyPointF(259, 138), new MyPointF(405, 248) };
		final TextureRegion pillowTexture = getSkin("stage32/pillow.png", 128, 64);

		pillows = new ArrayList<StageSprite>() {
			{
				add(new StageSprite(0, 448, 104, 54, pillowTexture, getDepth()));
				add(new StageSprite(69, 459, 104, 54, pillowTexture.deepCopy(), getDepth()));
				add(new StageSprite(149, 436, 104, 54, pillowTexture.deepCopy(), getDepth()));
				add(new StageSprite(230, 425, 104, 54, pillowTexture.deepCopy(), getDepth()));
				add(new StageSprite(299, 448, 104, 54, pillowTexture.deepCopy(), getDepth()));
				add(new StageSprite(379, 457, 104, 54, pillowTexture.deepCopy(), getDepth()));
			}
		};

		chicken = new ArrayList<UnseenButton>() {
			{
				add(new UnseenButton(0, 178, 123, 91, getDepth(), "D"));
				add(new UnseenButton(230, 16, 123, 91, getDepth(), "U"));
				add(new UnseenButton(356, 124, 123, 91, getDepth(), "M"));
			}
		};

		mask = new StageSprite(380, 271, 87, 138, getSkin("stage32/mask.png", 128, 256), getDepth());
		egg = new StageSprite(0, 0, 50, 50, getSkin("stage32/egg.png", 64, 64), getDepth());
		egg.setVisible(false);
		egg_broken = new StageSprite(0, 0, 112, 55, getSkin("stage32/egg_broken.png", 128, 64), getDepth());
		egg_broken.setVisible(false);

		for (final StageSprite pillow : pillows) {
			attachAndRegisterTouch(pillow);
		}
		for (final UnseenButton ch : chicken) {
			attachAndRegisterTouch(ch);
		}

		attachAndRegisterTouch(mask);
		attachChild(egg);
		attachChild(egg_broken);

		super.initRoom();
	}

	@Override
	public void onEnterFrame() {
		super.onEnterFrame();

		try {
			if (egg.isVisible()) {
				// The egg moves down by a scaled 6 units per frame while it is visible.
				egg.setPosition(egg.getX(), egg.getY() + StagePosition.applyV(6));

				if (egg.getY() > bottomBorder) {
					egg.setVisible(false);
					// Centres the broken egg horizontally under the egg and places its top at the
					// egg's bottom edge.
					egg_broken.setPosition(egg.getCenterX() - egg_broken.getWidth() / 2, egg.getY() + egg.getHeight());
					egg_broken.setVisible(true);
					// Hides the broken egg after 0.6 seconds. The egg itself is already hidden, so
					// a new one can be dropped straight away.
					egg_broken.registerEntityModifier(new DelayModifier(0.6f, new IEntityModifier.IEntityModifierListener() {
						@Override
						public void onModifierStarted(final IModifier<IEntity> pModifier, final IEntity pItem) {
						}

						@Override
						public void onModifierFinished(final IModifier<IEntity> pModifier, final IEntity pItem) {
							pItem.setVisible(false);
						}
					}));

					clickedData += lastData;
					checkTheCodeContains();
				} else {
					// An egg caught by any pillow disappears and types nothing, so pillows decide
					// which drops count.
					for (final StageSprite p : pillows) {
						if (p.collidesWith(egg)) {
							egg.setVisible(false);
							return;
						}
					}
				}
			}
		} catch (final Exception e) {
		}
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pAreaTouchEvent, final Scene.ITouchArea pTouchArea, final float pTouchAreaLocalX,
	        final float pTouchAreaLocalY) {

		try {
			if (pAreaTouchEvent.isActionDown() && !isLevelComplete) {

				for (final StageSprite p : pillows) {
					if (p.equals(pTouchArea)) {
						p.setSelected(true);
						p.setShiftX(pAreaTouchEvent.getX());
						p.setShiftY(pAreaTouchEvent.getY());
						playClickSound();
						return true;
					}
				}

				for (final UnseenButton ch : chicken) {
					if (ch.equals(pTouchArea)) {
						if (isSelectedItem(mask)) {
							// Only one egg can fall at a time. Touches on chickens while an egg is
							// visible fall through to the base handler.
							if (!egg.isVisible()) {
								final int number = chicken.indexOf(ch);
								final MyPointF position = eggsPositions[number];
								lastData = ch.getData();
								egg.setPosition(position.x, position.y);
								egg.setVisible(true);
								return true;
							}
						}
					}
				}

				// The mask is picked up once. It is shrunk to a scaled height of 80 before it is
				// added to the items.
				if (mask.equals(pTouchArea) && !isInventoryItem(mask)) {
					mask.setHeight(StagePosition.applyV(80));
					addItem(mask);
					return true;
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
				for (final StageSprite p : pillows) {
					if (p.isSelected()) {
						// The pillow is dragged with the touch x and 0 passed for y.
						p.drag(pSceneTouchEvent.getX(), 0);
					}
				}
			}

			if (pSceneTouchEvent.isActionUp()) {
				// Every pillow is released on any touch up, so at most one drag lasts past the
				// gesture that started it.
				for (final StageSprite p : pillows) {
					p.setSelected(false);
				}
			}

		} catch (final Exception e) {
		}

		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
