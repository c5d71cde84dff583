// Stand-in for Goety (projectiles): owned entity that sits on the ground for its life ticks.
package com.Polarice3.Goety.common.entities.projectiles;

import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class GroundProjectile extends Entity {
    public int lifeTicks;
    private UUID ownerUUID;
    private LivingEntity owner;

    public GroundProjectile(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void setOwner(LivingEntity owner) {
        this.owner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    public LivingEntity getOwner() {
        if (this.owner == null && this.ownerUUID != null && this.m_9236_() instanceof ServerLevel sl && sl.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.owner = living;
        }
        return this.owner;
    }

    protected void hurtEnemies(double range, float damage, double lift) {
        LivingEntity owner = this.getOwner();
        for (LivingEntity living : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(range))) {
            if (living != owner && (owner == null || !owner.m_7307_(living))) {
                if (damage > 0.0F) living.m_6469_(this.m_269291_().m_268998_(DamageTypes.MAGIC, this, owner), damage);
                if (lift > 0.0D) living.m_20256_(living.m_20184_().m_82520_(0.0D, lift, 0.0D));
            }
        }
    }

    // defineSynchedData
    protected void m_8097_() {
    }

    // readAdditionalSaveData
    protected void m_7378_(CompoundTag tag) {
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        this.lifeTicks = tag.m_128451_("LifeTicks");
    }

    // addAdditionalSaveData
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        tag.m_128405_("LifeTicks", this.lifeTicks);
    }
}
