/*
 * Black rectangle, scaled with StagePosition, that starts transparent and darkens an area by
 * fading to darkValue (0.5 unless changed) over one second; hide() fades it back. isShown changes
 * as soon as a fade is requested, not when it ends, and data is an optional tag, empty by default.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.primitive.Rectangle;

public class HideRect extends Rectangle {
	
	private String data;
	private float darkValue;
	private boolean isShown;

	public HideRect(float x, float y, float width, float height, int depth) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), 
				StagePosition.applyH(width), StagePosition.applyV(height));
		this.setColor(0,0,0);
		this.setAlpha(0);
		this.setZIndex(depth);
		this.data = "";
		this.darkValue = 0.5f;
		this.isShown = false;
	}
	
    public HideRect(float x, float y, float width, float height, int depth, String data) {
		super(StagePosition.applyH(x), StagePosition.applyV(y), 
				StagePosition.applyH(width), StagePosition.applyV(height));
		this.setColor(0,0,0);
		this.setAlpha(0);
		this.setZIndex(depth);
		this.data = data;
		this.darkValue = 0.5f;
		this.isShown = false;
	}
	
	public String getData() {
		return data;
	}
	
	public void show() {
		this.registerEntityModifier(new AlphaModifier(1f, 0, darkValue));
		this.isShown = true;
	}

	/**
	 * Skips the fade when already transparent; otherwise it fades from darkValue even if an
	 * earlier fade has not finished.
	 */
	public void hide() {
	    if (this.getAlpha()>0)	
	    	this.registerEntityModifier(new AlphaModifier(1f, darkValue, 0));
		this.isShown = false;
	}
	
	public void setDarkValue(float darkValue) {
		this.darkValue = darkValue;
	}
	
	public boolean isShown(){
		return isShown;
	}
	
	
}
