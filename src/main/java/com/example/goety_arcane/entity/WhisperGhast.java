/*
 * A MiniGhast variant that attacks through a nested soul-bolt goal instead of the parent's attack.
 * addFireballGoal registers SoulBoltAttackGoal at priority 7. The goal counts up chargeTime while
 * the target is close enough and passes m_142582_, plays a sound at 20 and fires at 40. The
 * windStaff flag decides whether a WindSoulBolt or a plain SoulBolt is created, and it is saved
 * and loaded under the "WindStaff" key. Health in both attribute methods comes from
 * AttributesConfig.MiniGhastHealth.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ally.MiniGhast;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.utils.MobUtil;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class WhisperGhast extends MiniGhast {
    // Whether this ghast fires wind soul bolts instead of plain soul bolts
    private boolean windStaff = false;

    public WhisperGhast(EntityType<? extends MiniGhast> type, Level worldIn) {
        super(type, worldIn);
    }

    public void setWindStaff(boolean wind) {
        this.windStaff = wind;
    }

    public boolean isWindStaff() {
        return this.windStaff;
    }

    // Override to add the single-target soul bolt attack goal
    public void addFireballGoal() {
        // Priority 7 in f_21345_; lower numbers there take precedence.
        this.f_21345_.m_25352_(7, new WhisperGhast.SoulBoltAttackGoal(this));
    }
    
    /**
     * A single MobType created here and returned for every WhisperGhast, so all of them report the
     * same instance.
     */
    private static final MobType WIND = new MobType();

    @Override
    public MobType m_6336_() {
        return WIND;
    }
    
    public static AttributeSupplier.Builder setCustomAttributes() {
        // Health is read from config when the builder is made; the second attribute is fixed at
        // 32.0.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.MiniGhastHealth.get())
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    public void setConfigurableAttributes(){
        // Applies the same config value as setCustomAttributes, but to this entity's existing
        // attribute instance.
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.MiniGhastHealth.get());
    }

    // Save / load windStaff flag
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // The key must match the one written in m_7380_ below.
        this.windStaff = tag.m_128471_("WindStaff");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("WindStaff", this.windStaff);
    }

    // Single-target SoulBolt attack goal
    static class SoulBoltAttackGoal extends Goal {
        private final WhisperGhast ghast;
        /**
         * Ticks spent charging; it rises while the target can be engaged, drops by one per tick
         * otherwise, and returns to 0 after each shot.
         */
        public int chargeTime;
        public boolean shotTimes;

        public SoulBoltAttackGoal(WhisperGhast ghast) {
            this.ghast = ghast;
        }

        @Override
        public boolean m_8036_() {
            // The goal is eligible whenever m_5448_ returns a non-null entity.
            return this.ghast.m_5448_() != null;
        }

        @Override
        public void m_8056_() {
            this.chargeTime = 0;
            this.shotTimes = true;
        }

        @Override
        public void m_8041_() {
            // Clears the charging flag so the ghast does not stay in its charging state after the
            // goal ends.
            this.ghast.setCharging(false);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.ghast.m_5448_();
            float maxDistance = 64.0F;
            // Charging needs both the distance test against m_14207_(64.0F) and m_142582_ to pass;
            // otherwise the else branch drains the charge.
            if (target != null && target.m_20280_(ghast) < Mth.m_14207_(maxDistance) && this.ghast.m_142582_(target)) {
                Level world = this.ghast.m_9236_();
                ++this.chargeTime;
                if (this.chargeTime == 20) {
                    this.shotTimes = this.ghast.f_19796_.m_188501_() >= 0.25F;
                    if (!this.ghast.m_20067_()) {
                        // Pitch jitter is the difference of two random floats times 0.2, so it
                        // stays within ±0.2 of m_6100_().
                        this.ghast.m_5496_(SoundEvents.f_11924_, 2.0F, (this.ghast.f_19796_.m_188501_() - this.ghast.f_19796_.m_188501_()) * 0.2F + this.ghast.m_6100_());
                    }
                }

                if (this.chargeTime == 40) {
                    double forwardOffset = 2.0D;
                    Vec3 look = this.ghast.m_20252_(1.0F);
                    // The aim starts 2 blocks ahead along the look vector's x and z; with the
                    // ghast at x 0, look x 1 and target x 10, dx is 10 − 2 = 8.
                    double dx = target.m_20185_() - (this.ghast.m_20185_() + look.f_82479_ * forwardOffset);
                    // Vertical aim compares the two entities' half-height points instead of feet
                    // positions.
                    double dy = target.m_20227_(0.5D) - this.ghast.m_20227_(0.5D);
                    double dz = target.m_20189_() - (this.ghast.m_20189_() + look.f_82481_ * forwardOffset);
                    if (!this.ghast.m_20067_()) {
                        this.ghast.m_5496_(SoundEvents.f_11923_, 2.0F, (this.ghast.f_19796_.m_188501_() - this.ghast.f_19796_.m_188501_()) * 0.2F + 1.0F);
                    }

                    SoulBolt soulBolt;
                    if (this.ghast.windStaff) {
                        soulBolt = new WindSoulBolt(this.ghast.m_20185_() + look.f_82479_ * forwardOffset, this.ghast.m_20188_() - 0.7D, this.ghast.m_20189_() + look.f_82481_ * forwardOffset, dx, dy, dz, world);
                    } else {
                        soulBolt = new SoulBolt(this.ghast.m_20185_() + look.f_82479_ * forwardOffset, this.ghast.m_20188_() - 0.7D, this.ghast.m_20189_() + look.f_82481_ * forwardOffset, dx, dy, dz, world);
                    }
                    // configured damage plus the ghast's fireball bonus
                    soulBolt.setExtraDamage((float) AttributesConfig.MiniGhastDamage.get().doubleValue() + ghast.getFireBallDamage());
                    // The ghast is set as the bolt's owner before the bolt is added to the world.
                    soulBolt.m_5602_(this.ghast);
                    world.m_7967_(soulBolt);
                    // Resetting to 0 means each following shot needs another 40 ticks of charging.
                    this.chargeTime = 0;
                }
            } else if (this.chargeTime > 0) {
                // Losing the target drains the charge one tick at a time, so a brief break does
                // not wipe all progress.
                --this.chargeTime;
            }

            // Only counts 21 through 39 set the flag; at 40 the shot resets the count to 0, which
            // turns it off.
            this.ghast.setCharging(this.chargeTime > 20);
        }
    }
}
