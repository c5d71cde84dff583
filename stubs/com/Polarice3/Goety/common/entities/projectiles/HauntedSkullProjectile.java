// Stand-in for Goety (projectiles): haunted skull, explodes where it hits.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import java.util.List;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class HauntedSkullProjectile extends AbstractHurtingProjectile {
    public double xPower;
    public double yPower;
    public double zPower;
    public boolean dangerous = true;
    public int fiery;
    public boolean upgraded;
    public float extraDamage;

    public HauntedSkullProjectile(EntityType<? extends HauntedSkullProjectile> type, Level level) {
        super(type, level);
    }

    public HauntedSkullProjectile(LivingEntity shooter, double x, double y, double z, Level level) {
        super(ModEntityType.HAUNTED_SKULL_SHOT.get(), shooter, x, y, z, level);
        this.syncPower();
    }

    private void syncPower() {
        this.xPower = this.f_36813_;
        this.yPower = this.f_36814_;
        this.zPower = this.f_36815_;
    }

    public void setDangerous(boolean dangerous) {
        this.dangerous = dangerous;
    }

    public void setFiery(int fiery) {
        this.fiery = fiery;
    }

    public void setUpgraded(boolean upgraded) {
        this.upgraded = upgraded;
    }

    public void setExtraDamage(float damage) {
        this.extraDamage = damage;
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        this.syncPower();
    }

    // onHit
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) {
            this.explode();
            this.m_146870_();
        }
    }

    public void explode() {
        Entity owner = this.m_19749_();
        List<LivingEntity> list = this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(2.0D));
        for (LivingEntity target : list) {
            if (target != owner && (owner == null || !owner.m_7307_(target))) {
                target.m_6469_(this.m_269291_().m_268998_(DamageTypes.MAGIC, this, owner), 5.0F + this.extraDamage);
                if (this.fiery > 0) target.m_20254_(5 * this.fiery);
            }
        }
    }
}
