/*
 * Animated object kept square under uneven scaling. After the base constructor scales each axis
 * separately, it reads the center and resizes both sides with one factor: applyH when
 * STAGE_SCALE_X is smaller, applyV when STAGE_SCALE_Y is smaller. It then moves the rotation pivot
 * to the new middle and re-centers. With equal factors the per-axis size stays.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;
import com.velnenix.dr.vo.Constants;

import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

public class StageObjectCircle extends StageObject {

	public StageObjectCircle(float pX, float pY, float pWidth, float pHeight, TiledTextureRegion region, int tileIndex, int zIndex) {
		super(pX, pY, pWidth, pHeight, region, tileIndex, zIndex);

		if (Constants.STAGE_SCALE_X < Constants.STAGE_SCALE_Y) {
			// The center is read before setSize, so the object keeps the same middle after it is
			// resized.
			float centerX = getX() + getWidth() / 2;
			float centerY = getY() + getHeight() / 2;
			setSize(StagePosition.applyH(pWidth), StagePosition.applyH(pHeight));
			setRotationCenter(StagePosition.applyH(pWidth / 2), StagePosition.applyH(pHeight) / 2);
			setPosition(centerX - StagePosition.applyH(pWidth / 2), centerY - StagePosition.applyH(pHeight / 2));
		} else if (Constants.STAGE_SCALE_X > Constants.STAGE_SCALE_Y) {
			float centerX = getX() + getWidth() / 2;
			float centerY = getY() + getHeight() / 2;
			setSize(StagePosition.applyV(pWidth), StagePosition.applyV(pHeight));
			setRotationCenter(StagePosition.applyV(pWidth / 2), StagePosition.applyV(pHeight) / 2);
			setPosition(centerX - StagePosition.applyV(pWidth / 2), centerY - StagePosition.applyV(pHeight / 2));
		}
	}

}
