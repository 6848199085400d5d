/*
 * Runs a room puzzle: fireflies are lured from light to light, caught on tape placed under the
 * unlit light, taken into the inventory, dropped on the bank area, and the doors open once
 * Constants.IS_SHAKE is set. Flags carry the steps: placing the tape marks a light selected, a
 * light tap animates flies_light to that side and sets isCatched if the tape is there, picking up
 * the caught flies adds flies_light to the inventory, using it on bank sets isInBank, and
 * onEnterFrame finishes the puzzle.
 */
package com.velnenix.dr.scenes.stages;

import com.velnenix.dr.objects.StageSprite;
import com.velnenix.dr.objects.UnseenButton;
import com.velnenix.dr.scenes.GameScene;
import com.velnenix.dr.scenes.TopRoom;
import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.util.modifier.IModifier;

public class Stage64 extends TopRoom {
	private StageSprite leftLight;
	private StageSprite rightLight;
	private StageSprite flies;
	private StageSprite flies_light;
	private StageSprite tape;
	private StageSprite tape_light;
	private StageSprite tape_flies;

	private UnseenButton bank;

	/**
	 * Screen-scaled x targets: tapeX1 and flyX1 belong to the left light, tapeX2 and flyX2 to the
	 * right; the tape sprites and flies_light move only in x and keep their y.
	 */
	private float tapeX1;
	private float tapeX2;
	private float flyX1;
	private float flyX2;

	/**
	 * isCatched becomes true once the flies reach a light holding the tape, and from then on it
	 * blocks all light taps; isInBank becomes true once flies_light is used on bank.
	 */
	private boolean isCatched;
	private boolean isInBank;

	public Stage64(GameScene scene) {
		super(scene);
	}
	
	@Override
	protected void initRoom() {
		initSides();
		
		isCatched = false;
		isInBank = false;
		
		tapeX1 = StagePosition.applyH(40f);
		tapeX2 = StagePosition.applyH(385f);
		flyX1 = StagePosition.applyH(8f);
		flyX2 = StagePosition.applyH(352f);
		

		// Objects
		leftLight = new StageSprite(0, 0, 115, 138,
				getSkin("stage64/lighted_left.jpg", 128, 256), getDepth());
		rightLight = new StageSprite(365, 0, 115, 138,
				getSkin("stage64/lighted_right.jpg", 128, 256), getDepth());
		// Only one light is lit at a time, and the room starts with the left one lit, so the tape
		// can first be placed only on the right side.
		rightLight.setVisible(false);

		// flies_light starts over the lit left light, at design x 8, which matches flyX1.
		flies_light = new StageSprite(8, 34, 116, 96,
				getSkin("stage64/fireflies_light.png", 128, 128), getDepth());
		flies = new StageSprite(0, 0, 90, 68,
				getSkin("stage64/fireflies.png", 128, 128), getDepth());
		// flies is the small sprite shown inside bank after the drop; it stays hidden until then.
		flies.setVisible(false);
		
		tape = new StageSprite(12, 410, 82, 82,
				getSkin("stage64/scotch.png", 128, 128), getDepth());
		tape_light = new StageSprite(0, 43, 51, 85,
				getSkin("stage64/scotch_on.png", 64, 128), getDepth());
		// tape_light is the tape stuck under a light and tape_flies the same tape with flies on
		// it; both share a size and y and are moved in x to tapeX1 or tapeX2.
		tape_light.setVisible(false);
		tape_flies = new StageSprite(0, 43, 51, 85,
				getSkin("stage64/scotch_flies.png", 64, 128), getDepth());
		tape_flies.setVisible(false);

		// Invisible touch region over the bank, used as the drop target for flies_light.
		bank = new UnseenButton(351, 352, 124, 151, getDepth());

		// Attaching objects
		attachAndRegisterTouch(leftLight);
		attachAndRegisterTouch(rightLight);
		
		attachAndRegisterTouch(flies);
		attachAndRegisterTouch(flies_light);

		attachAndRegisterTouch(tape);
		attachAndRegisterTouch(tape_flies);
		attachAndRegisterTouch(tape_light);

		attachAndRegisterTouch(bank);

		super.initRoom();
	}
	
	@Override
	public void onEnterFrame() {
		super.onEnterFrame();
		// Polled every frame: once the flies are in bank and the shake flag is set, flies_light
		// takes the small sprite's size and place and the doors open; because flies_light is now
		// visible, the check fails on later frames and the swap runs once.
		if (Constants.IS_SHAKE && isInBank && !flies_light.isVisible()) {
			flies_light.setSize(flies.getWidth(), flies.getHeight());
			flies_light.setPosition(flies.getX(), flies.getY());
			flies.setVisible(false);
			flies_light.setVisible(true);
			
			openDoors();
		}
	}

