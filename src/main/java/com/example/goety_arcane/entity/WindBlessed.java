/*
 * Runs a boss illager that fights with a fixed table of wind and storm spells, each with its own
 * cooldown slot, chosen by four custom goals at priorities 1 to 4 plus a surround goal at 5. On
 * the server, a per-update routine counts down every cooldown, grades the hits taken in 100-update
 * windows, tracks the target's position and health, runs passive healing and frontal projectile
 * deflection, and keeps an active whirlwind going. Each cast sets castingTime and a synced spell
 * id. CastingSpellGoal then holds the mob still, and the other goals act only when no cast runs
 * and the shared coolDown is zero. Dropping below half health starts a one-off special phase, and
 * its end turns on phase2, which unlocks storm spells and lowers the damage caps.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.ally.SpriteMob;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.BarricadeSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.BurrowingSpell;
import com.Polarice3.Goety.common.magic.spells.storm.DischargeSpell;
import com.Polarice3.Goety.common.magic.spells.storm.LightningSpell;
import com.Polarice3.Goety.common.magic.spells.storm.MonsoonSpell;
import com.Polarice3.Goety.common.magic.spells.storm.ThunderboltSpell;
import com.Polarice3.Goety.common.magic.spells.storm.ThunderstormSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CushionSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CycloneSpell;
import com.Polarice3.Goety.common.magic.spells.wind.LaunchSpell;
import com.Polarice3.Goety.common.magic.spells.wind.RazorWindSpell;
import com.Polarice3.Goety.common.magic.spells.wind.UpdraftSpell;
import com.Polarice3.Goety.common.magic.spells.wind.WhirlwindSpell;
import com.Polarice3.Goety.common.magic.spells.wind.WindBlastSpell;
import com.Polarice3.Goety.common.magic.spells.wind.WindHornSpell;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.magic.spells.SlowWhirlwindSpell;
import com.example.goety_arcane.magic.spells.WindCascadeSpell;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WindBlessed extends HuntingIllagerEntity {
    /**
     * Holds 0 when idle, otherwise the ordinal of the spell being cast plus one. Clients read it
     * through isCastingSpell2 because they cannot see castingTime.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL = SynchedEntityData.m_135353_(WindBlessed.class, EntityDataSerializers.f_135027_);
    /**
     * Holds the boss bar's id as a string, written only where the bar is built, so the default
     * empty string means no bar id has been set.
     */
    public static final EntityDataAccessor<String> BOSS_EVENT_ID = SynchedEntityData.m_135353_(WindBlessed.class, EntityDataSerializers.f_135030_);
    private static final EntityDataAccessor<Boolean> IN_SPECIAL_PHASE = SynchedEntityData.m_135353_(WindBlessed.class, EntityDataSerializers.f_135035_);
    /**
     * Receives System.currentTimeMillis() after each successful hit, so it is wall-clock
     * milliseconds, not ticks.
     */
    public static final EntityDataAccessor<Long> LAST_HURT_TIMESTAMP = SynchedEntityData.m_135353_(WindBlessed.class, EntityDataSerializers.f_244073_);

    /**
     * Counts the updates left in the current cast; m_8024_ lowers it, and any positive value makes
     * CastingSpellGoal start and freeze movement.
     */
    protected int castingTime;
    /**
     * Set to 10 when a cast or clone summon ends, it keeps MainCombatGoal and EmergencyGoal from
     * starting until it is counted back to zero.
     */
    protected int coolDown;

    /**
     * Each constant pairs one shared Spell instance with its cooldown in ticks. The ordinal
     * indexes spellCoolDown and, plus one, is the synced casting id. Saved cooldowns are keyed by
     * constant name, so reordering constants changes the synced ids but not saved data.
     */
    enum BlessedSpell {
        RAZOR_WIND(new RazorWindSpell(), 40),
        LAUNCH(new LaunchSpell(), 60),
        UPDRAFT(new UpdraftSpell(), 100),
        WHIRLWIND(new WhirlwindSpell(), 160),
        SLOW_WHIRLWIND(new SlowWhirlwindSpell(), 160),
        WIND_HORN(new WindHornSpell(), 160),
        WIND_BLAST(new WindBlastSpell(), 200),
        CYCLONE(new CycloneSpell(), 240),
        BARRICADE(new BarricadeSpell(), 180),
        SOUL_HEAL(new SoulHealSpell(), 300),
        BURROWING(new BurrowingSpell(), 120),
        LIGHTNING(new LightningSpell(), 160),
        CUSHION(new CushionSpell(), 100),
        GUST_FRONT(new WindCascadeSpell(), 200),
        DISCHARGE(new DischargeSpell(), 200),
        MONSOON(new MonsoonSpell(), 300),
        THUNDERBOLT(new ThunderboltSpell(), 240);

        final Spell spell;
        final int cooldown;
        BlessedSpell(Spell spell, int cooldown) {
            this.spell = spell;
            this.cooldown = cooldown;
        }
    }

    /**
     * Sized from the enum so that every constant has a slot, and each slot counts down in the
     * per-update routine and is clamped at zero.
     */
    protected int[] spellCoolDown = new int[BlessedSpell.values().length];
    private ServerBossEvent bossEvent;

    /**
     * Mirrors the special phase goal's remaining ticks so the count survives a save and a goal
     * restart; specialPhaseTotalTicks fixes the phase at 400 updates.
     */
    protected int specialPhaseTimer = 0;
    protected int specialPhaseCooldown = 0;
    protected int specialPhaseTotalTicks = 400;
    protected int specialPhaseGlobalCooldown = 1700;
    /**
     * While true, the special phase goal cannot start again. It is cleared only when phase2 is
     * reset after 100 updates at full health with no target.
     */
    protected boolean specialPhaseUsed = false;
    /**
     * Once true, it unlocks lightning, cyclone, monsoon and discharge in combat. It also doubles
     * the fall-effect damage value, lowers the damage caps and keeps the CHARGED effect applied.
     */
    protected boolean phase2 = false;
    protected int lightningSubPhaseTick = 0;
    protected int lightningDistanceIndex = 2;
    /**
     * Set to 200 after an emergency launch so that launch cannot repeat within that many updates,
     * even if the LAUNCH cooldown runs out first.
     */
    protected int launchEmergencyCooldown = 0;
    /**
     * Counts updates without a target, capped at 201. Past 200 it clears hadTarget, and
     * EmergencyGoal reacts once it reaches 4.
     */
    protected int disappearDetectTimer = 0;
    protected Vec3 lastTargetPos = Vec3.f_82478_;
    /**
     * Resampled every third update, these let EmergencyGoal measure how far the target moved in
     * that span.
     */
    protected int targetSpeedCheckTimer = 0;
    protected Vec3 targetPos3TicksAgo = Vec3.f_82478_;
    /**
     * A second gate on the barricade beyond its spell cooldown, set to 60 by EmergencyGoal.
     */
    protected int barricadeCooldown = 0;
    /**
     * While active, the whirlwind spell result is applied on every update until whirlwindTimer,
     * started at 24, reaches zero.
     */
    protected boolean whirlwindActive = false;
    protected int whirlwindTimer = 0;
    /**
     * A point 5 blocks ahead of the eye, fixed when a launch is aimed, so CastingSpellGoal keeps
     * facing it instead of the target; it is cleared when that goal stops.
     */
    @Nullable protected Vec3 launchLookTarget = null;
    /**
     * Set by the emergency launch; a soul heal fires when the following cast ends, provided its
     * cooldown is still zero then.
     */
    protected boolean pendingHeal = false;
    /**
     * These keep the last known target health after the target is lost, so EmergencyGoal can
     * decide whether the vanished target was still healthy.
     */
    protected boolean hadTarget = false;
    protected float lastTargetHp = 0;
    protected float lastTargetMaxHp = 1;
    /**
     * Counts quiet updates. Any cast, active whirlwind or special phase resets it, and at 200 a
     * free soul heal fires.
     */
    protected int passiveHealTimer = 0;
    protected int projectileDeflectCooldown = 0;
    /**
     * Tracks hits per 100-update window. At each window's end the count sets the undamaged and
     * heavily-damaged flags and the clone trigger, then starts again from zero.
     */
    protected int damageCountInInterval = 0;
    protected int intervalTicksRemaining = 100;
    protected boolean undamagedLastInterval = true;
    protected boolean heavilyDamagedLastInterval = false;
    /**
     * Armed at a window's end and consumed by MainCombatGoal, which also sets thunderboltCustomCD
     * to 500 so clones come at most once per 500 updates.
     */
    protected boolean thunderboltCloneReady = false;
    protected int thunderboltCustomCD = 0;
    /**
     * Counts consecutive phase2 updates at full health with no target; at 100 the boss returns to
     * the first phase.
     */
    protected int fullHpNoTargetTicks = 0;

    /**
     * The boss bar is built only when the level is not client side, so the null checks on
     * bossEvent elsewhere cover the client copy. The bar's id is published through BOSS_EVENT_ID.
     */
    public WindBlessed(EntityType<? extends HuntingIllagerEntity> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 30;
        if (!worldIn.f_46443_) {
            this.bossEvent = new ServerBossEvent(Component.m_237115_("entity.goety_arcane.wind_blessed"), BossEvent.BossBarColor.WHITE, BossEvent.BossBarOverlay.PROGRESS);
            this.bossEvent.m_8321_(true);
            this.f_19804_.m_135381_(BOSS_EVENT_ID, this.bossEvent.m_18860_().toString());
        }
    }

    /**
     * Starts from the parent illager's builder and overrides seven attribute values on it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return HuntingIllagerEntity.m_33035_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22284_, 15.0D)
                .m_22268_(Attributes.f_22285_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.3D);
    }

    /**
     * Damage matching the tag is capped by getMaxFallDamage, then halved before the parent sees
     * it. For example, 40 damage in the first phase on Normal becomes min(40, 30) = 30, and 15 is
     * applied. The effect tiers use the capped 30, not the halved value. Both branches stamp
     * LAST_HURT_TIMESTAMP and count a hit only when the parent accepted the damage. In the tagged
     * branch the hit is counted only on the server.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268549_)) {
            float capped = Math.min(amount, getMaxFallDamage());
            boolean result = super.m_6469_(source, capped * 0.5F);
            if (result && !this.m_9236_().f_46443_) {
                applyFallDamageEffects(capped);
                this.damageCountInInterval++;
            }
            if (result) this.f_19804_.m_135381_(LAST_HURT_TIMESTAMP, System.currentTimeMillis());
            return result;
        }
        boolean result = super.m_6469_(source, amount);
        if (result) {
            this.f_19804_.m_135381_(LAST_HURT_TIMESTAMP, System.currentTimeMillis());
            this.damageCountInInterval++;
        }
        return result;
    }

    /**
     * The caps fall from 35/30/25 to 20/16/12 in phase2. Peaceful shares Easy's cap, and the
     * switch covers every Difficulty constant.
     */
    private float getMaxFallDamage() {
        Difficulty diff = this.m_9236_().m_46791_();
        return this.phase2 ? switch (diff) {
            case EASY, PEACEFUL -> 20;
            case NORMAL -> 16;
            case HARD -> 12;
        } : switch (diff) {
            case EASY, PEACEFUL -> 35;
            case NORMAL -> 30;
            case HARD -> 25;
        };
    }

    /**
     * Only server levels spawn helpers. In phase2, a sprite appears half the time within ±2 blocks
     * on x and z and one block up. A ghast appears 10% of the time, or 15% in phase2, two blocks
     * up. Both take the current target, a lifespan of twice the summon lifespan and this boss as
     * owner.
     */
    private void applyFallDamageEffects(float damage) {
        boolean hard = this.m_9236_().m_46791_() == Difficulty.HARD;
        float d = this.phase2 ? damage * 2.0F : damage;

        if (this.m_9236_() instanceof ServerLevel sl) {
            if (this.phase2 && this.f_19796_.m_188501_() < 0.5F) {
                BlockPos spawnPos = this.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 1, this.f_19796_.m_188503_(5) - 2);
                SpriteMob sprite = new SpriteMob(ModEntityType.SPRITE.get(), sl);
                sprite.setTrueOwner(this);
                sprite.m_20035_(spawnPos, this.m_146908_(), 0);
                sprite.setLimitedLife(MobUtil.getSummonLifespan(sl) * 2);
                sprite.m_6518_(sl, sl.m_6436_(spawnPos), MobSpawnType.MOB_SUMMONED, null, null);
                sprite.m_6710_(this.m_5448_());
                sl.m_7967_(sprite);
            }
            float ghastChance = this.phase2 ? 0.15F : 0.10F;
            if (this.f_19796_.m_188501_() < ghastChance) {
                BlockPos ghastSpawn = this.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 2, this.f_19796_.m_188503_(5) - 2);
                WhisperGhast ghast = new WhisperGhast(ModEntities.WHISPER_GHAST.get(), sl);
                ghast.setTrueOwner(this);
                ghast.setWindStaff(true);
                ghast.m_20035_(ghastSpawn, this.m_146908_(), 0);
                ghast.m_6518_(sl, sl.m_6436_(ghastSpawn), MobSpawnType.MOB_SUMMONED, null, null);
                ghast.setLimitedLife(MobUtil.getSummonLifespan(sl) * 2);
                ghast.m_6710_(this.m_5448_());
                sl.m_7967_(ghast);
            }
        }

        // Tiers use d, which is the capped damage doubled in phase2. A value of 1 or less gives
        // nothing, and above 20 gives effects only on Hard. For example, 4 in the first phase on
        // Normal gives RAMPAGE amplifier 1 for 15 × 20 = 300 ticks. In phase2 on Hard, a capped 12
        // doubles to 24 and takes the top tier, with SOUL_ARMOR lasting (int) 12 × 20 = 240.
        if (d > 1 && d <= 3)
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 10 : 8) * 20, 0, false, false, true));
        else if (d > 3 && d <= 5)
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 20 : 15) * 20, 1, false, false, true));
        else if (d > 5 && d <= 10)
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 20 : 18) * 20, 2, false, false, true));
        else if (d > 10 && d <= 15) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 18 : 15) * 20, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), (hard ? 20 : 15) * 20, 0, false, false, true));
        } else if (d > 15 && d <= 20) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 18 : 15) * 20, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), (hard ? 20 : 15) * 20, 0, false, false, true));
            this.m_7292_(new MobEffectInstance(this.phase2 ? GoetyEffects.ELECTRIFIED.get() : GoetyEffects.REPULSIVE.get(), (hard ? 10 : 6) * 20, 0, false, false, true));
        } else if (d > 20 && hard) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), 360, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), 400, 0, false, false, true));
            this.m_7292_(new MobEffectInstance(this.phase2 ? GoetyEffects.ELECTRIFIED.get() : GoetyEffects.REPULSIVE.get(), 300, 0, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.SOUL_ARMOR.get(), (int) damage * 20, 0, false, false, true));
        }
    }

    /**
     * Registered at priorities 1 to 5 in this order, with the cast hold first and the special
     * phase ahead of emergency and combat logic.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new SpecialPhaseGoal());
        this.f_21345_.m_25352_(3, new EmergencyGoal());
        this.f_21345_.m_25352_(4, new MainCombatGoal());
        this.f_21345_.m_25352_(5, new SurroundGoal(this, 1.0D, 8.0F));
    }

    /**
     * Default values registered here are what clients see before the server sends updates. A
     * casting id of 0 means no cast, and a timestamp of 0 means never hit.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(BOSS_EVENT_ID, "");
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
        this.f_19804_.m_135372_(IN_SPECIAL_PHASE, false);
        this.f_19804_.m_135372_(LAST_HURT_TIMESTAMP, 0L);
    }

    /**
     * Cooldowns are read back per constant under a "CD_" prefix plus the constant name, the same
     * keys the writer uses, so the order of enum constants does not affect saved data.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.castingTime = tag.m_128451_("WindBlessedSpellTicks");
        this.coolDown = tag.m_128451_("CoolDown");
        this.specialPhaseTimer = tag.m_128451_("SpecialPhaseTimer");
        this.specialPhaseCooldown = tag.m_128451_("SpecialPhaseCooldown");
        this.specialPhaseUsed = tag.m_128471_("SpecialPhaseUsed");
        this.phase2 = tag.m_128471_("Phase2");
        this.launchEmergencyCooldown = tag.m_128451_("LaunchEmergencyCooldown");
        this.whirlwindActive = tag.m_128471_("WhirlwindActive");
        this.whirlwindTimer = tag.m_128451_("WhirlwindTimer");
        this.damageCountInInterval = tag.m_128451_("DamageCountInInterval");
        this.intervalTicksRemaining = tag.m_128451_("IntervalTicksRemaining");
        this.undamagedLastInterval = tag.m_128471_("UndamagedLastInterval");
        this.heavilyDamagedLastInterval = tag.m_128471_("HeavilyDamagedLastInterval");
        this.thunderboltCloneReady = tag.m_128471_("ThunderboltCloneReady");
        this.thunderboltCustomCD = tag.m_128451_("ThunderboltCustomCD");
        this.fullHpNoTargetTicks = tag.m_128451_("FullHpNoTargetTicks");
        for (BlessedSpell sp : BlessedSpell.values()) {
            this.spellCoolDown[sp.ordinal()] = tag.m_128451_("CD_" + sp.name());
        }
    }

    /**
     * Each key written here must match the reader above, or the value comes back as whatever the
     * reader's lookup yields for a missing key.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("WindBlessedSpellTicks", this.castingTime);
        tag.m_128405_("CoolDown", this.coolDown);
        tag.m_128405_("SpecialPhaseTimer", this.specialPhaseTimer);
        tag.m_128405_("SpecialPhaseCooldown", this.specialPhaseCooldown);
        tag.m_128379_("SpecialPhaseUsed", this.specialPhaseUsed);
        tag.m_128379_("Phase2", this.phase2);
        tag.m_128405_("LaunchEmergencyCooldown", this.launchEmergencyCooldown);
        tag.m_128379_("WhirlwindActive", this.whirlwindActive);
        tag.m_128405_("WhirlwindTimer", this.whirlwindTimer);
        for (BlessedSpell sp : BlessedSpell.values()) {
            tag.m_128405_("CD_" + sp.name(), this.spellCoolDown[sp.ordinal()]);
        }
        tag.m_128405_("DamageCountInInterval", this.damageCountInInterval);
        tag.m_128405_("IntervalTicksRemaining", this.intervalTicksRemaining);
        tag.m_128379_("UndamagedLastInterval", this.undamagedLastInterval);
        tag.m_128379_("HeavilyDamagedLastInterval", this.heavilyDamagedLastInterval);
        tag.m_128379_("ThunderboltCloneReady", this.thunderboltCloneReady);
        tag.m_128405_("ThunderboltCustomCD", this.thunderboltCustomCD);
        tag.m_128405_("FullHpNoTargetTicks", this.fullHpNoTargetTicks);
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        // Keeps the boss bar title in step with the mob's displayed name after a rename.
        if (this.bossEvent != null) this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // castingTime is counted down here rather than in the main update, so a cast lasts as many
        // of these calls as the value set by the caster.
        if (this.castingTime > 0) --this.castingTime;
        // Progress is the health fraction; for example, 60 of 120 shows the bar half full.
        if (this.bossEvent != null) this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Passes the player on to the boss bar; the null check skips the client copy, which has no
        // bar.
        if (this.bossEvent != null) this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        // Passes the departing player on to the boss bar, mirroring the method above.
        if (this.bossEvent != null) this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_8119_() {
        // While falling through air, place a cushion on the ground below
        if (!m_9236_().f_46443_ && this.spellCoolDown[BlessedSpell.CUSHION.ordinal()] <= 0
                && !this.m_20096_() && this.m_20184_().f_82480_ < 0
                && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            // The search steps down at most 30 blocks. The cooldown is set only when ground is
            // found, so a fall with no floor in range retries on the next update.
            BlockPos ground = findGround(this.m_20183_());
            if (ground != null && this.m_9236_() instanceof ServerLevel sl) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), sl);
                // The cushion is centred on the found block's x and z, one block above it.
                cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
                sl.m_7967_(cushion);
                this.spellCoolDown[BlessedSpell.CUSHION.ordinal()] = BlessedSpell.CUSHION.cooldown;
            }
        }

        // Everything below runs after the parent update and only on the server.
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // At the end of a window, a zero count enables GUST_FRONT in combat. For the clone
            // trigger, suppose phase2, max health 120, and three attackable enemies within 12
            // blocks whose max health sums to 200. Then 200 ≥ 180, and the boss needs at least
            // min(3, 8) = 3 hits in that window.
            this.intervalTicksRemaining--;
            if (this.intervalTicksRemaining <= 0) {
                this.undamagedLastInterval = this.damageCountInInterval == 0;
                this.heavilyDamagedLastInterval = this.damageCountInInterval > 6;
                int enemyCount = countNearbyEnemies(12);
                float enemyMaxHpSum = getEnemyMaxHpSum(12);
                this.thunderboltCloneReady = this.phase2 && enemyMaxHpSum >= this.m_21233_() * 1.5f && this.damageCountInInterval >= Math.min(enemyCount, 8);
                this.damageCountInInterval = 0;
                this.intervalTicksRemaining = 100;
            }
            if (this.thunderboltCustomCD > 0) --this.thunderboltCustomCD;

            // After 100 straight updates at full health with no target in phase2, the boss drops
            // back to the first phase and may use the special phase again.
            if (this.phase2 && this.m_21223_() >= this.m_21233_() && this.m_5448_() == null) {
                ++this.fullHpNoTargetTicks;
                if (this.fullHpNoTargetTicks >= 100) {
                    this.phase2 = false;
                    this.specialPhaseUsed = false;
                    this.fullHpNoTargetTicks = 0;
                }
            } else {
                this.fullHpNoTargetTicks = 0;
            }

            // At 60 health or less, every spell except LAUNCH recovers two per update. For
            // example, WIND_BLAST's 200 then takes 100 updates. Values are clamped so they never
            // go below zero.
            for (BlessedSpell sp : BlessedSpell.values()) {
                if (this.spellCoolDown[sp.ordinal()] > 0) {
                    boolean fastCd = this.m_21223_() <= 60.0F && sp != BlessedSpell.LAUNCH;
                    this.spellCoolDown[sp.ordinal()] -= fastCd ? 2 : 1;
                    if (this.spellCoolDown[sp.ordinal()] < 0) this.spellCoolDown[sp.ordinal()] = 0;
                }
            }

            // CHARGED is reapplied with a duration of -1 whenever it is missing, so phase2 keeps
            // it on.
            if (this.phase2 && !this.m_21023_(GoetyEffects.CHARGED.get()))
                this.m_7292_(new MobEffectInstance(GoetyEffects.CHARGED.get(), -1, 0, false, false, true));
            if (this.coolDown > 0) --this.coolDown;
            if (this.specialPhaseCooldown > 0) --this.specialPhaseCooldown;
            if (this.launchEmergencyCooldown > 0) --this.launchEmergencyCooldown;
            if (this.barricadeCooldown > 0) --this.barricadeCooldown;
            if (this.projectileDeflectCooldown > 0) --this.projectileDeflectCooldown;

            // whirlwindTimer only moves here, so during the special phase an active whirlwind is
            // paused rather than used up.
            if (this.whirlwindActive && !this.isInSpecialPhase()) {
                --this.whirlwindTimer;
                BlessedSpell whirlwind = BlessedSpell.WHIRLWIND;
                SpellStat stats = getStats(whirlwind.spell);
                whirlwind.spell.SpellResult((ServerLevel) this.m_9236_(), this, getStaff(), stats);
                if (this.whirlwindTimer <= 0) this.whirlwindActive = false;
            }

            // A target resets disappearDetectTimer, and its health is stored every update so the
            // values reflect the last update it was seen.
            LivingEntity target = this.m_5448_();
            if (target != null) {
                this.hadTarget = true;
                this.lastTargetHp = target.m_21223_();
                this.lastTargetMaxHp = target.m_21233_();
                // The sample is taken when the timer reaches zero and the timer then restarts at
                // 3, so a new position is stored every third update.
                if (this.targetSpeedCheckTimer <= 0) {
                    this.targetPos3TicksAgo = target.m_20182_();
                    this.targetSpeedCheckTimer = 3;
                }
                this.targetSpeedCheckTimer--;
                this.lastTargetPos = target.m_20182_();
                this.disappearDetectTimer = 0;
            } else {
                if (this.disappearDetectTimer <= 200) this.disappearDetectTimer++;
                if (this.disappearDetectTimer > 200) this.hadTarget = false;
            }

            // The counter runs only through quiet updates. The soul heal here skips castingTime,
            // so it does not hold the mob still, and it uses the normal 300-tick cooldown.
            if (this.isCastingSpell2() || this.whirlwindActive || this.isInSpecialPhase()) {
                this.passiveHealTimer = 0;
            } else {
                this.passiveHealTimer++;
            }
            if (this.passiveHealTimer >= 200 && this.spellCoolDown[BlessedSpell.SOUL_HEAL.ordinal()] <= 0) {
                BlessedSpell heal = BlessedSpell.SOUL_HEAL;
                this.spellCoolDown[heal.ordinal()] = heal.cooldown;
                SpellStat stats = getStats(heal.spell);
                heal.spell.mobSpellResult(this, getStaff(), stats);
                this.passiveHealTimer = 0;
            }

            // Deflect incoming projectiles in front with a wind blast
            if (!this.isCastingSpell2() && !this.isInSpecialPhase() && this.projectileDeflectCooldown <= 0 && this.spellCoolDown[BlessedSpell.WIND_BLAST.ordinal()] <= 0) {
                // Four 3×3×3 boxes are centred 1.5, 2.5, 3.5 and 4.5 blocks ahead of the eye along
                // the look vector. Any projectile not owned by this boss triggers a single wind
                // blast with a cast hold. The break stops the scan, and the 40-update deflect lock
                // is added on top of the spell cooldown.
                Vec3 look = this.m_20154_();
                Vec3 eye = this.m_146892_();
                for (int i = 0; i < 4; i++) {
                    Vec3 check = eye.m_82549_(look.m_82490_(1.5 + i));
                    AABB box = new AABB(check.f_82479_ - 1.5, check.f_82480_ - 1.5, check.f_82481_ - 1.5,
                            check.f_82479_ + 1.5, check.f_82480_ + 1.5, check.f_82481_ + 1.5);
                    List<Entity> projectiles = this.m_9236_().m_6249_(null, box,
                            e -> e instanceof Projectile p && p.m_19749_() != this);
                    if (!projectiles.isEmpty()) {
                        BlessedSpell wb = BlessedSpell.WIND_BLAST;
                        this.spellCoolDown[wb.ordinal()] = wb.cooldown;
                        this.castingTime = wb.spell.defaultCastDuration() + 5;
                        this.setIsCastingSpell(wb.ordinal() + 1);
                        SpellStat stats = getStats(wb.spell);
                        wb.spell.mobSpellResult(this, getStaff(), stats);
                        this.projectileDeflectCooldown = 40;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public boolean m_33736_() {
        return false;
    }

    public boolean isCastingSpell2() {
        // Clients answer from the synced id and the server from castingTime. On the server, the
        // synced byte can stay nonzero after castingTime ends until CastingSpellGoal clears it.
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0 : this.castingTime > 0;
    }

    public void setIsCastingSpell(int id) {
        // Callers pass the ordinal plus one, and the 17 constants fit easily in a byte.
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id);
    }

    protected int m_33738_() {
        // Returns the raw remaining cast count, which CastingSpellGoal checks to decide whether to
        // start.
        return this.castingTime;
    }

    public boolean isInSpecialPhase() {
        // The special phase state is synced so the client side can read it, while every write
        // happens in SpecialPhaseGoal.
        return this.f_19804_.m_135370_(IN_SPECIAL_PHASE);
    }

    public void setInSpecialPhase(boolean val) {
        this.f_19804_.m_135381_(IN_SPECIAL_PHASE, val);
    }

    @Override
    public IllagerArmPose m_6768_() {
        // The spellcasting pose is used during a cast or an active whirlwind, and crossed arms
        // otherwise.
        if (this.isCastingSpell2() || this.whirlwindActive) return IllagerArmPose.SPELLCASTING;
        return IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }
    protected SoundEvent m_7975_(DamageSource s) { return SoundEvents.f_11866_; }
    public SoundEvent m_7930_() { return SoundEvents.f_11863_; }
    protected SoundEvent m_7894_() { return SoundEvents.f_11862_; }

    public void m_7895_(int wave, boolean unused) {}

    @Override
    public void m_6667_(DamageSource source) {
        // The bar is hidden and cleared on death so the bar does not outlive the fight.
        super.m_6667_(source);
        if (this.bossEvent != null) {
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        // Removal does the same cleanup, limited to the server, where the bar exists.
        if (this.bossEvent != null && !this.m_9236_().f_46443_) {
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
        }
    }

    /**
     * Static caches shared by every instance. Each is filled by the first lookup that returns a
     * non-null item and is looked up again while null.
     */
    private static Item windStaffItem = null;
    private static Item voidStaffItem = null;

    private Item getWindStaffItem() {
        if (windStaffItem == null) {
            windStaffItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "wind_staff"));
        }
        return windStaffItem;
    }

    private Item getVoidStaffItem() {
        if (voidStaffItem == null) {
            voidStaffItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "void_staff"));
        }
        return voidStaffItem;
    }

    public ItemStack getStaff() {
        Item item = getWindStaffItem();
        // A new stack is built on each call, and the empty stack is the fallback when the lookup
        // is null.
        return item != null ? new ItemStack(item) : ItemStack.f_41583_;
    }

    public ItemStack getVoidStaff() {
        // Same shape as getStaff. castRazorWind falls back to the wind staff when this comes back
        // empty.
        Item item = getVoidStaffItem();
        return item != null ? new ItemStack(item) : ItemStack.f_41583_;
    }

    public SpellStat getStats(Spell spell) {
        // Every spell the boss casts gets its base stats boosted by +3 potency, +1.0 radius and +1
        // duration.
        return WandUtil.getStats(this, spell).increasePotency(3).increaseRadius(1.0).increaseDuration(1);
    }

    private int countNearbyEnemies(double range) {
        int count = 0;
        // Counts living entities within range of the inflated bounding box that MobUtil.canAttack
        // allows; this boss is excluded.
        for (Entity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(range))) {
            if (e != this && MobUtil.canAttack(this, (LivingEntity) e)) count++;
        }
        return count;
    }

    private float getEnemyMaxHpSum(double range) {
        float sum = 0;
        // Uses the same filter as countNearbyEnemies but sums max health instead of counting.
        for (Entity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(range))) {
            if (e != this && MobUtil.canAttack(this, (LivingEntity) e)) sum += ((LivingEntity) e).m_21233_();
        }
        return sum;
    }

    private void spawnThunderboltClone(ServerLevel sl) {
        WindBlessedClone clone = new WindBlessedClone(ModEntities.WIND_BLESSED_CLONE.get(), this.m_9236_());
        clone.m_146884_(this.m_20182_());
        clone.m_146922_(this.m_146908_());
        clone.m_146926_(this.m_146909_());
        // Clone health is a sixth of current health with a floor of 15. For example, 120 gives 20,
        // while 60 gives 10, which is raised to 15. Max health and current health are set to the
        // same value.
        float hp = Math.max(this.m_21223_() / 6.0f, 15.0f);
        clone.m_21051_(Attributes.f_22276_).m_22100_(hp);
        clone.m_21153_(hp);
        clone.setTrueOwner(this);
        ThunderstormSpell ts = new ThunderstormSpell();
        Item stormS = getStormStaffItem();
        Item voidS = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "void_staff"));
        if (voidS == null) voidS = Items.f_42398_;
        // Four times in five the clone gets the storm staff, otherwise the void staff, and each
        // falls back to the same vanilla item when its lookup is null.
        Item staffItem = this.f_19796_.m_188501_() < 0.8F ? stormS : voidS;
        clone.setOwnerStats(getStats(ts), new ItemStack(staffItem));
        clone.m_6518_(sl, sl.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
        sl.m_7967_(clone);
    }

    private Item getStormStaffItem() {
        Item stormItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "storm_staff"));
        // The registry is queried on every call, unlike the cached wind and void staff lookups.
        return stormItem != null ? stormItem : Items.f_42398_;
    }

    /**
     * Holds the boss in place for the length of every cast started by the other goals. It claims
     * MOVE and LOOK and does not run during the special phase.
     */
    class CastingSpellGoal extends Goal {
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }
        public boolean m_8036_() {
            // Starts whenever castingTime is positive, so a cast set from the main update, such as
            // a projectile deflection, also triggers the hold.
            return WindBlessed.this.m_33738_() > 0 && !WindBlessed.this.isInSpecialPhase();
        }
        @Override
        public void m_8056_() {
            super.m_8056_();
            // Stops navigation when the hold starts, so the boss does not keep walking into the
            // cast.
            WindBlessed.this.f_21344_.m_26573_();
        }
        @Override
        public void m_8041_() {
            super.m_8041_();
            // Ending the hold clears the synced id and look point, then sets the 10-update gap
            // before combat and emergency goals can start again.
            WindBlessed.this.setIsCastingSpell(0);
            WindBlessed.this.launchLookTarget = null;
            WindBlessed.this.coolDown = 10;
            // The heal queued by an emergency launch fires here; if SOUL_HEAL is still cooling
            // down, the request is dropped.
            if (WindBlessed.this.pendingHeal) {
                WindBlessed.this.pendingHeal = false;
                if (WindBlessed.this.spellCoolDown[BlessedSpell.SOUL_HEAL.ordinal()] <= 0) {
                    BlessedSpell heal = BlessedSpell.SOUL_HEAL;
                    WindBlessed.this.spellCoolDown[heal.ordinal()] = heal.cooldown;
                    SpellStat stats = getStats(heal.spell);
                    heal.spell.mobSpellResult(WindBlessed.this, getStaff(), stats);
                }
            }
        }
        @Override
        public void m_8037_() {
            // A launch look point wins over the target so launch aim set by other goals is kept
            // for the whole cast.
            if (WindBlessed.this.launchLookTarget != null) {
                MobUtil.instaLook(WindBlessed.this, WindBlessed.this.launchLookTarget);
            } else if (WindBlessed.this.m_5448_() != null) {
                MobUtil.instaLook(WindBlessed.this, WindBlessed.this.m_5448_());
            }
            // Navigation stop and zero movement input are repeated every update so nothing pushes
            // the boss during the cast.
            WindBlessed.this.m_21573_().m_26573_();
            WindBlessed.this.m_21566_().m_24988_(0.0F, 0.0F);
        }
        @Override
        public boolean m_183429_() { return true; }
    }

    /**
     * Runs the 400-update phase that begins below half health, spawning timed waves of updraft
     * blasts, lightning rings and cyclones. When it ends, it sets phase2 and closes with a wind
     * horn.
     */
    class SpecialPhaseGoal extends Goal {
        private int phaseTimer;
        private int updraftTimer;
        private int lightningTimer;
        private int cycloneTimer;
        private float lightningBaseAngle;
        private int lightningStepTimer;
        private int currentLightningDist;

        SpecialPhaseGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = WindBlessed.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (WindBlessed.this.specialPhaseUsed) return false;
            // Reduces to: already in the phase gives true, otherwise health below half. For
            // example, with max health 120, health must be below 60.
            if (WindBlessed.this.m_21223_() < WindBlessed.this.m_21233_() * 0.5F || WindBlessed.this.isInSpecialPhase()) {
                if (WindBlessed.this.isInSpecialPhase()) return true;
                return WindBlessed.this.m_21223_() < WindBlessed.this.m_21233_() * 0.5F;
            }
            return false;
        }

        public boolean m_8045_() {
            // Ends once the local timer reaches zero or the synced flag has been cleared.
            return this.phaseTimer > 0 && WindBlessed.this.isInSpecialPhase();
        }

        @Override
        public void m_8056_() {
            // A fresh start resets every wave timer and applies shield effects. It sets the
            // SLOW_WHIRLWIND id for the arm pose. The else branch resumes from specialPhaseTimer
            // when the flag is already set.
            if (!WindBlessed.this.isInSpecialPhase()) {
                WindBlessed.this.setInSpecialPhase(true);
                WindBlessed.this.specialPhaseTimer = WindBlessed.this.specialPhaseTotalTicks;
                // Each wave timer starts at its own offset; cycloneTimer starts at 20, so the
                // first cyclone volley arrives at update 100.
                this.phaseTimer = WindBlessed.this.specialPhaseTotalTicks;
                this.updraftTimer = 0;
                this.lightningTimer = 0;
                this.cycloneTimer = 20;
                this.lightningBaseAngle = WindBlessed.this.f_19796_.m_188501_() * 360.0f;
                this.lightningStepTimer = 0;
                this.currentLightningDist = 2;
                WindBlessed.this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4, false, false, true));
                WindBlessed.this.m_7292_(new MobEffectInstance(GoetyEffects.ELECTRIFIED.get(), 400, 1, false, false, true));
                WindBlessed.this.m_7292_(new MobEffectInstance(GoetyEffects.SHIELDING.get(), 400, 18, false, false, true));
                WindBlessed.this.f_21344_.m_26573_();
                WindBlessed.this.m_5496_(SoundEvents.f_11862_, 1.5F, 0.8F);
                WindBlessed.this.setIsCastingSpell(BlessedSpell.SLOW_WHIRLWIND.ordinal() + 1);
            } else {
                this.phaseTimer = WindBlessed.this.specialPhaseTimer;
            }
        }

        @Override
        public void m_8041_() {
            // Ending the phase always marks it used and enables phase2, then fires a wind horn
            // with its radius set to 6.
            WindBlessed.this.setInSpecialPhase(false);
            WindBlessed.this.specialPhaseUsed = true;
            WindBlessed.this.phase2 = true;
            WindBlessed.this.setIsCastingSpell(0);
            BlessedSpell horn = BlessedSpell.WIND_HORN;
            SpellStat hornStats = getStats(horn.spell).setRadius(6.0);
            horn.spell.mobSpellResult(WindBlessed.this, getStaff(), hornStats);
            WindBlessed.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8037_() {
            // specialPhaseTimer is updated every update so a resumed goal continues from the same
            // point.
            this.phaseTimer--;
            WindBlessed.this.specialPhaseTimer = this.phaseTimer;
            int elapsed = WindBlessed.this.specialPhaseTotalTicks - this.phaseTimer;

            SpellStat wwStats = getStats(BlessedSpell.SLOW_WHIRLWIND.spell);
            // The slow whirlwind result is applied on every update of the phase.
            BlessedSpell.SLOW_WHIRLWIND.spell.SpellResult((ServerLevel) WindBlessed.this.m_9236_(), WindBlessed.this, getStaff(), wwStats);

            if (elapsed == 100) WindBlessed.this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300, 3, false, false, true));

            this.updraftTimer++;
            this.lightningTimer++;
            this.cycloneTimer++;

            // Updraft volleys fall on elapsed updates 80, 160, 240 and 320. At 400 the timer fires
            // but is outside the 80–340 window, so there are four volleys.
            if (this.updraftTimer >= 80) {
                this.updraftTimer = 0;
                if (elapsed >= 80 && elapsed <= 340) castSpecialUpdraft();
            }
            // Every 100 updates the lightning ring restarts. A step fires every 3 updates for
            // distances 2 to 11, so one wave spreads outward over 30 updates.
            if (this.lightningTimer >= 100) {
                this.lightningTimer = 0;
                this.currentLightningDist = 2;
                this.lightningStepTimer = 0;
            }
            this.lightningStepTimer++;
            if (this.lightningStepTimer >= 3 && this.currentLightningDist <= 11) {
                this.lightningStepTimer = 0;
                castSpecialLightningStep(this.currentLightningDist);
                this.currentLightningDist++;
            }
            // With cycloneTimer starting at 20, cyclones come at elapsed 100, 220 and 340, so the
            // elapsed ≥ 20 check always passes.
            if (this.cycloneTimer >= 120) {
                this.cycloneTimer = 0;
                if (elapsed >= 20) castSpecialCyclone();
            }

            WindBlessed.this.m_21573_().m_26573_();
            WindBlessed.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        /**
         * Picks up to 8 random non-allied living entities within 12 blocks and places one updraft
         * blast at each position. Damage is the configured base times the damage multiplier plus
         * potency.
         */
        private void castSpecialUpdraft() {
            ServerLevel sl = (ServerLevel) WindBlessed.this.m_9236_();
            List<LivingEntity> candidates = new ArrayList<>();
            for (Entity e : sl.m_45976_(Entity.class, WindBlessed.this.m_20191_().m_82400_(12.0))) {
                if (e instanceof LivingEntity le && le != WindBlessed.this && !MobUtil.areAllies(le, WindBlessed.this)) {
                    candidates.add(le);
                }
            }
            Collections.shuffle(candidates);
            int count = Math.min(8, candidates.size());
            BlessedSpell up = BlessedSpell.UPDRAFT;
            SpellStat stats = getStats(up.spell);
            float damage = SpellConfig.UpdraftBlastDamage.get().floatValue() * WandUtil.damageMultiply() + stats.getPotency();
            for (int i = 0; i < count; i++) {
                LivingEntity target = candidates.get(i);
                UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), sl);
                blast.setOwner(WindBlessed.this);
                blast.setDamage(damage);
                blast.setAreaOfEffect((float) stats.getRadius());
                blast.m_146884_(target.m_20182_());
                sl.m_7967_(blast);
            }
        }

        /**
         * Each step places six bolts 60° apart, turned by the phase's fixed base angle, at radius
         * distance + 1. For example, with a base of 30°, ray 1 at 90° and distance 2 lands 3
         * blocks along +z. The ground search starts 2 blocks above the caster and goes down at
         * most 15, and a ray with no ground gets no bolt.
         */
        private void castSpecialLightningStep(int distanceFromCenter) {
            ServerLevel sl = (ServerLevel) WindBlessed.this.m_9236_();
            BlessedSpell light = BlessedSpell.LIGHTNING;
            SpellStat stats = getStats(light.spell);
            float damage = stats.getPotency() + 4.0F;
            Vec3 center = WindBlessed.this.m_20182_();

            // Six rays of lightning spreading outward from the caster
            for (int ray = 0; ray < 6; ray++) {
                double angle = Math.toRadians(this.lightningBaseAngle + ray * 60.0);
                double dx = Math.cos(angle);
                double dz = Math.sin(angle);
                BlockPos targetPos = BlockPos.m_274561_(
                        center.f_82479_ + dx * (distanceFromCenter + 1),
                        center.f_82480_,
                        center.f_82481_ + dz * (distanceFromCenter + 1));
                BlockPos ground = findGroundBelow(new BlockPos(targetPos.m_123341_(), (int) center.f_82480_ + 2, targetPos.m_123343_()), 15);
                if (ground != null) {
                    SpellLightningBolt bolt = new SpellLightningBolt(ModEntityType.SPELL_LIGHTNING_BOLT.get(), sl);
                    bolt.setDamage(damage);
                    bolt.m_20219_(Vec3.m_82539_(ground));
                    bolt.setOwner(WindBlessed.this);
                    sl.m_7967_(bolt);
                }
            }
        }

        /**
         * Tries up to 80 random offsets in a 9×9 square (−4..4) around the boss. For each, it
         * searches ground from 5 above downward for up to 20 blocks and keeps at most 8 distinct
         * spots, then sends a cyclone from each in a random horizontal direction.
         */
        private void castSpecialCyclone() {
            ServerLevel sl = (ServerLevel) WindBlessed.this.m_9236_();
            BlessedSpell cy = BlessedSpell.CYCLONE;
            SpellStat stats = getStats(cy.spell);
            RandomSource rng = WindBlessed.this.m_217043_();
            List<BlockPos> selected = new ArrayList<>();
            BlockPos center = WindBlessed.this.m_20183_();
            for (int attempt = 0; attempt < 80 && selected.size() < 8; attempt++) {
                int dx = rng.m_188503_(9) - 4;
                int dz = rng.m_188503_(9) - 4;
                BlockPos pos = center.m_7918_(dx, 0, dz);
                BlockPos ground = findGroundBelow(new BlockPos(pos.m_123341_(), center.m_123342_() + 5, pos.m_123343_()), 20);
                if (ground != null && !selected.contains(ground)) selected.add(ground);
            }
            for (BlockPos gp : selected) {
                Vec3 dir = new Vec3(rng.m_188500_() - 0.5, 0, rng.m_188500_() - 0.5).m_82541_();
                Cyclone cyclone = new Cyclone(sl, WindBlessed.this, dir.f_82479_, dir.f_82480_, dir.f_82481_);
                cyclone.setOwner(WindBlessed.this);
                cyclone.setDamage(stats.getPotency());
                cyclone.setTotalLife(stats.getDuration());
                cyclone.setSize((float) stats.getRadius());
                cyclone.m_6034_(gp.m_123341_() + 0.5, gp.m_123342_() + 1.0, gp.m_123343_() + 0.5);
                sl.m_7967_(cyclone);
            }
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    /**
     * Picks one action per update from a fixed priority list: clone summon, phase2 storm spells,
     * ranged wind spells within 15 blocks, then hazard avoidance, close-range spells, strafing and
     * approach. Continuing uses the same test as starting, so a new cast or a coolDown stops it at
     * once.
     */
    class MainCombatGoal extends Goal {
        private int stateTick;

        public boolean m_8036_() {
            LivingEntity target = WindBlessed.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (WindBlessed.this.isCastingSpell2()) return false;
            if (WindBlessed.this.isInSpecialPhase()) return false;
            if (WindBlessed.this.coolDown > 0) return false;
            return true;
        }

        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            this.stateTick = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = WindBlessed.this.m_5448_();
            if (target == null) return;
            double dist = WindBlessed.this.surfaceDistance(target);
            stateTick++;

            // A ready clone takes priority over everything else, needs at least one attackable
            // enemy within 12 blocks and sets the 10-update gap after summoning.
            if (WindBlessed.this.thunderboltCloneReady && countNearbyEnemies(12) > 0 && WindBlessed.this.thunderboltCustomCD <= 0
                    && WindBlessed.this.m_9236_() instanceof ServerLevel sl) {
                WindBlessed.this.spawnThunderboltClone(sl);
                WindBlessed.this.thunderboltCloneReady = false;
                WindBlessed.this.thunderboltCustomCD = 500;
                WindBlessed.this.coolDown = 10;
                return;
            }

            // Phase2 lightning needs the target within 12 and the target's block to pass the
            // open-block check.
            if (WindBlessed.this.phase2 && dist < 12 && WindBlessed.this.m_9236_().m_8055_(target.m_20183_()).m_60795_()
                    && WindBlessed.this.spellCoolDown[BlessedSpell.LIGHTNING.ordinal()] <= 0) {
                castSpell(BlessedSpell.LIGHTNING);
                return;
            }
            if (WindBlessed.this.phase2 && dist <= 7.0 && WindBlessed.this.spellCoolDown[BlessedSpell.CYCLONE.ordinal()] <= 0) {
                castSpell(BlessedSpell.CYCLONE);
                return;
            }

            // Within 15 blocks, GUST_FRONT needs distance over 4 and an undamaged last window.
            // MONSOON is phase2's fallback while GUST_FRONT cools down. UPDRAFT waits until
            // WIND_HORN is on cooldown. RAZOR_WIND, with its 40-tick cooldown, fills the gaps.
            if (dist < 15.0) {
                if (dist > 4.0 && WindBlessed.this.undamagedLastInterval && WindBlessed.this.spellCoolDown[BlessedSpell.GUST_FRONT.ordinal()] <= 0) {
                    castSpell(BlessedSpell.GUST_FRONT);
                    return;
                }
                if (WindBlessed.this.phase2 && dist > 4.0 && WindBlessed.this.undamagedLastInterval
                        && WindBlessed.this.spellCoolDown[BlessedSpell.GUST_FRONT.ordinal()] > 0
                        && WindBlessed.this.spellCoolDown[BlessedSpell.MONSOON.ordinal()] <= 0) {
                    castSpell(BlessedSpell.MONSOON);
                    return;
                }

                if (WindBlessed.this.spellCoolDown[BlessedSpell.UPDRAFT.ordinal()] <= 0
                        && WindBlessed.this.spellCoolDown[BlessedSpell.WIND_HORN.ordinal()] > 0) {
                    castSpell(BlessedSpell.UPDRAFT);
                    return;
                }

                if (WindBlessed.this.spellCoolDown[BlessedSpell.RAZOR_WIND.ordinal()] <= 0) {
                    castRazorWind();
                    return;
                }
            }

            // Movement choices below are skipped when the next step would land on an unsafe block;
            // the hazard is handled instead.
            BlockPos nextStep = WindBlessed.this.getNextStepPos();
            if (WindBlessed.this.isUnsafeBlock(nextStep)) {
                handleUnsafeBlock(nextStep, target);
                return;
            }

            // Close in, discharge (phase2) and wind horn come before a launch. The launch is aimed
            // 15° to a random side with pitch −45, and the look point is fixed for the cast hold.
            if (dist <= 5.0) {
                if (WindBlessed.this.phase2 && WindBlessed.this.spellCoolDown[BlessedSpell.DISCHARGE.ordinal()] <= 0) {
                    castSpell(BlessedSpell.DISCHARGE);
                    return;
                }
                if (WindBlessed.this.spellCoolDown[BlessedSpell.WIND_HORN.ordinal()] <= 0) {
                    castSpell(BlessedSpell.WIND_HORN);
                    return;
                }
                if (WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessed.this, target);
                    float sideOffset = WindBlessed.this.f_19796_.m_188499_() ? 15.0F : -15.0F;
                    WindBlessed.this.m_146922_(WindBlessed.this.m_146908_() + sideOffset);
                    WindBlessed.this.m_146926_(-45.0F);
                    WindBlessed.this.launchLookTarget = WindBlessed.this.m_146892_().m_82549_(WindBlessed.this.m_20154_().m_82490_(5.0));
                    castSpell(BlessedSpell.LAUNCH);
                    return;
                }
                doStrafeBack(target, dist);
                return;
            }

            // Between 5 and 15 blocks the boss backs off while facing the target; from 15 to 20 it
            // paths toward the target at speed 1.0.
            if (dist > 5.0 && dist < 15.0) {
                doStrafeBack(target, dist);
                return;
            }

            if (dist >= 15.0 && dist < 20.0) {
                WindBlessed.this.f_21344_.m_5624_(target, 1.0);
                return;
            }

            // At 20 blocks or more it launches while facing the target if LAUNCH is ready, and
            // otherwise paths closer.
            if (dist >= 20.0) {
                if (WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessed.this, target);
                    castSpell(BlessedSpell.LAUNCH);
                } else {
                    WindBlessed.this.f_21344_.m_5624_(target, 1.0);
                }
                return;
            }
        }

        private int countNearbyHostiles(double range) {
            int count = 0;
            for (Entity e : WindBlessed.this.m_9236_().m_45976_(LivingEntity.class, WindBlessed.this.m_20191_().m_82400_(range))) {
                if (e != WindBlessed.this && MobUtil.canAttack(WindBlessed.this, (LivingEntity) e)) count++;
            }
            return count;
        }

        /**
         * After facing the target, the yaw is nudged by 30% of a 50° sine with a 40-update period,
         * so it swings at most ±15°. Movement input is −0.6 and 0.2 on its two axes.
         */
        private void doStrafeBack(LivingEntity target, double dist) {
            MobUtil.instaLook(WindBlessed.this, target);
            double period = 40.0;
            double swingAngle = 50.0 * Math.sin(this.stateTick * 2.0 * Math.PI / period);
            WindBlessed.this.m_146922_((float)(WindBlessed.this.m_146908_() + swingAngle * 0.3));
            WindBlessed.this.m_21566_().m_24988_(-0.6F, 0.2F);
        }

        private void handleUnsafeBlock(BlockPos unsafePos, LivingEntity target) {
            // Left and right are the neighbours of the unsafe block, found by rotating the facing
            // direction both ways.
            BlockPos left = unsafePos.m_121955_(WindBlessed.this.m_6350_().m_122427_().m_122436_());
            BlockPos right = unsafePos.m_121955_(WindBlessed.this.m_6350_().m_122428_().m_122436_());
            boolean leftOk = !WindBlessed.this.isUnsafeBlock(left);
            boolean rightOk = !WindBlessed.this.isUnsafeBlock(right);

            // With both sides unsafe, the boss burrows if either of the two blocks above passes
            // the solidity check and no visible attackable entity is within 8 blocks. It launches
            // at pitch −6 if neither passes. If they pass but an enemy is visible, it does
            // nothing.
            if (!leftOk && !rightOk) {
                BlockState above1 = WindBlessed.this.m_9236_().m_8055_(unsafePos.m_7494_());
                BlockState above2 = WindBlessed.this.m_9236_().m_8055_(unsafePos.m_6630_(2));
                boolean filled = above1.m_280555_() || above2.m_280555_();
                boolean enemyNear = false;
                for (Entity e : WindBlessed.this.m_9236_().m_6249_(null, WindBlessed.this.m_20191_().m_82400_(8.0),
                        en -> en instanceof LivingEntity le && le != WindBlessed.this && MobUtil.canAttack(WindBlessed.this, le))) {
                    if (WindBlessed.this.m_142582_((LivingEntity) e)) {
                        enemyNear = true;
                        break;
                    }
                }

                if (filled && !enemyNear) {
                    if (WindBlessed.this.spellCoolDown[BlessedSpell.BURROWING.ordinal()] <= 0) {
                        MobUtil.instaLook(WindBlessed.this, Vec3.m_82512_(unsafePos));
                        castSpell(BlessedSpell.BURROWING);
                    }
                } else if (!filled) {
                    if (WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0) {
                        Vec3 lookTarget = Vec3.m_82512_(unsafePos);
                        MobUtil.instaLook(WindBlessed.this, lookTarget);
                        WindBlessed.this.m_146926_(-6.0F);
                        WindBlessed.this.launchLookTarget = WindBlessed.this.m_146892_().m_82549_(WindBlessed.this.m_20154_().m_82490_(5.0));
                        castSpell(BlessedSpell.LAUNCH);
                    }
                }
                return;
            }

            // If either side is safe the boss paths there at speed 0.8, preferring left.
            BlockPos detour = leftOk ? left : right;
            WindBlessed.this.f_21344_.m_26519_(detour.m_123341_() + 0.5, detour.m_123342_(), detour.m_123343_() + 0.5, 0.8);
        }

        private void castRazorWind() {
            BlessedSpell spell = BlessedSpell.RAZOR_WIND;
            WindBlessed.this.spellCoolDown[spell.ordinal()] = spell.cooldown;
            WindBlessed.this.castingTime = spell.spell.defaultCastDuration() + 5;
            WindBlessed.this.setIsCastingSpell(spell.ordinal() + 1);
            ItemStack staff;
            // Razor wind is cast with the void staff one time in five, falling back to the wind
            // staff when that stack is empty.
            if (WindBlessed.this.f_19796_.m_188501_() < 0.2F) {
                staff = getVoidStaff();
                if (staff.m_41619_()) staff = getStaff();
            } else {
                staff = getStaff();
            }
            SpellStat stats = getStats(spell.spell);
            castWithSound(spell.spell, staff, stats);
        }

        /**
         * The spell cooldown is set before casting. The cast hold is the spell's default duration
         * plus 5. In phase2, GUST_FRONT, MONSOON and THUNDERBOLT halve it with a floor of 1: a
         * default of 20 gives 25, then 12.
         */
        private void castSpell(BlessedSpell spell) {
            WindBlessed.this.spellCoolDown[spell.ordinal()] = spell.cooldown;
            int baseCast = spell.spell.defaultCastDuration() + 5;
            if (WindBlessed.this.phase2 && (spell == BlessedSpell.GUST_FRONT || spell == BlessedSpell.MONSOON || spell == BlessedSpell.THUNDERBOLT)) {
                baseCast = Math.max(1, baseCast / 2);
            }
            WindBlessed.this.castingTime = baseCast;
            WindBlessed.this.setIsCastingSpell(spell.ordinal() + 1);
            ItemStack staff = getStaff();
            SpellStat stats = getStats(spell.spell);
            castWithSound(spell.spell, staff, stats);
        }

        private void castWithSound(Spell spell, ItemStack staff, SpellStat stats) {
            // The casting sound plays only when the spell returns one; the spell result runs
            // either way.
            SoundEvent s = spell.CastingSound(WindBlessed.this);
            if (s != null) WindBlessed.this.m_5496_(s, 1.0F, 1.0F);
            spell.mobSpellResult(WindBlessed.this, staff, stats);
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    /**
     * Handles falls, fast-moving targets, vanished targets and low health with whirlwinds,
     * barricades and launches. Unlike the other goals, it sets no flags and can act without a
     * target for the first three checks.
     */
    class EmergencyGoal extends Goal {
        private int fallCheckTimer = 0;
        private int disappearActionTimer = 0;
        private Vec3 firstLaunchDir = Vec3.f_82478_;
        private boolean secondLaunchReady = false;

        public boolean m_8036_() {
            if (WindBlessed.this.isInSpecialPhase()) return false;
            if (WindBlessed.this.isCastingSpell2()) return false;
            if (WindBlessed.this.coolDown > 0) return false;
            return true;
        }

        public boolean m_8045_() { return m_8036_(); }

        @Override
        public void m_8037_() {
            LivingEntity target = WindBlessed.this.m_5448_();

            // When the two blocks below pass the open check, the boss is not on ground and it is
            // moving down, a floor 3 to 5 blocks below cancels any cast. A whirlwind then starts
            // for 24 updates. The return happens even on whirlwind cooldown, so the rest of this
            // update is skipped.
            BlockPos below1 = WindBlessed.this.m_20183_().m_7495_();
            BlockPos below2 = WindBlessed.this.m_20183_().m_6625_(2);
            if (WindBlessed.this.m_9236_().m_8055_(below1).m_60795_()
                    && WindBlessed.this.m_9236_().m_8055_(below2).m_60795_()
                    && !WindBlessed.this.m_20096_()
                    && WindBlessed.this.m_20184_().f_82480_ < 0) {
                boolean floorNear = false;
                for (int dy = 3; dy <= 5; dy++) {
                    BlockPos check = WindBlessed.this.m_20183_().m_6625_(dy);
                    BlockState bs = WindBlessed.this.m_9236_().m_8055_(check);
                    if (!bs.m_60795_() && bs.m_280555_()) { floorNear = true; break; }
                }
                if (floorNear) {
                    WindBlessed.this.castingTime = 0;
                    WindBlessed.this.setIsCastingSpell(0);
                    if (WindBlessed.this.spellCoolDown[BlessedSpell.WHIRLWIND.ordinal()] <= 0) {
                        WindBlessed.this.spellCoolDown[BlessedSpell.WHIRLWIND.ordinal()] = BlessedSpell.WHIRLWIND.cooldown;
                        WindBlessed.this.whirlwindActive = true;
                        WindBlessed.this.whirlwindTimer = 24;
                        SpellStat stats = getStats(BlessedSpell.WHIRLWIND.spell);
                        BlessedSpell.WHIRLWIND.spell.SpellResult((ServerLevel) WindBlessed.this.m_9236_(), WindBlessed.this, getStaff(), stats);
                    }
                    return;
                }
            }

            // A fast-moving target gets a barricade placed a third of the way towards it
            if (target != null && WindBlessed.this.targetPos3TicksAgo != Vec3.f_82478_ && WindBlessed.this.barricadeCooldown <= 0) {
                // The comparison against the zero-vector constant is by reference.
                // targetPos3TicksAgo starts as that constant, so the check waits for the first
                // real sample. Moving 3 or more blocks since the sample turns the boss toward a
                // point a third of the way to the target.
                double moved = target.m_20182_().m_82554_(WindBlessed.this.targetPos3TicksAgo);
                if (moved >= 3.0) {
                    Vec3 toTarget = target.m_20182_().m_82546_(WindBlessed.this.m_20182_());
                    Vec3 oneThird = WindBlessed.this.m_20182_().m_82549_(toTarget.m_82490_(0.3333333333333333));
                    MobUtil.instaLook(WindBlessed.this, oneThird);
                    if (WindBlessed.this.spellCoolDown[BlessedSpell.BARRICADE.ordinal()] <= 0) {
                        castSupportSpell(BlessedSpell.BARRICADE);
                        WindBlessed.this.barricadeCooldown = 60;
                        return;
                    }
                }
            }

            // Needs at least 4 target-less updates and a last known health above max(4% of max
            // health, 10). For example, a target with max health 20 needs over 10 health. On the
            // first qualifying call the timer goes 1 then 2. It reaches 5 on the fourth call, when
            // the launch fires in a random horizontal direction. If LAUNCH is cooling down, the
            // timer stays at 5 and retries.
            if (WindBlessed.this.hadTarget) {
                if (WindBlessed.this.disappearDetectTimer >= 4) {
                    double threshold = Math.max(WindBlessed.this.lastTargetMaxHp * 0.04, 10.0);
                    if (WindBlessed.this.lastTargetHp > threshold) {
                        if (this.disappearActionTimer == 0) {
                            this.disappearActionTimer = 1;
                            this.firstLaunchDir = new Vec3(
                                    WindBlessed.this.f_19796_.m_188500_() - 0.5,
                                    0,
                                    WindBlessed.this.f_19796_.m_188500_() - 0.5
                            ).m_82541_();
                        }
                        if (this.disappearActionTimer > 0 && this.disappearActionTimer <= 4) {
                            this.disappearActionTimer++;
                        }
                        if (this.disappearActionTimer == 5) {
                            MobUtil.instaLook(WindBlessed.this, WindBlessed.this.m_20182_().m_82549_(this.firstLaunchDir));
                            WindBlessed.this.launchLookTarget = WindBlessed.this.m_146892_().m_82549_(WindBlessed.this.m_20154_().m_82490_(5.0));
                            if (WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0) {
                                castSupportSpell(BlessedSpell.LAUNCH);
                                this.secondLaunchReady = true;
                                this.disappearActionTimer = 6;
                            }
                        }
                        if (this.secondLaunchReady && this.disappearActionTimer >= 14) {
                            Vec3 look = new Vec3(
                                    WindBlessed.this.f_19796_.m_188500_() - 0.5,
                                    0,
                                    WindBlessed.this.f_19796_.m_188500_() - 0.5
                            ).m_82541_();
                            MobUtil.instaLook(WindBlessed.this, WindBlessed.this.m_20182_().m_82549_(look));
                            WindBlessed.this.launchLookTarget = WindBlessed.this.m_146892_().m_82549_(WindBlessed.this.m_20154_().m_82490_(5.0));
                            if (WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0) {
                                castSupportSpell(BlessedSpell.LAUNCH);
                            }
                            this.secondLaunchReady = false;
                            this.disappearActionTimer = 0;
                        }
                    }
                }
            }

            if (target == null) return;

            float hpPct = WindBlessed.this.m_21223_() / WindBlessed.this.m_21233_();
            // && binds tighter than ||, so the second trigger needs both checked values and a 50%
            // roll together. For example, with max health 120, health below 36 alone is enough.
            boolean emergencyCondition = hpPct < 0.3F
                    || WindBlessed.this.m_21213_() > 0 && WindBlessed.this.m_21188_() != null
                    && WindBlessed.this.f_19796_.m_188501_() < 0.5F;

            // SOUL_HEAL must be ready now, because the launch queues pendingHeal, which fires the
            // heal when the cast ends.
            if (emergencyCondition && WindBlessed.this.launchEmergencyCooldown <= 0
                    && WindBlessed.this.spellCoolDown[BlessedSpell.LAUNCH.ordinal()] <= 0
                    && WindBlessed.this.spellCoolDown[BlessedSpell.SOUL_HEAL.ordinal()] <= 0) {

                float sideOffset = WindBlessed.this.f_19796_.m_188499_() ? 15.0F : -15.0F;
                MobUtil.instaLook(WindBlessed.this, target);
                WindBlessed.this.m_146922_(WindBlessed.this.m_146908_() + sideOffset);
                WindBlessed.this.m_146926_(-45.0F);
                WindBlessed.this.launchLookTarget = WindBlessed.this.m_146892_().m_82549_(WindBlessed.this.m_20154_().m_82490_(5.0));

                castSupportSpell(BlessedSpell.LAUNCH);
                WindBlessed.this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, false, false, true));
                WindBlessed.this.pendingHeal = true;
                WindBlessed.this.launchEmergencyCooldown = 200;
            }
        }

        /**
         * Differs from castSpell in always using the wind staff and the full cast time, with no
         * phase2 halving.
         */
        private void castSupportSpell(BlessedSpell spell) {
            WindBlessed.this.spellCoolDown[spell.ordinal()] = spell.cooldown;
            WindBlessed.this.castingTime = spell.spell.defaultCastDuration() + 5;
            WindBlessed.this.setIsCastingSpell(spell.ordinal() + 1);
            SpellStat stats = getStats(spell.spell);
            SoundEvent s = spell.spell.CastingSound(WindBlessed.this);
            if (s != null) WindBlessed.this.m_5496_(s, 1.0F, 1.0F);
            spell.spell.mobSpellResult(WindBlessed.this, getStaff(), stats);
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    /**
     * Three cases count as unsafe. The first is a block and the one below it both passing the open
     * check. The second is a fluid state that fails the first fluid test and does not match the
     * listed Fluids constant. The third is a non-living, non-arrow entity in the block above.
     */
    public boolean isUnsafeBlock(BlockPos pos) {
        BlockState state = this.m_9236_().m_8055_(pos);
        if (state.m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) return true;
        if (!state.m_60819_().m_76178_() && !state.m_60819_().m_192917_(Fluids.f_76193_)) return true;
        BlockPos above = pos.m_7494_();
        List<Entity> entities = this.m_9236_().m_6249_(null, new AABB(above),
                e -> !(e instanceof LivingEntity) && !(e instanceof AbstractArrow));
        return !entities.isEmpty();
    }

    /**
     * Steps down at most 30 blocks and stops at the level's minimum height. It returns the first
     * block that fails the open check and passes the solidity check, or null.
     */
    @Nullable
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            BlockState state = this.m_9236_().m_8055_(p);
            if (!state.m_60795_() && state.m_280555_()) return p.m_7949_();
        }
        return null;
    }

    /**
     * Checks start one below from and go down at most maxDown blocks. For example, from y 66 with
     * 15, it checks 65 to 51. It stops at the minimum height and uses the level's own open test.
     */
    @Nullable
    private BlockPos findGroundBelow(BlockPos from, int maxDown) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < maxDown && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(p) && this.m_9236_().m_8055_(p).m_280555_()) {
                return p.m_7949_();
            }
        }
        return null;
    }

    public double surfaceDistance(LivingEntity target) {
        // Every range threshold in MainCombatGoal is measured with this call.
        return this.m_20270_(target);
    }

    private BlockPos getNextStepPos() {
        Vec3 motion = this.m_20184_();
        // Below the 0.01 motion threshold the current block is returned. Otherwise the step goes
        // one block toward the sign of each horizontal component. For example, motion (0.2, 0,
        // −0.05) gives offset (+1, 0, −1), a diagonal step even for a small component.
        if (motion.m_82556_() < 0.01) return this.m_20183_();
        return this.m_20183_().m_7918_((int) Math.signum(motion.f_82479_), 0, (int) Math.signum(motion.f_82481_));
    }
}
