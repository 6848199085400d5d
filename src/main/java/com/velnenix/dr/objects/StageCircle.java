/*
 * Keeps a sprite square under uneven screen scaling. StageSprite first scales width and height
 * separately; the constructor then records the center. updateCircleSize resizes both sides with
 * applyH when STAGE_SCALE_X is smaller, or applyV when STAGE_SCALE_Y is smaller, and re-centers on
 * that point. When the two factors are equal, the per-axis size stays.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class StageCircle extends StageSprite {

	float centerX, centerY;public StageCircle(float pX, float pY, float pWidth, float pHeight, TextureRegion pTextureRegion, int zIndex) {
		super(pX, pY, pWidth, pHeight, pTextureRegion, zIndex);
		centerX = getX() + getWidth() / 2;
		centerY = getY() + getHeight() / 2;
		updateCircleSize(pWidth, pHeight);
		// Set after the resize, so the pivot lies at the middle of the new size.
		setRotationCenter(getWidth() / 2, getHeight() / 2);
	}

	public void updateCircleSize(float pWidth, float pHeight) {
		if (Constants.STAGE_SCALE_X < Constants.STAGE_SCALE_Y) {
			setSize(StagePosition.applyH(pWidth), StagePosition.applyH(pHeight));
			setPosition(centerX - StagePosition.applyH(pWidth / 2), centerY - StagePosition.applyH(pHeight / 2));
		} else if (Constants.STAGE_SCALE_X > Constants.STAGE_SCALE_Y) {
			setSize(StagePosition.applyV(pWidth), StagePosition.applyV(pHeight));
			setPosition(centerX - StagePosition.applyV(pWidth / 2), centerY - StagePosition.applyV(pHeight / 2));
		}
	}

}
