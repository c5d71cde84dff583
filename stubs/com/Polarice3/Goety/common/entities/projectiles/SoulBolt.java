// Stand-in for Goety (projectiles): soul bolt, hurts what it hits and vanishes.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SoulBolt extends AbstractHurtingProjectile {
    public float extraDamage;

    public SoulBolt(EntityType<? extends SoulBolt> type, Level level) {
        super(type, level);
    }

    public SoulBolt(double x, double y, double z, double vx, double vy, double vz, Level level) {
        super(ModEntityType.SOUL_BOLT.get(), x, y, z, vx, vy, vz, level);
    }

    public void setExtraDamage(float damage) {
        this.extraDamage = damage;
    }

    // onHitEntity
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity target && target != this.m_19749_()) {
            target.m_6469_(this.m_269291_().m_268998_(DamageTypes.MAGIC, this, this.m_19749_()), 5.0F + this.extraDamage);
        }
    }

    // onHit
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) this.m_146870_();
    }
}
