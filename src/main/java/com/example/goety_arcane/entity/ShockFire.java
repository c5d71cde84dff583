/*
 * Runs a short-lived, ground-bound electric fire that zaps up to four nearby living non-allies
 * every third pulse, then fades out and removes itself. The constructor sets lifeTicks through
 * MathHelper.secondsToTicks(7). On each update, the f_46443_ branch draws particles and plays
 * occasional sounds. The other branch keeps the fire grounded, calls shockNearby while lifeTicks
 * is above 13, counts down, and broadcasts entity events that m_7822_ handles. Extra damage lives
 * in synched data, and both it and the dying flag go into NBT.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.projectiles.GroundProjectile;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.jetbrains.annotations.Nullable;

public class ShockFire extends GroundProjectile {
    /**
     * Synched float added to every zap's base damage. m_8097_ gives it a default of 0, so zaps use
     * only the base formula until setExtraDamage is called.
     */
    public static final EntityDataAccessor<Float> DATA_EXTRA_DAMAGE =
            SynchedEntityData.m_135353_(ShockFire.class, EntityDataSerializers.f_135029_);

    /**
     * Set by event 7 in m_7822_, so the reset of lifeTicks to 26 happens only once. It is also
     * saved under "Dying".
     */
    public boolean isDying;
    /**
     * Incremented on every shockNearby call, and only every third call zaps. It is not saved, so
     * the count restarts from 0 after loading.
     */
    private int shockTick;

    /**
     * Starts with the fixed seven-second lifetime. Every other constructor delegates here, so they
     * all share it.
     */
    public ShockFire(EntityType<? extends Entity> type, Level level) {
        super((EntityType) type, level);
        this.m_146922_(0.0F);
        this.lifeTicks = MathHelper.secondsToTicks(7);
    }

    /**
     * Owner may be null. In that case shockNearby skips the owner and ally filtering against a
     * real entity and deals one generic hit instead of two halves.
     */
    public ShockFire(Level world, double x, double y, double z, @Nullable LivingEntity owner) {
        this(ModEntities.SHOCK_FIRE.get(), world);
        this.setOwner(owner);
        this.m_6034_(x, y, z);
    }

    /**
     * Same as the coordinate constructor, but takes the position from a Vec3.
     */
    public ShockFire(Level world, Vec3 pos, @Nullable LivingEntity owner) {
        this(ModEntities.SHOCK_FIRE.get(), world);
        this.setOwner(owner);
        this.m_6034_(pos.m_7096_(), pos.m_7098_(), pos.m_7094_());
    }

    public boolean isDying() { return isDying; }

    public void setDying(boolean dying) { isDying = dying; }

    public float getExtraDamage() { return this.f_19804_.m_135370_(DATA_EXTRA_DAMAGE); }

    public void setExtraDamage(float damage) { this.f_19804_.m_135381_(DATA_EXTRA_DAMAGE, damage); }

    /**
     * super must run first. The extra-damage accessor is then defined here with a default of 0,
     * before any getter or setter reads it.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_EXTRA_DAMAGE, 0.0F);
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
        // Each key is checked with m_128441_, so a tag lacking it keeps the defaults: not dying,
        // extra damage 0.
        super.m_7378_(compound);
        if (compound.m_128441_("Dying")) this.setDying(compound.m_128471_("Dying"));
        if (compound.m_128441_("ExtraDamage")) this.setExtraDamage(compound.m_128457_("ExtraDamage"));
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
        // Writes the two keys that m_7378_ reads back.
        super.m_7380_(compound);
        compound.m_128379_("Dying", this.isDying());
        compound.m_128350_("ExtraDamage", this.getExtraDamage());
    }

    public float m_213856_() { return 1.0F; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            // The client counts down only from 26 down, because its value is aligned to 26 by
            // event 7. getAnimationProgress reads this local count.
            if (this.lifeTicks <= 26) this.lifeTicks--;
            // Two particles per update, scattered within half the bounding box width horizontally.
            for (int i = 0; i < 2; i++) {
                this.m_9236_().m_7106_(ModParticleTypes.SPELL_ELECTRIC.get(),
                        this.m_20208_(0.5), this.m_20187_(), this.m_20262_(0.5), 0, 0, 0);
            }
            // Roughly a 1-in-24 chance per update to play a sound at the block centre, with volume
            // 1 to 2 and pitch 0.3 to 1.0.
            if (this.m_9236_().f_46441_.m_188503_(24) == 0) {
                this.m_9236_().m_7785_(this.m_20183_().m_123341_() + 0.5,
                        this.m_20183_().m_123342_() + 0.5,
                        this.m_20183_().m_123343_() + 0.5,
                        SoundEvents.f_11936_, SoundSource.BLOCKS,
                        1.0F + this.m_9236_().f_46441_.m_188501_(),
                        this.m_9236_().f_46441_.m_188501_() * 0.7F + 0.3F, false);
            }
        } else {
            if (!this.m_20068_()) MobUtil.moveDownToGround(this);
            // Zaps stop once lifeTicks reaches 13, so the last part of the fade-out is harmless.
            // At lifeTicks 14 a zap still runs before the decrement brings it to 13.
            if (this.lifeTicks > 13) shockNearby();
            this.lifeTicks--;
            // Event 7 starts the client-side fade-out, event 6 plays the extinguish sound
            if (this.lifeTicks <= 26) this.m_9236_().m_7605_(this, (byte) 7);
            // Removal happens once the count passes 0, at lifeTicks -1.
            if (this.lifeTicks < 0) this.m_146870_();
            // When m_20077_ is true, event 6 is broadcast before removal so the handler can play
            // its sound.
            if (this.m_20077_()) {
                this.m_9236_().m_7605_(this, (byte) 6);
                this.m_146870_();
            }
        }
    }

    /**
     * Gathers living entities within the box inflated by 2 that pass the filter, and handles only
     * the first four. Each one gets a bolt packet drawn from 0.5 above the fire to its mid-height,
     * a hit, and a sound.
     */
    private void shockNearby() {
        this.shockTick++;
        if (this.shockTick % 3 != 0) return;
        LivingEntity owner = this.getOwner();
        List<LivingEntity> targets = this.m_9236_().m_6443_(LivingEntity.class,
                this.m_20191_().m_82400_(2.0),
                e -> e.m_6084_() && !e.m_20147_() && e != owner && !MobUtil.areAllies(owner, e));
        int count = 0;
        // Rolled once per pulse with a 10% chance, so either every target in the pulse takes the
        // advanced path or none does.
        boolean advanced = this.m_9236_().f_46441_.m_188501_() < 0.1F;
        for (LivingEntity target : targets) {
            if (count >= 4) break;
            Vec3 from = new Vec3(this.m_20185_(), this.m_20186_() + 0.5, this.m_20189_());
            Vec3 to = new Vec3(target.m_20185_(),
                    target.m_20186_() + target.m_20206_() / 2.0F,
                    target.m_20189_());
            ModNetwork.sendToALL(new SThunderBoltPacket(from, to, 10));
            // Takes the larger of 1.8 and 0.3% of m_21233_, then adds the extra damage. For
            // example, 1000 gives 3.0, plus an extra of 2 makes 5.0; 200 gives 0.6, which is
            // raised to 1.8.
            float baseDamage = Math.max(1.8F, target.m_21233_() * 0.003F) + this.getExtraDamage();
            if (advanced) {
                // If base damage would bring m_21223_ to 0 or below, it deals 300 times m_21233_
                // through source m_287287_. Otherwise it lowers the value directly with m_21153_
                // and makes no damage call.
                if (target.m_21223_() - baseDamage <= 0.0F) {
                    target.m_6469_(target.m_269291_().m_287287_(), 300.0F * target.m_21233_());
                } else {
                    target.m_21153_(target.m_21223_() - baseDamage);
                }
            } else {
                // f_19802_ is set to 2 before each m_6469_ call, including between the two halves,
                // so both calls start from the same value.
                target.f_19802_ = 2;
                float halfDamage = baseDamage / 2.0F;
                // With an owner, damage is split into a hellfire half and a directShock half that
                // together equal base damage. Without one, a single full-strength m_269548_ hit is
                // dealt.
                if (owner != null) {
                    target.m_6469_(ModDamageSource.hellfire(this, owner), halfDamage);
                    target.f_19802_ = 2;
                    target.m_6469_(ModDamageSource.directShock(owner), halfDamage);
                } else {
                    target.m_6469_(target.m_269291_().m_269548_(), baseDamage);
                }
            }
            this.m_9236_().m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_12089_, SoundSource.HOSTILE, 0.5F, 1.0F);
            count++;
        }
    }

    /**
     * Stays at 1 until lifeTicks drops to 24, then falls linearly and is floored at 0. At
     * lifeTicks 12 it is 1 - 12/24 = 0.5; at -1 the floor gives 0.
     */
    public float getAnimationProgress(float partialTicks) {
        return this.lifeTicks <= 24
                ? Math.max(1.0F - (24.0F - this.lifeTicks) / 24.0F, 0.0F)
                : 1.0F;
    }

    @Override
    public void m_7822_(byte id) {
        super.m_7822_(id);
        // Event 6 plays the sound unless m_20067_ is true.
        if (id == 6 && !this.m_20067_()) {
            this.m_9236_().m_7785_(this.m_20185_(), this.m_20186_(), this.m_20189_(),
                    SoundEvents.f_11937_, this.m_5720_(), 1.0F, 1.0F, false);
        }
        // Event 7 arrives on every update once the server's lifeTicks is 26 or less. The isDying
        // guard keeps the reset to 26 from restarting the client countdown each time.
        if (id == 7 && !this.isDying()) {
            this.lifeTicks = 26;
            this.setDying(true);
        }
    }

    /**
     * Uses Forge's NetworkHooks spawning packet to create the entity on clients.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
