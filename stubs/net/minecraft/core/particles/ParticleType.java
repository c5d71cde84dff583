// Stand-in for Minecraft 1.20.1 (host): a kind of particle.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;

public class ParticleType<T extends ParticleOptions> {
    public ParticleType(boolean overrideLimiter) {}
    @Override public String toString() { Object id = BuiltInRegistries.PARTICLE_TYPE.m_7981_(this); return id == null ? super.toString() : id.toString(); }
}
