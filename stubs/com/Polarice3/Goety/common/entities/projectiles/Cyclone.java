// Stand-in for Goety (projectiles): travelling whirlwind (steered toward its target, 0.1 power) that hurts and lifts what it touches until its life runs out.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractHurtingProjectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class Cyclone extends AbstractHurtingProjectile {
    protected int lifespan;
    private int totalLife = 200;
    private boolean spun;
    private float size = 1.0F;
    private float damage;
    private float extraDamage;
    private int boltSpeed;
    private LivingEntity target;

    public Cyclone(EntityType<? extends Cyclone> type, Level level) {
        super(type, level);
    }

    public Cyclone(Level level, LivingEntity owner, double x, double y, double z) {
        super(ModEntityType.CYCLONE.get(), owner, x, y, z, level);
        this.setOwner(owner);
    }

    public LivingEntity getTrueOwner() {
        return this.m_19749_() instanceof LivingEntity living ? living : null;
    }

    public void setOwner(LivingEntity owner) {
        this.m_5602_(owner);
    }

    public LivingEntity getTarget() {
        return this.target;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public int getLifespan() {
        return this.lifespan;
    }

    public void setLifespan(int lifespan) {
        this.lifespan = lifespan;
    }

    public int getTotalLife() {
        return this.totalLife;
    }

    public void setTotalLife(int totalLife) {
        this.totalLife = totalLife;
    }

    public boolean getSpun() {
        return this.spun;
    }

    public void setSpun(boolean spun) {
        this.spun = spun;
    }

    public float getSize() {
        return this.size;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public float getDamage() {
        return this.damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public float getExtraDamage() {
        return this.extraDamage;
    }

    public void setExtraDamage(float extraDamage) {
        this.extraDamage = extraDamage;
    }

    public void setBoltSpeed(int speed) {
        this.boltSpeed = speed;
    }

    // tick
    public void m_8119_() {
        Vec3 dir = this.target != null && this.target.m_6084_() ? this.target.m_20182_().m_82546_(this.m_20182_()) : new Vec3(this.f_36813_, this.f_36814_, this.f_36815_);
        if (dir.m_82553_() > 0.0D) {
            dir = dir.m_82541_().m_82490_(0.1D);
            this.f_36813_ = dir.f_82479_;
            this.f_36814_ = dir.f_82480_;
            this.f_36815_ = dir.f_82481_;
        }
        super.m_8119_();
        if (this.m_9236_().f_46443_ || this.m_213877_()) return;
        if (++this.lifespan % 10 == 0) {
            LivingEntity owner = this.getTrueOwner();
            for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(this.size))) {
                if (living != owner && (owner == null || !owner.m_7307_(living))) {
                    living.m_6469_(this.m_269291_().m_268998_(DamageTypes.MAGIC, this, owner), this.damage + this.extraDamage);
                    living.m_20256_(living.m_20184_().m_82520_(0.0D, 0.5D + this.boltSpeed * 0.1D, 0.0D));
                }
            }
        }
        if (this.lifespan >= this.totalLife) this.remove();
    }

    // onHit
    protected void m_6532_(HitResult result) {
    }

    public void remove() {
        this.m_146870_();
    }
}
