// Stand-in for Goety (utils): an explosion that only hurts and pushes the entities in its radius (no block damage).
package com.Polarice3.Goety.utils;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpellExplosion {
    public SpellExplosion(Level level, Entity source, DamageSource damageSource, double x, double y, double z, float radius, float damage) {
        Vec3 center = new Vec3(x, y, z);
        AABB box = new AABB(x - radius, y - radius, z - radius, x + radius, y + radius, z + radius);
        for (Entity entity : level.m_45976_(Entity.class, box)) {
            if (entity == source || MobUtil.areAllies(source, entity) || !entity.m_6084_()) continue;
            double distance = entity.m_20182_().m_82554_(center) / radius;
            if (distance <= 1.0) {
                double impact = 1.0 - distance;
                this.explodeHurt(entity, damageSource, x, y, z, impact, damage + (float) (impact * radius * 2.0));
            }
        }
    }

    public void explodeHurt(Entity entity, DamageSource source, double x, double y, double z, double seen, float damage) {
        entity.m_6469_(source, damage);
        Vec3 push = entity.m_20182_().m_82546_(new Vec3(x, y, z)).m_82541_().m_82490_(seen);
        MobUtil.push(entity, push.f_82479_, push.f_82480_ * 0.5 + 0.1 * seen, push.f_82481_);
    }
}
