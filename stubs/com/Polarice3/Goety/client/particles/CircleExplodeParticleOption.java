// Stand-in for Goety (particles): options of the expanding circle particle.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public record CircleExplodeParticleOption(float red, float green, float blue, float size, int type) implements ParticleOptions {
    // getType
    public ParticleType<?> m_6012_() {
        return ModParticleTypes.CIRCLE_EXPLODE.get();
    }
}
