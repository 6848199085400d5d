/*
 * Builds a particle system that emits from a fixed point. Particles start reddish, with a random
 * sideways speed and a fixed upward speed, then shift toward blue while they spin and grow. The
 * caller attaches the returned system to a scene.
 */
package com.velnenix.dr.utils;

import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.PointParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.RotationModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.opengl.texture.region.TextureRegion;

public class Effects {
    public static ParticleSystem createParticleSystem(TextureRegion textureRegion) {
        PointParticleEmitter particleEmitter = new PointParticleEmitter(200, 300);
        ParticleSystem particleSystem = new ParticleSystem(particleEmitter,
                10, 4, 100, textureRegion);
        particleSystem.addParticleInitializer(new VelocityInitializer(-10, 10, -40, -40));
        particleSystem.addParticleInitializer(new ColorInitializer(1, 0.3f, 0.3f));
        particleSystem.addParticleModifier(new ColorModifier(0, 5, 1, 0.2f, 0.3f, 0, 0.3f, 1));
        particleSystem.addParticleModifier(new RotationModifier(0, 5, 0, 180));
        particleSystem.addParticleModifier(new ScaleModifier(0, 5, 0.3f, 1));
        // Each particle expires after 3 seconds, so the 0–5 second colour, rotation and scale
        // ramps stop partway: rotation reaches about 108 of its 180 degrees.
        particleSystem.addParticleInitializer(new ExpireModifier(3));
        return particleSystem;
    }
}
