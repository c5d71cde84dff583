// Stand-in for Goety (particles): options of the ground smash particle.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public record SmashParticleOption(ColorUtil color, float size, int duration) implements ParticleOptions {
    // getType
    public ParticleType<?> m_6012_() {
        return ModParticleTypes.SMASH.get();
    }
}
