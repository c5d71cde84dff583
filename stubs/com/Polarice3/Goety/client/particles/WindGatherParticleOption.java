// Stand-in for Goety (particles): options of the wind gathering particle around an entity.
package com.Polarice3.Goety.client.particles;

import com.Polarice3.Goety.utils.ColorUtil;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;

public record WindGatherParticleOption(ColorUtil color, float width, float height, int duration, int entityId) implements ParticleOptions {
    // getType
    public ParticleType<?> m_6012_() {
        return ModParticleTypes.WIND_GATHER.get();
    }
}
