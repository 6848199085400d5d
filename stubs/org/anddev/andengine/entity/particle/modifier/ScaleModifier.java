/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle.modifier;

/** Keeps its values; particles are not simulated here. */
public class ScaleModifier implements IParticleModifier {
	private final float[] mValues;

	public ScaleModifier(float pFromTime, float pToTime, float pFromScale, float pToScale) {
		mValues = new float[] { pFromTime, pToTime, pFromScale, pToScale };
	}
}
