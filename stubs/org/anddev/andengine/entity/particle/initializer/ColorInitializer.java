/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle.initializer;

/** Keeps its values; particles are not simulated here. */
public class ColorInitializer implements IParticleInitializer {
	private final float[] mValues;

	public ColorInitializer(float pRed, float pGreen, float pBlue) {
		mValues = new float[] { pRed, pGreen, pBlue };
	}
}
