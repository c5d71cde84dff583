// Stand-in for Goety (utils): sends particle shapes through the server level.
package com.Polarice3.Goety.utils;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ServerParticleUtil {
    public static void addParticlesAroundSelf(ServerLevel level, ParticleOptions particle, Entity entity) {
        level.m_8767_(particle, entity.m_20185_(), entity.m_20186_() + entity.m_20206_() / 2.0, entity.m_20189_(), 5, entity.m_20205_() / 2.0, entity.m_20206_() / 2.0, entity.m_20205_() / 2.0, 0.0);
    }

    public static void circularParticles(ServerLevel level, ParticleOptions particle, double x, double y, double z, double xSpeed, double ySpeed, double zSpeed, float radius) {
        for (int i = 0; i < 360; i += 20) {
            double angle = Math.toRadians(i);
            level.m_8767_(particle, x + Math.cos(angle) * radius, y, z + Math.sin(angle) * radius, 0, xSpeed, ySpeed, zSpeed, 1.0);
        }
    }

    /**
     * Empty in this stub, so no wind particles appear; Goety's own helper spawns them.
     */
    public static void windParticle(Level level, ColorUtil color, float radius, float yOffset, int entityId, Vec3 pos) {
    }
}
