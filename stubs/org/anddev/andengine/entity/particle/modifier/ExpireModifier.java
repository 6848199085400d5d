/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle.modifier;

/** Keeps its values; particles are not simulated here. */
public class ExpireModifier implements IParticleModifier {
	private final float[] mValues;

	public ExpireModifier(float pLifeTime) {
		mValues = new float[] { pLifeTime };
	}
}