	@Override
	public boolean onAreaTouched(TouchEvent touch, Scene.ITouchArea area, float x,
			float y) {
		try {
			if (touch.isActionDown()) {
				// Light taps count only before the flies are caught.
				if (!isCatched) {
					if (leftLight.equals(area)) {
						// If the tape is not the selected inventory item, or this light already
						// holds the tape, the tap lights this side and flies the fireflies here;
						// if the tape is selected, the tap goes to the placement step below.
						if (!isSelectedItem(tape) || leftLight.isSelected()) {
							rightLight.setVisible(false);
							leftLight.setVisible(true);

							MoveXModifier mod = new MoveXModifier(0.3f,
									flies_light.getX(), flyX1,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											// The catch happens only if the tape sits under this
											// light: the flies vanish and the tape switches to its
											// tape_flies look at the same x.
											if (leftLight.isSelected()) {
												pItem.setVisible(false);
												tape_flies.setPosition(tapeX1, tape_flies.getY());
												tape_light.setVisible(false);
												tape_flies.setVisible(true);
												isCatched = true;
											}
										}
									});

							flies_light.registerEntityModifier(mod);
							playClickSound();
							return true;
						}
						// Tape is placed only under the unlit light, so a later tap on that light
						// lures the flies onto it; tape.setSelected stops the tape area from being
						// added to the inventory again.
						if (!leftLight.isVisible()) {
							hideSelectedItem();
							leftLight.setSelected(true);

							tape_light.setVisible(true);
							tape_light.setPosition(tapeX1, tape_light.getY());
							tape.setSelected(true);
						}
					}

					// Mirror of the left-light branch, using flyX2 and tapeX2.
					if (rightLight.equals(area)) {
						if (!isSelectedItem(tape) || rightLight.isSelected()) {
							rightLight.setVisible(true);
							leftLight.setVisible(false);

							MoveXModifier mod = new MoveXModifier(0.3f,
									flies_light.getX(), flyX2,
									new IEntityModifier.IEntityModifierListener() {
										@Override
										public void onModifierStarted(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
										}

										@Override
										public void onModifierFinished(
												IModifier<IEntity> pModifier,
												IEntity pItem) {
											if (rightLight.isSelected()) {
												pItem.setVisible(false);
												tape_flies.setPosition(tapeX2, tape_flies.getY());
												tape_light.setVisible(false);
												tape_flies.setVisible(true);
												isCatched = true;
											}
										}
									});

							flies_light.registerEntityModifier(mod);
							playClickSound();
							return true;
						}

						if (!rightLight.isVisible()) {
							hideSelectedItem();
							rightLight.setSelected(true);

							tape_light.setVisible(true);
							tape_light.setPosition(tapeX2, tape_light.getY());
							tape.setSelected(true);
						}
					}

				}

				if (tape_flies.equals(area)) {
					if (tape_flies.isVisible()) {
						// Picking up the caught flies shrinks flies_light to an 80 by 80 inventory
						// icon and returns the tape to its empty tape_light look.
						if (!isInventoryItem(tape_flies) && !isInBank) {
							flies_light.setHeight(StagePosition.applyV(80f));
							flies_light.setWidth(StagePosition.applyH(80f));
							addItem(flies_light);
							tape_flies.setVisible(false);
							tape_light.setVisible(true);
							return true;
						}
					} 
				}

				if (tape.equals(area)) {
					if (!isInventoryItem(tape) && !tape.isSelected()) {
						addItem(tape);
						return true;
					}
				}

				// Using flies_light on bank consumes it, shows the small flies sprite at the bank
				// position and sets isInBank, which arms the check in onEnterFrame.
				if (bank.equals(area) && isSelectedItem(flies_light) && !isInBank) {
					hideSelectedItem();
					isInBank = true;
					
					flies.setVisible(true);
					flies.setPosition(StagePosition.applyH(369), StagePosition.applyV(406));
					
					playSuccessSound();
					return true;
				}

			}
		} catch (Exception ex) {

		}
		// Touches not handled above, or any exception thrown while handling one, fall through to
		// the parent handler.
		return super.onAreaTouched(touch, area, x, y);
	}

	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {
		try {
			pSceneTouchEvent.isActionMove();
			pSceneTouchEvent.isActionUp();
		} catch (Exception ex) {

		}
		return super.onSceneTouchEvent(pScene, pSceneTouchEvent);
	}
}
