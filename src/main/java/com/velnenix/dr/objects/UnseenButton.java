/*
 * Invisible rectangle used as a touch target, placed and sized in design coordinates through
 * StagePosition. It carries a selected flag and an optional string; the five-argument constructor
 * leaves that string null. Inventory attaches one as its skip-level area and registers it for
 * touches.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Rectangle;

public class UnseenButton extends Rectangle {

	private boolean buttonSelected;
	private String data;

	public UnseenButton(float x, float y, float width, float height, int zIndex) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
		setZIndex(zIndex);
		setVisible(false);
		buttonSelected = false;
	}

	public UnseenButton(float x, float y, float width, float height, int zIndex, String data) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), StagePosition.applyH(width), StagePosition.applyV(height));
		setZIndex(zIndex);
		setVisible(false);
		buttonSelected = false;
		this.data = data;
	}

	public boolean isSelected() {
		return buttonSelected;
	}

	public void setSelected(boolean buttonSelected) {
		this.buttonSelected = buttonSelected;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

}
