/*
 * Animated sprite showing one tile of its region, placed in design coordinates that StagePosition
 * maps per axis. Beyond position it carries a value, an extra value and string data for game
 * logic, plus a stored offset and a rotation step. hide and show fade alpha over one second and
 * set the hidden flag at once, without waiting for the fade.
 */
package com.velnenix.dr.objects;

import android.opengl.GLES20;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StageObject extends AnimatedSprite {

	protected String TAG = "StageObject";

	private String objData = "";
	/**
	 * Changes when a fade starts, not when it finishes.
	 */
	private boolean hideStatus;
	private boolean isSelected = false;
	/**
	 * Offset from the object's position to a point given to setShiftX/setShiftY.
	 */
	private float shiftX, shiftY;
	private float rotationStep = 90;
	private int value;
	private int extraValue;

	/**
	 * Creates an animated stage object scaled to the screen.
	 */
	public StageObject(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion region, int tileIndex, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), StagePosition.applyH(pWidth), StagePosition.applyV(pHeight), region);
		setCurrentTileIndex(tileIndex);
		setZIndex(zIndex);
		isSelected = false;
		shiftX = 0;
		shiftY = 0;
		rotationStep = 90;
		value = 0;
		extraValue = 0;
	}

	/**
	 * Takes its size from the region, then scales that size per axis after construction. It also
	 * resets objData and hideStatus, which the sized constructor leaves at their field initial
	 * values.
	 */
	public StageObject(float pX, float pY, TiledTextureRegion region, int tileIndex, int zIndex) {
		super(StagePosition.applyH(pX), StagePosition.applyV(pY), region);
		setCurrentTileIndex(tileIndex);
		setZIndex(zIndex);
		objData = "";
		hideStatus = false;
		isSelected = false;
		shiftX = 0;
		shiftY = 0;
		value = 0;
		extraValue = 0;
		rotationStep = 90;
		setSize(StagePosition.applyH(getWidth()), StagePosition.applyV(getHeight()));
	}

	public int getValue() {
		return value;
	}

	public StageObject setValue(int value) {
		this.value = value;
		return this;
	}

	public String getObjData() {
		return objData;
	}

	public StageObject setObjData(String objData) {
		this.objData = objData;
		return this;
	}

	public int getExtraValue() {
		return extraValue;
	}

	public StageObject setExtraValue(int extraValue) {
		this.extraValue = extraValue;
		return this;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	public float getShiftX() {
		return shiftX;
	}

	public void setShiftX(float pX) {
		// Stores the distance from the left edge to pX: pX 150 on an object at x 100 gives 50.
		shiftX = pX - getX();
	}

	public float getShiftY() {
		return shiftY;
	}

	public void setShiftY(float pY) {
		shiftY = pY - getY();
	}

	public float getRotationStep() {
		return rotationStep;
	}

	public void setRotationStep(float rotationStep) {
		this.rotationStep = rotationStep;
	}

	public void hide() {
		// Alpha blending is enabled so the fade from 1 to 0 shows; the modifier removes itself
		// when finished.
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		AlphaModifier alphaModifier = new AlphaModifier(1, 1, 0);
		alphaModifier.setRemoveWhenFinished(true);
		registerEntityModifier(alphaModifier);
		hideStatus = true;
	}

	public void show() {
		setBlendFunction(GLES20.GL_SRC_ALPHA, GLES20.GL_ONE_MINUS_SRC_ALPHA);
		AlphaModifier alphaModifier = new AlphaModifier(1, 0, 1);
		alphaModifier.setRemoveWhenFinished(true);
		registerEntityModifier(alphaModifier);
		hideStatus = false;
	}

	public void rotate() {
		// Adds rotationStep and wraps to 0 only when the sum is exactly 360. So 270 + 90 gives 0,
		// but a step of 100 from 300 gives 400.
		setRotation(getRotation() + rotationStep == 360 ? 0 : getRotation() + rotationStep);
	}

	public boolean isHide() {
		return hideStatus;
	}

}
