// Stand-in for Goety (projectiles): accelerated projectile base, moves by its motion.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;

public class WaterHurtingProjectile extends AbstractHurtingProjectile {
    public WaterHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) {
        super(type, level);
    }

    public WaterHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double x, double y, double z, Level level) {
        super(type, shooter, x, y, z, level);
    }

    public WaterHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double vx, double vy, double vz, Level level) {
        super(type, x, y, z, vx, vy, vz, level);
    }

    public void rotateToMatchMovement() {
        this.m_37283_();
    }
}
