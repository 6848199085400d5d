/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle.initializer;

/** Keeps its values; particles are not simulated here. */
public class VelocityInitializer implements IParticleInitializer {
	private final float[] mValues;

	public VelocityInitializer(float pMinX, float pMaxX, float pMinY, float pMaxY) {
		mValues = new float[] { pMinX, pMaxX, pMinY, pMaxY };
	}
}
