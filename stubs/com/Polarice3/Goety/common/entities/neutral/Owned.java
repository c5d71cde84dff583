// Stand-in for Goety (entities): owned mob, keeps owner UUID, limited life, follows the owner's fights.
package com.Polarice3.Goety.common.entities.neutral;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.UUID;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.level.Level;

public class Owned extends PathfinderMob implements IOwned {
    private UUID ownerUUID;
    private LivingEntity cachedOwner;
    public boolean limitedLifespan;
    public int limitedLifeTicks;

    public Owned(EntityType<? extends Owned> type, Level level) {
        super(type, level);
    }

    public LivingEntity getTrueOwner() {
        if (this.cachedOwner != null && !this.cachedOwner.m_213877_()) return this.cachedOwner;
        if (this.ownerUUID != null && this.m_9236_() instanceof ServerLevel sl && sl.m_8791_(this.ownerUUID) instanceof LivingEntity living) {
            this.cachedOwner = living;
            return living;
        }
        return null;
    }

    public void setTrueOwner(LivingEntity owner) {
        this.cachedOwner = owner;
        this.ownerUUID = owner == null ? null : owner.m_20148_();
    }

    // getOwner
    public LivingEntity m_269323_() {
        return this.getTrueOwner();
    }

    public boolean isHostile() {
        return this.getTrueOwner() instanceof Enemy;
    }

    public void setLimitedLife(int ticks) {
        this.limitedLifespan = true;
        this.limitedLifeTicks = ticks;
    }

    // isAlliedTo
    public boolean m_7307_(Entity other) {
        LivingEntity owner = this.getTrueOwner();
        if (owner != null && (other == owner || (other instanceof IOwned o && o.getTrueOwner() == owner) || owner.m_7307_(other))) return true;
        return super.m_7307_(other);
    }

    // tick
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_ || !this.m_6084_()) return;
        if (this.limitedLifespan && --this.limitedLifeTicks <= 0) {
            this.m_6469_(this.m_269291_().m_287287_(), this.m_21233_() * 100.0F);
            if (this.m_6084_()) this.m_146870_();
            return;
        }
        LivingEntity owner = this.getTrueOwner();
        if (this.m_5448_() == null || !this.m_5448_().m_6084_()) {
            LivingEntity enemy = owner == null ? null : owner instanceof Mob mob ? mob.m_5448_() : owner.m_21214_();
            if (enemy == null) enemy = owner == null ? this.m_21188_() : owner.m_21188_();
            if (enemy != null && enemy != this && enemy.m_6084_() && !this.m_7307_(enemy)) this.m_6710_(enemy);
            else this.m_6710_(null); // a dead target is dropped, as the target goals do
        }
    }

    // addAdditionalSaveData
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        if (this.ownerUUID != null) tag.m_128362_("Owner", this.ownerUUID);
        if (this.limitedLifespan) tag.m_128405_("LifeTicks", this.limitedLifeTicks);
    }

    // readAdditionalSaveData
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128403_("Owner")) this.ownerUUID = tag.m_128342_("Owner");
        if (tag.m_128441_("LifeTicks")) this.setLimitedLife(tag.m_128451_("LifeTicks"));
    }
}
