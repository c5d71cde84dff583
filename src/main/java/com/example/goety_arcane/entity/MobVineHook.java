/*
 * A thrown hook that flies until it strikes a block, then latches there. While latched, each tick
 * adds a pull of fixed strength toward the hook to its living owner's velocity, and the hook
 * discards itself once the owner comes within PULL_DISTANCE. The latched state lives in synched
 * entity data (ATTACHED): block hits set it, the tick logic reads it, and the save and load
 * methods write and restore it under "Attached". Entity hits are refused, so only a block ends the
 * flight. The hook also discards itself whenever its owner is missing or fails the checks in the
 * tick.
 */
package com.example.goety_arcane.entity;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class MobVineHook extends Projectile {
    /**
     * Starts false in m_8097_; false means the hook is still flying, true means it has latched
     * onto a block.
     */
    private static final EntityDataAccessor<Boolean> ATTACHED = SynchedEntityData.m_135353_(MobVineHook.class, EntityDataSerializers.f_135035_);

    /**
     * Length of the velocity added to the owner each tick; the direction is normalised first, so
     * the pull does not grow with distance.
     */
    private static final double PULL_STRENGTH = 0.25D;
    /**
     * Owner distance below which the latched hook discards itself, ending the pull.
     */
    private static final double PULL_DISTANCE = 2.0D;

    public MobVineHook(EntityType<? extends MobVineHook> entityType, Level level) {
        super(entityType, level);
        this.f_19811_ = true;
    }

    /**
     * Spawns at the owner, 0.1 lower on the second coordinate, with a normalised direction scaled
     * by speed: motion (3,0,4) at speed 2 gives (1.2,0,1.6).
     */
    public MobVineHook(Level level, LivingEntity owner, Vec3 motion, float speed) {
        this(ModEntities.MOB_VINE_HOOK.get(), level);
        this.m_5602_(owner);
        this.m_6034_(owner.m_20185_(), owner.m_20188_() - 0.1D, owner.m_20189_());
        this.m_20256_(motion.m_82541_().m_82490_(speed));
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(ATTACHED, false);
    }

    @Nullable
    public LivingEntity getLivingOwner() {
        // Returns null both when there is no owner and when the owner is not a LivingEntity, so
        // callers treat both cases alike.
        Entity owner = this.m_19749_();
        return owner instanceof LivingEntity living ? living : null;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        LivingEntity owner = this.getLivingOwner();
        // Only while flying, and only when m_20068_ is false, the second velocity component drops
        // by 0.03 each tick.
        if (!this.m_20068_() && !this.isAttached()) {
            Vec3 motion = this.m_20184_();
            this.m_20334_(motion.f_82479_, motion.f_82480_ - 0.03D, motion.f_82481_);
        }

        if (!this.isAttached()) {
            // A flying hook whose owner is gone, fails m_6084_, or is beyond the distance limit is
            // discarded before any hit test.
            if (owner == null || owner.m_213877_() || !owner.m_6084_() || this.m_20280_(owner) > Mth.m_144944_(64)) {
                this.m_146870_();
                return;
            }

            // Since m_5603_ rejects every entity, a result other than MISS can only be a block
            // hit.
            HitResult hitResult = ProjectileUtil.m_278158_(this, this::m_5603_);
            if (hitResult.m_6662_() != HitResult.Type.MISS) {
                this.m_6532_(hitResult);
            }

            this.m_146884_(hitResult.m_82450_());
            this.m_20101_();
            return;
        }

        // A latched hook has no distance limit; it ends only when the owner disappears or fails
        // m_6084_.
        if (owner == null || owner.m_213877_() || !owner.m_6084_()) {
            this.m_146870_();
            return;
        }

        // Once attached, drag the owner toward the hook until it is close enough
        Vec3 toHook = this.m_20182_().m_82546_(owner.m_20182_());
        double distance = toHook.m_82553_();
        // Example: an owner 1.5 away ends the hook, while an owner 10 away gains 0.25 toward the
        // hook this tick.
        if (distance < PULL_DISTANCE) {
            this.m_146870_();
            return;
        }

        Vec3 pull = toHook.m_82541_().m_82490_(PULL_STRENGTH);
        owner.m_20256_(owner.m_20184_().m_82549_(pull));
        owner.f_19864_ = true;
    }

    @Override
    protected void m_8060_(BlockHitResult blockHitResult) {
        super.m_8060_(blockHitResult);
        // Zeroing velocity and moving to the hit location keeps the hook fixed where it latched.
        this.m_20256_(Vec3.f_82478_);
        this.setAttached(true);
        this.m_146884_(blockHitResult.m_82450_());
    }

    @Override
    protected void m_6532_(HitResult result) {
        // Any result that is not a block hit is ignored.
        if (result instanceof BlockHitResult blockHitResult) {
            this.m_8060_(blockHitResult);
        }
    }

    @Override
    protected boolean m_5603_(Entity entity) {
        return false;
    }

    private void setAttached(boolean attached) {
        this.f_19804_.m_135381_(ATTACHED, attached);
    }

    public boolean isAttached() {
        return this.f_19804_.m_135370_(ATTACHED);
    }

    @Override
    protected MovementEmission m_142319_() {
        return MovementEmission.NONE;
    }

    @Override
    public boolean m_6072_() {
        return false;
    }

    @Override
    public boolean m_6783_(double distance) {
        return true;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        Entity owner = this.m_19749_();
        // The packet carries the m_19879_ value of the owner, or of the hook itself when there is
        // no owner.
        return new ClientboundAddEntityPacket(this, owner == null ? this.m_19879_() : owner.m_19879_());
    }

    @Override
    public void m_141965_(ClientboundAddEntityPacket packet) {
        super.m_141965_(packet);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        // Restored in m_7378_, so a reloaded hook resumes pulling instead of flying.
        tag.m_128379_("Attached", this.isAttached());
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.setAttached(tag.m_128471_("Attached"));
    }
}
