// Stand-in for Goety (particles): options of the coloured dust cloud particle.
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import org.joml.Vector3f;

public record DustCloudParticleOption(Vector3f color, float scale) implements ParticleOptions {
    // getType
    public ParticleType<?> m_6012_() {
        return ModParticleTypes.DUST_CLOUD.get();
    }
}
