/*
 * A steam missile whose hit handling can add a ShockFire: the flag is set by the caller, saved and
 * restored with the entity, and checked after the base hit handling has run.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.projectiles.SteamMissile;
import com.Polarice3.Goety.utils.MathHelper;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

/**
 * Slow, gravity-free steam missile that can leave a short-lived shock fire where it hits.
 */
public class ShockBubble extends SteamMissile {
    private boolean spawnShockFire;

    public ShockBubble(EntityType<? extends SteamMissile> type, Level world) {
        super(type, world);
        this.m_20242_(true);
    }

    /**
     * Normalises the acceleration to length 0.05 and uses it as both power and starting velocity,
     * e.g. (3, 0, 4) has length 5 and becomes (0.03, 0, 0.04).
     */
    public ShockBubble(double x, double y, double z, double accelX, double accelY, double accelZ, Level world) {
        super(ModEntities.SHOCK_BUBBLE.get(), world);
        this.m_20242_(true);
        this.m_6034_(x, y, z);
        double length = Math.sqrt(accelX * accelX + accelY * accelY + accelZ * accelZ);
        this.f_36813_ = accelX / length * 0.05;
        this.f_36814_ = accelY / length * 0.05;
        this.f_36815_ = accelZ / length * 0.05;
        this.m_20334_(this.f_36813_, this.f_36814_, this.f_36815_);
        this.rotateToMatchMovement();
    }

    public void setSpawnShockFire(boolean spawn) {
        this.spawnShockFire = spawn;
    }

    public void m_7380_(CompoundTag tagCompound) {
        super.m_7380_(tagCompound);
        tagCompound.m_128379_("SpawnShockFire", this.spawnShockFire);
    }

    public void m_7378_(CompoundTag tagCompound) {
        super.m_7378_(tagCompound);
        // A tag without the key reads as false.
        this.spawnShockFire = tagCompound.m_128471_("SpawnShockFire");
    }

    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_ && this.spawnShockFire) {
            // The fire is owned by the shooter only when that is a living entity, otherwise it has
            // no owner; its lifeTicks is overwritten with three seconds' worth of ticks.
            LivingEntity owner = this.m_19749_() instanceof LivingEntity ? (LivingEntity) this.m_19749_() : null;
            ShockFire fire = new ShockFire(this.m_9236_(), this.m_20182_(), owner);
            fire.lifeTicks = MathHelper.secondsToTicks(3);
            this.m_9236_().m_7967_(fire);
        }
    }
}
