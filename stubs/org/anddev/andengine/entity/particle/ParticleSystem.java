/* Stand-in for AndEngine GLES1 (a plain replacement written for this project; it draws nothing). */
package org.anddev.andengine.entity.particle;

import java.util.ArrayList;
import java.util.List;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.IParticleInitializer;
import org.anddev.andengine.entity.particle.modifier.IParticleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

/** Keeps its emitter, rates and rules; particles are pure looks and are not simulated here. */
public class ParticleSystem extends Entity {
	private final PointParticleEmitter mEmitter;
	private final float mMinRate, mMaxRate;
	private final int mMaxParticles;
	private final TextureRegion mTextureRegion;
	private final List<IParticleInitializer> mInitializers = new ArrayList<IParticleInitializer>();
	private final List<IParticleModifier> mModifiers = new ArrayList<IParticleModifier>();

	public ParticleSystem(PointParticleEmitter pEmitter, float pMinRate, float pMaxRate, int pMaxParticles,
			TextureRegion pTextureRegion) {
		mEmitter = pEmitter;
		mMinRate = pMinRate;
		mMaxRate = pMaxRate;
		mMaxParticles = pMaxParticles;
		mTextureRegion = pTextureRegion;
	}

	public void addParticleInitializer(IParticleInitializer pInitializer) { mInitializers.add(pInitializer); }

	public void addParticleModifier(IParticleModifier pModifier) { mModifiers.add(pModifier); }
}
