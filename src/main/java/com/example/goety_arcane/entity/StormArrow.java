/*
 * Extends an arrow with effects that depend on fields set before firing. applyBossEmpowerment can
 * derive those fields from a lit-letter count, using tables shared with SufferingBowItem. While
 * flying, the arrow has no gravity for 10 + durationTicks ticks and is removed after 200 ticks
 * unless f_36703_ is set. Bolt flags 0 and 2 drive periodic zaps, and awakened long charges drop
 * UpdraftBlast entities along the path. On hitting a living target, m_7761_ heals the owner,
 * applies spasm and stun effects, adds a health-scaled bonus hit, and repairs a held
 * SufferingBowItem. Awakened long charges also trigger a knockback burst and spawn three
 * ShockFires.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.SmashParticleOption;
import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.projectiles.DeathArrow;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.common.network.ModNetwork;
import com.Polarice3.Goety.common.network.server.SThunderBoltPacket;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.example.goety_arcane.effect.ModEffects;
import com.example.goety_arcane.item.SufferingBowItem;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Arrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class StormArrow extends DeathArrow {
    /**
     * These share the bow's arrays, and the loops below run over their full lengths.
     */
    private static final float[] VEL_BONUSES = SufferingBowItem.VEL_BONUSES;
    private static final float[] PRECISE_INACCURACY = SufferingBowItem.PRECISE_INACCURACY;
    private static final float[] PRECISE_CRIT = SufferingBowItem.PRECISE_CRIT;
    private static final float[] DUR_BONUSES = SufferingBowItem.DUR_BONUSES_TICK;

    /**
     * Each level adds 4% of the target's m_21223_ as an extra hit on impact. At 0 the extra hit is
     * skipped.
     */
    public int powerLevel = 0;
    /**
     * Extends the gravity-free period past its base of 10 ticks. applyBossEmpowerment adds to it
     * rather than replacing it.
     */
    public int durationTicks = 0;
    /**
     * Both awakened and longCharge must be true for updrafts and the horn burst.
     */
    public boolean awakened = false;
    public boolean longCharge = false;
    /**
     * Flag 0 zaps while f_36703_ is false and flag 2 zaps once it is true. Flag 1 raises the spasm
     * amplifier. Flag 3 adds a further spasm level together with flag 1, and +4 zap damage
     * together with flag 0 or 2.
     */
    public final boolean[] boltFlags = new boolean[4];
    /**
     * Updrafts spawn only when the new spot is at least 3 blocks (squared distance 9) from this
     * one. It is not saved.
     */
    private Vec3 lastUpdraftPos = Vec3.f_82478_;

    public StormArrow(EntityType<? extends Arrow> type, Level level) {
        super((EntityType) type, level);
    }

    public StormArrow(Level level, LivingEntity owner) {
        super(level, owner);
    }

    public void setPowerLevel(int lv) { this.powerLevel = lv; }

    public void setDurationTicks(int ticks) { this.durationTicks = ticks; }

    public void setAwakened(boolean v) { this.awakened = v; }

    public void setLongCharge(boolean v) { this.longCharge = v; }

    /**
     * Indexes outside 0 to 3 are ignored without error.
     */
    public void setBoltFlag(int index, boolean value) {
        if (index >= 0 && index < 4) boltFlags[index] = value;
    }

    /**
     * Starts at 1 and adds entry i once litCount reaches 17 - i. So 17 or more adds every entry,
     * and 15 adds the entries from index 2 onward.
     */
    public static float velocityMultiplier(int litCount) {
        float m = 1.0F;
        for (int i = 0; i < VEL_BONUSES.length; i++) {
            if (litCount > 16 - i) m += VEL_BONUSES[i];
        }
        return m;
    }

    /**
     * Adds entry i once litCount reaches 7 - i. So 7 or more sums the whole table, and 5 sums the
     * entries from index 2 onward.
     */
    public static float inaccuracyReduction(int litCount) {
        float r = 0.0F;
        for (int i = 0; i < PRECISE_INACCURACY.length; i++) {
            if (litCount > 6 - i) r += PRECISE_INACCURACY[i];
        }
        return r;
    }

    /**
     * Only ever turns flags on or adds time, so repeated calls accumulate. A litCount of 0 or
     * below changes nothing.
     */
    public void applyBossEmpowerment(int litCount, RandomSource random) {
        if (litCount <= 0) return;
        if (litCount > 11) awakened = true;
        // Flag 3 turns on from 8, flag 2 from 9, flag 1 from 10, and flag 0 from 11.
        for (int i = 0; i < 4; i++) if (litCount > 10 - i) boltFlags[i] = true;
        int dur = 0;
        // Entry i of DUR_BONUSES counts once litCount reaches 4 - i, and 16 times
        // Mth.m_14045_(litCount, 0, 4) is added on top.
        for (int i = 0; i < DUR_BONUSES.length; i++) {
            if (litCount > 3 - i) dur += DUR_BONUSES[i];
        }
        durationTicks += dur + 16 * Mth.m_14045_(litCount, 0, 4);
        float crit = 0.0F;
        for (int i = 0; i < PRECISE_CRIT.length; i++) {
            if (litCount > 6 - i) crit += PRECISE_CRIT[i];
        }
        // The summed table gives one chance, rolled once here. m_36762_(true) is called only on
        // success and is never cleared.
        if (crit > 0.0F && random.m_188501_() < crit) m_36762_(true);
    }

    private boolean anyBoltActive() {
        for (boolean f : boltFlags) if (f) return true;
        return false;
    }

    private void zapNearby(ServerLevel world) {
        // The owner is null when m_19749_ is not living, and then damage falls back to the
        // m_269548_ source.
        LivingEntity owner = (this.m_19749_() instanceof LivingEntity le) ? le : null;
        List<Entity> list = world.m_6249_(this, this.m_20191_().m_82400_(4.0),
                e -> e instanceof LivingEntity le && !MobUtil.areAllies(owner, le));
        float damage = 4.0F;
        // Damage rises from 4 to 8 only when flag 3 is paired with flag 0 or flag 2.
        if (boltFlags[3] && (boltFlags[0] || boltFlags[2])) damage += 4.0F;
        Vec3 from = this.m_146892_();
        int count = 0;
        for (Entity entity : list) {
            // At most the first two matching entities are hit per call.
            if (count >= 2) break;
            if (entity instanceof LivingEntity target) {
                Vec3 to = new Vec3(target.m_20185_(),
                        target.m_20186_() + target.m_20206_() / 2.0F,
                        target.m_20189_());
                ModNetwork.sendToALL(new SThunderBoltPacket(from, to, 10));
                target.m_6469_(owner != null ? ModDamageSource.directShock(owner)
                                : this.m_269291_().m_269548_(), damage);
                world.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                        ModSounds.ZAP.get(), SoundSource.PLAYERS, 1.0F, 1.0F);
                count++;
            }
        }
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        int noGravityTicks = 10 + durationTicks;
        // Set only in the branch where f_46443_ is false. For example, durationTicks 32 keeps
        // gravity off until f_19797_ reaches 42.
        if (!this.m_9236_().f_46443_) this.m_20242_(this.f_19797_ < noGravityTicks);
        // The early return skips the zap and updraft logic on the removal update.
        if (this.f_19797_ > 200 && !this.f_36703_) {
            this.m_146870_();
            return;
        }
        // Runs every 80 ticks. Only flag 0 (in flight) or flag 2 (after f_36703_) leads to a call;
        // flags 1 and 3 alone make the check pass but zap nothing.
        if (anyBoltActive() && !this.m_9236_().f_46443_ && this.f_19797_ % 80 == 0) {
            ServerLevel world = (ServerLevel) this.m_9236_();
            if (!this.f_36703_ && boltFlags[0]) zapNearby(world);
            if (this.f_36703_ && boltFlags[2]) zapNearby(world);
        }
        if (awakened && longCharge && !this.m_9236_().f_46443_ && !this.f_36703_) {
            Vec3 pos = this.m_20182_();
            // Walk down through air to the first solid block below the arrow
            BlockPos groundPos = BlockPos.m_274561_(pos.f_82479_, pos.f_82480_, pos.f_82481_);
            // The descent stops at m_141937_, so a column of air ends the loop.
            while (groundPos.m_123342_() > this.m_9236_().m_141937_()
                    && this.m_9236_().m_8055_(groundPos.m_7495_()).m_60795_()) {
                groundPos = groundPos.m_7495_();
            }
            // The updraft goes in the air block above the ground found.
            BlockPos spawnPos = groundPos.m_7494_();
            // The first spawn compares against the starting lastUpdraftPos. After that, updrafts
            // space out at least 3 blocks apart along the path.
            if (this.lastUpdraftPos.m_82557_(Vec3.m_82512_(spawnPos)) >= 9.0) {
                UpdraftBlast updraft = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(),
                        this.m_9236_());
                updraft.setOwner((LivingEntity) this.m_19749_());
                updraft.m_6034_((double)spawnPos.m_123341_() + 0.5F, spawnPos.m_123342_(),
                        (double)spawnPos.m_123343_() + 0.5F);
                this.m_9236_().m_7967_(updraft);
                this.lastUpdraftPos = Vec3.m_82512_(spawnPos);
            }
        }
    }

    @Override
    protected void m_7761_(LivingEntity target) {
        super.m_7761_(target);
        // The bonus is 0 without flag 1, 1 with flag 1, and 2 with flags 1 and 3; flag 3 alone
        // adds nothing.
        int spasmsBonus = 0;
        if (this.boltFlags[1]) spasmsBonus++;
        if (this.boltFlags[1] && this.boltFlags[3]) spasmsBonus++;

        if (this.m_19749_() instanceof StormBoss boss) {
            if (!boss.isSmited()) {
                // If Mth.m_14045_ returns 2, lifesteal is 0.7, so the heal is 1.7, or 4.7 once
                // healthIsHalved is true.
                float finLifesteal = 0.0F;
                if (boss.isBoosted() && boss.isRightWeather()) {
                    int litFin = Mth.m_14045_(boss.getLitLetterCount() - 4, 0, 3);
                    finLifesteal = 0.35F * litFin;
                }
                if (MobUtil.healthIsHalved(boss)) boss.m_5634_(4.0F + finLifesteal);
                else boss.m_5634_(1.0F + finLifesteal);
            }

            // A boosted first phase gives spasms at amplifier 1 + bonus for 100 ticks. An
            // unboosted first phase gives nothing from this branch.
            if (!boss.isSecondPhase() && boss.isBoosted()) {
                target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                        100, 1 + spasmsBonus, false, false));
            }

            // The second phase adds stuns only when isMonolithPower is true: 20 ticks when
            // unboosted, or 30 ticks with one higher spasm amplifier when boosted.
            if (boss.isSecondPhase()) {
                if (!boss.isBoosted()) {
                    target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                            100, 1 + spasmsBonus, false, false));
                    if (boss.isMonolithPower())
                        target.m_7292_(new MobEffectInstance(GoetyEffects.STUNNED.get(),
                                20, 0, false, false));
                } else {
                    target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                            100, 2 + spasmsBonus, false, false));
                    if (boss.isMonolithPower())
                        target.m_7292_(new MobEffectInstance(GoetyEffects.STUNNED.get(),
                                30, 0, false, false));
                }
            }
        } else if (this.m_19749_() instanceof LivingEntity owner) {
            // For other living owners, the phase comes from health at or below half of m_21233_.
            // The heal is 4 or 1 and is skipped when m_6060_ is true.
            boolean isSecondPhase = owner.m_21223_() <= owner.m_21233_() * 0.5F;
            if (!owner.m_6060_()) owner.m_5634_(isSecondPhase ? 4.0F : 1.0F);

            boolean isBoosted = owner.m_21023_(GoetyEffects.ELECTRIFIED.get());
            // Unlike the boss branch, this value comes from the target's m_21230_ being at most
            // 10, not from the owner.
            boolean isMonolithPower = target.m_21230_() <= 10;

            if (!isSecondPhase && isBoosted) {
                target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                        100, 1 + spasmsBonus, false, false));
            } else if (!isSecondPhase) {
                target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                        100, spasmsBonus, false, false));
            }

            if (isSecondPhase) {
                if (!isBoosted) {
                    target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                            100, 1 + spasmsBonus, false, false));
                    if (isMonolithPower)
                        target.m_7292_(new MobEffectInstance(GoetyEffects.STUNNED.get(),
                                20, 0, false, false));
                } else {
                    target.m_7292_(new MobEffectInstance(GoetyEffects.SPASMS.get(),
                            100, 2 + spasmsBonus, false, false));
                    if (isMonolithPower)
                        target.m_7292_(new MobEffectInstance(GoetyEffects.STUNNED.get(),
                                30, 0, false, false));
                }
            }
        }

        if (this.powerLevel > 0 && this.m_19749_() instanceof LivingEntity) {
            // Uses m_21223_ after the base hit. For example, powerLevel 2 against 50 gives 4.0.
            // f_19802_ is zeroed just before the call.
            float bonus = target.m_21223_() * 0.04F * this.powerLevel;
            if (bonus > 0.0F) {
                target.f_19802_ = 0;
                target.m_6469_(this.m_269291_().m_269418_(
                        this, (LivingEntity) this.m_19749_()), bonus);
            }
        }

        if (this.m_19749_() instanceof Player player) {
            ItemStack mainHand = player.m_21205_();
            // Prefers the main hand and falls back to the off hand, and does nothing if neither
            // holds the bow.
            ItemStack bowStack = (mainHand.m_41720_() instanceof SufferingBowItem)
                    ? mainHand : player.m_21206_();
            if (bowStack.m_41720_() instanceof SufferingBowItem) {
                int dmg = bowStack.m_41773_();
                int max = bowStack.m_41776_();
                // Lowers the value read by m_41773_ by 1 while it is below half of m_41776_,
                // otherwise by 4, and never below 0. With a maximum of 384, 100 becomes 99 and 300
                // becomes 296.
                int repair = (dmg < max / 2) ? 1 : 4;
                bowStack.m_41721_(Math.max(0, dmg - repair));
            }
        }

        if (this.awakened && this.longCharge && this.m_19749_() instanceof LivingEntity owner) {
            ServerLevel serverLevel = (ServerLevel) target.m_9236_();
            float hornRadius = 12.0F;
            int potency = 3;
            int hornDuration = 3;
            ColorUtil colorUtil = new ColorUtil(0xFFFFFF);

            serverLevel.m_8767_(new CircleExplodeParticleOption(
                            colorUtil.red(), colorUtil.green(), colorUtil.blue(),
                            hornRadius * 2.0F, (int) hornRadius),
                    target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(),
                    0, 0.0, 0.0, 0.0, 0.0);
            serverLevel.m_8767_(new SmashParticleOption(colorUtil, (int) hornRadius, 10),
                    target.m_20185_(), target.m_20186_() + 1.0, target.m_20189_(),
                    1, 0.0, 0.0, 0.0, 0.0);

            // Every non-ally within 12 of the target's box is pushed horizontally away from the
            // target with strength 7 (4 + potency) and 0.2 upward. Each one also gets both effects
            // at amplifier 3 for secondsToTicks(3).
            for (LivingEntity entity : serverLevel.m_45976_(LivingEntity.class,
                    target.m_20191_().m_82400_(hornRadius))) {
                if (!MobUtil.areAllies(owner, entity)) {
                    double power = 4.0 + potency;
                    double dx = entity.m_20185_() - target.m_20185_();
                    double dz = entity.m_20189_() - target.m_20189_();
                    // The 0.001 floor avoids dividing by zero for an entity directly above or
                    // below, such as the target itself, which then gets no horizontal push.
                    double dist = Math.max(Math.sqrt(dx * dx + dz * dz), 0.001);
                    MobUtil.push(entity, dx / dist * power, 0.2, dz / dist * power);
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_,
                            MathHelper.secondsToTicks(hornDuration), potency));
                    entity.m_7292_(new MobEffectInstance(MobEffects.f_19599_,
                            MathHelper.secondsToTicks(hornDuration), potency));
                }
            }

            serverLevel.m_6263_(null, target.m_20185_(), target.m_20186_(),
                    target.m_20189_(), ModSounds.WIND_HORN.get(), SoundSource.PLAYERS, 3.0F, 1.0F);

            // Three ShockFires are placed at random angles, 2 to 4 blocks horizontally from the
            // target at its height, and all share the arrow's owner.
            for (int s = 0; s < 3; s++) {
                double angle = this.f_19796_.m_188500_() * Math.PI * 2.0;
                double dist = 2.0 + this.f_19796_.m_188500_() * 2.0;
                double sx = target.m_20185_() + Math.cos(angle) * dist;
                double sz = target.m_20189_() + Math.sin(angle) * dist;
                ShockFire shockFire = new ShockFire(serverLevel, sx, target.m_20186_(), sz, owner);
                serverLevel.m_7967_(shockFire);
            }

            // Applies LIGHTNING_MARK for 1540 ticks and DOOM at amplifier 6 for 140 ticks.
            target.m_7292_(new MobEffectInstance(ModEffects.LIGHTNING_MARK.get(), 1540, 0, false, false));
            target.m_7292_(new MobEffectInstance(GoetyEffects.DOOM.get(), 140, 6, false, false));
        }
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("PowerLevel", this.powerLevel);
        tag.m_128405_("DurationTicks", this.durationTicks);
        tag.m_128379_("Awakened", this.awakened);
        tag.m_128379_("LongCharge", this.longCharge);
        // Bolt flags are stored as "Bolt0" to "Bolt3", matching the loop in m_7378_.
        for (int i = 0; i < this.boltFlags.length; i++) {
            tag.m_128379_("Bolt" + i, this.boltFlags[i]);
        }
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Reads each key without a presence check. lastUpdraftPos is not restored, so it keeps its
        // starting value after loading.
        this.powerLevel = tag.m_128451_("PowerLevel");
        this.durationTicks = tag.m_128451_("DurationTicks");
        this.awakened = tag.m_128471_("Awakened");
        this.longCharge = tag.m_128471_("LongCharge");
        for (int i = 0; i < this.boltFlags.length; i++) {
            this.boltFlags[i] = tag.m_128471_("Bolt" + i);
        }
    }
}
