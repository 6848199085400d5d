/*
 * Static sprite placed and sized in design coordinates through StagePosition, with helpers for
 * dragging, stepwise rotation, fading and restoring a saved position. Dragging takes two steps:
 * setShift records the offset from the sprite's corner to the touch point at touch-down, then drag
 * moves the sprite so that offset is kept. saveCurrentPlace takes a snapshot of the position, and
 * backToCurrentPos jumps back to it.
 */
package com.velnenix.dr.objects;

import android.opengl.GLES20;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.IEntity;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveXModifier;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.util.modifier.IModifier;

public class StageSprite extends Sprite {

	private boolean isSelected;
	private boolean hideStatus = false;
	/**
	 * Stays -1 until setValue is called.
	 */
	private Integer value = -1;
	private String objData = "";
	/**
	 * remX and remY hold the position saved by saveCurrentPlace; both start at 0.
	 */
	private float shiftX, shiftY, rotationStep, remX = 0, remY = 0;

	/**
	 * Creates a stage sprite scaled to the screen.
	 */
	public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight),
				pTextureRegion);
		setZIndex(zIndex);
		isSelected = false;
		shiftX = 0;
		shiftY = 0;
		rotationStep = 90;
	}

	public StageSprite(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex, float rotation) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight),
				pTextureRegion);
		setZIndex(zIndex);
		setRotation(rotation);
		isSelected = false;
		shiftX = 0;
		shiftY = 0;
		rotationStep = 90;
	}

	public float getRotationStep() {
		return rotationStep;
	}

	public void setRotationStep(float rotationStep) {
		this.rotationStep = rotationStep;
	}

	public float getShiftX() {
		return shiftX;
	}

	public void setShiftX(float pX) {
		shiftX = pX - getX();
	}

	public float getShiftY() {
		return shiftY;
	}

	public void setShiftY(float pY) {
		shiftY = pY - getY();
	}

	/**
	 * Takes a touch point and stores its offset from the corner, which drag later subtracts.
	 */
	public void setShift(TouchEvent pSceneTouchEvent) {
		setShiftX(pSceneTouchEvent.getX());
		setShiftY(pSceneTouchEvent.getY());
	}

	/**
	 * A zero coordinate keeps that axis where it is, so drag(0, 300) moves only vertically.
	 * Negative values, or both zero, leave the sprite unmoved. With shiftX 20, drag(150, 300) puts
	 * the left edge at 130.
	 */
	public void drag(float pX, float pY) {
		if (pX > 0 && pY > 0) {
			setPosition(pX - shiftX, pY - shiftY);
		} else if (pX == 0 && pY > 0) {
			setPosition(getX(), pY - shiftY);
		} else if (pX > 0 && pY == 0) {
			setPosition(pX - shiftX, getY());
		}
	}

	/**
	 * Gives the left edge drag would produce for pX, without moving the sprite.
	 */
	public float getNextX(float pX) {
		return (pX - shiftX);
	}

	public float getNextY(float pY) {
		return (pY - shiftY);
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public Integer getValue() {
		return value;
	}

	public StageSprite setValue(Integer value) {
		this.value = value;
		return this;
	}

	public String getObjData() {
		return objData;
	}

	public StageSprite setObjData(String objData) {
		this.objData = objData;
		return this;
	}

	public float getCenterX() {
		return (getX() + getWidth() / 2);
	}

	public float getCenterY() {
		return (getY() + getHeight() / 2);
	}

	public void rotate() {
		// Wraps to 0 only when the new angle is exactly 360.
		setRotation(getRotation() + rotationStep == 360 ? 0 : getRotation() + rotationStep);
	}

	public void hide() {
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		AlphaModifier alphaModifier = new AlphaModifier(1, 1, 0);
		alphaModifier.setRemoveWhenFinished(true);
		registerEntityModifier(alphaModifier);
		hideStatus = true;
	}

	public void show() {
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		// The listener makes the sprite visible as the fade-in starts, so show also works on a
		// sprite hidden with setVisible(false). hide never changes visibility.
		AlphaModifier alphaModifier = new AlphaModifier(1, 0, 1, new IEntityModifier.IEntityModifierListener() {
			@Override
			public void onModifierStarted(IModifier<IEntity> pModifier, IEntity pItem) {
				pItem.setVisible(true);
			}

			@Override
			public void onModifierFinished(IModifier<IEntity> pModifier, IEntity pItem) {
			}
		});
		alphaModifier.setRemoveWhenFinished(true);
		registerEntityModifier(alphaModifier);
		hideStatus = false;
	}

	public boolean isHide() {
		return hideStatus;
	}

	public void moveXTo(float toX) {
		// Slides x from the current position to toX over one second and leaves y unchanged.
		registerEntityModifier(new MoveXModifier(1, getX(), toX));
	}

	public void saveCurrentPlace() {
		this.remX = this.getX();
		this.remY = this.getY();
	}

	public void backToCurrentPos() {
		this.setPosition(remX, remY);
	}

}
