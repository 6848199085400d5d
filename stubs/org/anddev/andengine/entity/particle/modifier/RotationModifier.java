/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle.modifier;

/** Keeps its values; particles are not simulated here. */
public class RotationModifier implements IParticleModifier {
	private final float[] mValues;

	public RotationModifier(float pFromTime, float pToTime, float pFromRotation, float pToRotation) {
		mValues = new float[] { pFromTime, pToTime, pFromRotation, pToRotation };
	}
}
