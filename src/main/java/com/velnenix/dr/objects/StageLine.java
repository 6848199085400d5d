/*
 * Line whose endpoints are given in design coordinates: x values are mapped with applyH and y
 * values with applyV.
 */
package com.velnenix.dr.objects;

import com.velnenix.dr.utils.StagePosition;

import org.anddev.andengine.entity.primitive.Line;

public class StageLine extends Line {

	public StageLine(float pX1, float pY1, float pX2, float pY2, int zIndex) {
		super(StagePosition.applyH(pX1), StagePosition.applyV(pY1), StagePosition.applyH(pX2), StagePosition.applyV(pY2));
		setZIndex(zIndex);
	}
}
