/*
 * Drives a hostile or allied spellcasting mob that picks spells from the ServantSpell table and
 * casts them through four cooperating goals. Each tick, m_8119_ updates shared state: per-spell
 * cooldowns, a 100-tick damage window, target tracking, passive healing and projectile deflection.
 * The goals read that state to decide what to do. A cast sets castingTime and the synced
 * IS_CASTING id, and applies the spell's result at once. CastingSpellGoal then holds the mob still
 * until castingTime runs out, and when that goal stops it sets a 10-tick coolDown before
 * EmergencyGoal or ServantCombatGoal can start again. Below half health, SpecialPhaseGoal runs
 * once for 400 ticks and then switches on phase2, which unlocks more spells and changes the damage
 * rules.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.ally.SpriteMob;
import com.Polarice3.Goety.common.entities.ally.illager.SpellcasterIllagerServant;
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
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Difficulty;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class WindBlessedServant extends SpellcasterIllagerServant {

    /**
     * Synced casting id: ServantSpell ordinal + 1 while a cast is shown, 0 when none; written by
     * setIsCastingSpell2 and read by isCastingSpell2 when the level's f_46443_ is set.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING =
            SynchedEntityData.m_135353_(WindBlessedServant.class, EntityDataSerializers.f_135027_);
    /**
     * Synced flag held true for the whole SpecialPhaseGoal run; it blocks CastingSpellGoal,
     * EmergencyGoal, ServantCombatGoal, passive healing, deflection and the whirlwind tick while
     * set.
     */
    private static final EntityDataAccessor<Boolean> IN_SPECIAL_PHASE =
            SynchedEntityData.m_135353_(WindBlessedServant.class, EntityDataSerializers.f_135035_);

    /**
     * Ticks left in the current cast, set to defaultCastDuration() + 5 (sometimes halved in
     * phase2) and decremented in m_8024_; any value above 0 keeps CastingSpellGoal active and
     * keeps the combat and emergency goals from starting.
     */
    protected int castingTime;
    /**
     * Short global pause after a cast ends (10 ticks from CastingSpellGoal.m_8041_) or after a
     * clone spawn; the combat and emergency goals need it at 0.
     */
    protected int coolDown;
    /**
     * Remaining cooldown ticks per spell, indexed by ServantSpell ordinal, so the array length
     * must track the enum; counts down in m_8119_ and is saved per enum name.
     */
    protected int[] spellCoolDown = new int[ServantSpell.values().length];
    /**
     * Copy of SpecialPhaseGoal's phaseTimer, written every phase tick, so that the value is saved
     * to NBT and can be restored if the goal restarts while the flag is still set.
     */
    protected int specialPhaseTimer = 0;
    protected int specialPhaseCooldown = 0;
    /**
     * Length of the special phase in ticks; SpecialPhaseGoal computes elapsed as this minus
     * phaseTimer, so every timed event in the phase is measured against 400.
     */
    protected int specialPhaseTotalTicks = 400;
    /**
     * Keeps SpecialPhaseGoal from running twice; it is cleared only by the full-health, no-target
     * reset in m_8119_.
     */
    protected boolean specialPhaseUsed = false;
    /**
     * Set when the special phase ends. It lowers the fall-damage cap, doubles the value used for
     * fall-damage effects, keeps CHARGED applied and enables the lightning, cyclone, monsoon,
     * discharge and clone branches.
     */
    protected boolean phase2 = false;

    protected int lightningSubPhaseTick = 0;
    protected int lightningDistanceIndex = 2;

    /**
     * Gate of 200 ticks between emergency launches in EmergencyGoal, separate from LAUNCH's own
     * spell cooldown.
     */
    protected int launchEmergencyCooldown = 0;
    /**
     * Ticks since the target was last non-null, counted up to 201; at 4 or more the disappearance
     * reaction may run, and above 200 hadTarget is cleared.
     */
    protected int disappearDetectTimer = 0;
    protected Vec3 lastTargetPos = Vec3.f_82478_;
    /**
     * targetSpeedCheckTimer refreshes targetPos3TicksAgo every 3 ticks. EmergencyGoal measures how
     * far the target has moved from that sample, and the barricade branch compares the sample by
     * reference with the initial Vec3.f_82478_ so it skips until a first sample exists.
     */
    protected int targetSpeedCheckTimer = 0;
    protected Vec3 targetPos3TicksAgo = Vec3.f_82478_;

    /**
     * Extra 60-tick gate on the barricade reaction, set only when BARRICADE is actually cast.
     */
    protected int barricadeCooldown = 0;
    /**
     * While whirlwindActive is set and the special phase is not running, m_8119_ reapplies the
     * whirlwind spell result every tick and counts whirlwindTimer down; EmergencyGoal starts it
     * with 24 ticks.
     */
    protected boolean whirlwindActive = false;
    protected int whirlwindTimer = 0;

    /**
     * Point 5 blocks ahead of the eyes, captured right after a launch aim is set; CastingSpellGoal
     * keeps facing it instead of the target so the launch keeps its direction, and it is cleared
     * when that goal stops.
     */
    @Nullable
    protected Vec3 launchLookTarget = null;
    /**
     * Set by the emergency launch; CastingSpellGoal.m_8041_ consumes it and casts SOUL_HEAL when
     * the launch's cast ends, but only if the heal cooldown is 0 at that moment.
     */
    protected boolean pendingHeal = false;

    /**
     * Snapshot of the last target, updated each tick while a target exists; the disappearance
     * reaction reads these values after the target is gone.
     */
    protected boolean hadTarget = false;
    protected float lastTargetHp = 0.0F;
    protected float lastTargetMaxHp = 1.0F;

    /**
     * Counts consecutive ticks with no cast, no whirlwind and no special phase; any of those
     * resets it to 0, and at 200 a SOUL_HEAL is cast if it is off cooldown.
     */
    protected int passiveHealTimer = 0;
    /**
     * 40-tick gate between projectile deflections.
     */
    protected int projectileDeflectCooldown = 0;

    /**
     * Successful hits in the current 100-tick window. When the window closes,
     * undamagedLastInterval is set if the count is 0 and heavilyDamagedLastInterval if it is above
     * 6; then the count resets.
     */
    protected int damageCountInInterval = 0;
    protected int intervalTicksRemaining = 100;
    protected boolean undamagedLastInterval = true;
    protected boolean heavilyDamagedLastInterval = false;

    /**
     * Clone trigger recomputed at each window close; thunderboltCustomCD is set to 500 after a
     * clone spawns and counts down each tick.
     */
    protected boolean thunderboltCloneReady = false;
    protected int thunderboltCustomCD = 0;

    /**
     * Ticks spent in phase2 at full health with no target; at 100 the mob returns to phase one and
     * can use the special phase again.
     */
    protected int fullHpNoTargetTicks = 0;

    public WindBlessedServant(EntityType<? extends SpellcasterIllagerServant> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 30;
    }

    /**
     * Starts from the Mob.m_21552_() defaults and overrides seven attribute base values;
     * spawnClone later overrides f_22276_ on the clone with its own value.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 120.0D)
                .m_22268_(Attributes.f_22284_, 15.0D)
                .m_22268_(Attributes.f_22285_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.32D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.3D);
    }

    @Override
    protected void m_8099_() {
        // Goals are registered at priorities 1 to 5, casting first. CastingSpellGoal and
        // SpecialPhaseGoal claim MOVE and LOOK, and the other three goals declare no flags.
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new SpecialPhaseGoal());
        this.f_21345_.m_25352_(3, new EmergencyGoal());
        this.f_21345_.m_25352_(4, new ServantCombatGoal());
        this.f_21345_.m_25352_(5, new SurroundGoal(this, 1.0D, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // 0 means not casting; the same value is written when a cast ends.
        this.f_19804_.m_135372_(IS_CASTING, (byte) 0);
        this.f_19804_.m_135372_(IN_SPECIAL_PHASE, false);
    }

    /**
     * Item lookups are cached in static fields shared by every instance; a null result is not
     * cached, so the lookup repeats on the next call.
     */
    private static Item windStaffItem = null;
    private static Item voidStaffItem = null;

    private Item getWindStaff() {
        if (windStaffItem == null) {
            windStaffItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "wind_staff"));
        }
        return windStaffItem;
    }

    private Item getVoidStaff() {
        if (voidStaffItem == null) {
            voidStaffItem = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "void_staff"));
        }
        return voidStaffItem;
    }

    /**
     * Builds a new one-item stack on each call, or returns ItemStack.f_41583_ when the lookup gave
     * null.
     */
    public ItemStack getStaff() {
        Item item = getWindStaff();
        return item != null ? new ItemStack(item) : ItemStack.f_41583_;
    }

    public ItemStack getStaffVoid() {
        Item item = getVoidStaff();
        return item != null ? new ItemStack(item) : ItemStack.f_41583_;
    }

    /**
     * Every spell cast in this class goes through these stats: the WandUtil base for this mob,
     * then potency +3, radius +1.0 and duration +1.
     */
    public SpellStat getStats(Spell spell) {
        return WandUtil.getStats(this, spell)
                .increasePotency(3)
                .increaseRadius(1.0D)
                .increaseDuration(1);
    }

    /**
     * The inherited casting flag always reports false; this class tracks its casting state through
     * isCastingSpell2 and the IS_CASTING byte.
     */
    @Override
    public boolean isCastingSpell() {
        return false;
    }

    /**
     * Two sources for one answer: when f_46443_ is set, the synced byte is read (nonzero means
     * casting); otherwise castingTime above 0 decides.
     */
    public boolean isCastingSpell2() {
        return this.m_9236_().f_46443_
                ? this.f_19804_.m_135370_(IS_CASTING) > 0
                : this.castingTime > 0;
    }

    public void setIsCastingSpell2(int spellId) {
        this.f_19804_.m_135381_(IS_CASTING, (byte) spellId);
    }

    public boolean isInSpecialPhase() {
        return this.f_19804_.m_135370_(IN_SPECIAL_PHASE);
    }

    public void setInSpecialPhase(boolean val) {
        this.f_19804_.m_135381_(IN_SPECIAL_PHASE, val);
    }

    /**
     * Whirlwind also shows the casting pose, because it runs with castingTime at 0.
     */
    @Override
    public IllagerServantArmPose getArmPose() {
        return (this.isCastingSpell2() || this.whirlwindActive)
                ? IllagerServantArmPose.SPELLCASTING
                : IllagerServantArmPose.CROSSED;
    }

    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }
    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }
    @Override
    protected SoundEvent m_7975_(DamageSource ds) { return SoundEvents.f_11866_; }
    @Override
    public SoundEvent getCelebrateSound() { return SoundEvents.f_11863_; }
    @Override
    protected SoundEvent getCastingSoundEvent() { return SoundEvents.f_11862_; }

    /**
     * For sources in tag f_268549_, the amount is first capped by getMaxFallDamage and then
     * halved. For example, on NORMAL in phase one a hit of 50 is capped to 30, so 15 is applied
     * and the effects use 30. Every hit that succeeds counts toward the damage window.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        if (source.m_269533_(DamageTypeTags.f_268549_)) {
            float capped = Math.min(amount, getMaxFallDamage());
            boolean result = super.m_6469_(source, capped * 0.5F);
            // The extra effects and the count for tagged damage apply only when f_46443_ is false.
            if (result && !this.m_9236_().f_46443_) {
                applyFallDamageEffects(capped);
                damageCountInInterval++;
            }
            return result;
        }
        boolean r = super.m_6469_(source, amount);
        if (r) {
            damageCountInInterval++;
        }
        return r;
    }

    /**
     * The cap falls as difficulty rises and is lower in phase2: from 35/30/25 in phase one to
     * 20/16/12. The switch covers all four Difficulty values, so no default is needed.
     */
    private float getMaxFallDamage() {
        Difficulty diff = this.m_9236_().m_46791_();
        if (phase2) {
            return switch (diff) {
                case EASY, PEACEFUL -> 20.0F;
                case NORMAL -> 16.0F;
                case HARD -> 12.0F;
            };
        }
        return switch (diff) {
            case EASY, PEACEFUL -> 35.0F;
            case NORMAL -> 30.0F;
            case HARD -> 25.0F;
        };
    }

    /**
     * Chooses buffs by a scaled value d, which is the capped damage doubled in phase2. For
     * example, phase2 with 8 capped damage gives d = 16, which grants RAMPAGE, DEFLECTIVE and
     * ELECTRIFIED. A d of 1 or less grants nothing, and above 20 effects are granted only on HARD.
     */
    private void applyFallDamageEffects(float damage) {
        boolean hard = this.m_9236_().m_46791_() == Difficulty.HARD;
        float d = phase2 ? damage * 2.0F : damage;

        if (this.m_9236_() instanceof ServerLevel sl) {
            // In phase2 there is a 50% chance to summon a sprite within ±2 blocks horizontally and
            // one block up. It is owned by the true owner, or by this mob when there is none,
            // lives twice the summon lifespan, and receives this mob's current target.
            if (phase2 && this.f_19796_.m_188501_() < 0.5F) {
                BlockPos sp = this.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 1, this.f_19796_.m_188503_(5) - 2);
                SpriteMob sprite = new SpriteMob(ModEntityType.SPRITE.get(), sl);
                LivingEntity summonOwner = this.getTrueOwner() != null ? this.getTrueOwner() : this;
                sprite.setTrueOwner(summonOwner);
                sprite.m_20035_(sp, this.m_146908_(), 0.0F);
                sprite.setLimitedLife(MobUtil.getSummonLifespan(sl) * 2);
                sprite.m_6518_(sl, sl.m_6436_(sp), MobSpawnType.MOB_SUMMONED, null, null);
                sprite.m_6710_(this.m_5448_());
                sl.m_7967_(sprite);
            }
            // A ghast summon is rolled separately from the sprite, at 10% in phase one and 15% in
            // phase2, two blocks up, with the same ownership and lifespan rules.
            float gc = phase2 ? 0.15F : 0.1F;
            if (this.f_19796_.m_188501_() < gc) {
                BlockPos gs = this.m_20183_().m_7918_(this.f_19796_.m_188503_(5) - 2, 2, this.f_19796_.m_188503_(5) - 2);
                WhisperGhast ghast = new WhisperGhast(ModEntities.WHISPER_GHAST.get(), sl);
                LivingEntity ghastOwner = this.getTrueOwner() != null ? this.getTrueOwner() : this;
                ghast.setTrueOwner(ghastOwner);
                ghast.setWindStaff(true);
                ghast.m_20035_(gs, this.m_146908_(), 0.0F);
                ghast.m_6518_(sl, sl.m_6436_(gs), MobSpawnType.MOB_SUMMONED, null, null);
                ghast.setLimitedLife(MobUtil.getSummonLifespan(sl) * 2);
                ghast.m_6710_(this.m_5448_());
                sl.m_7967_(ghast);
            }
        }

        // Durations are seconds times 20 ticks, and amplifiers rise with d. For example, d = 4 on
        // a non-HARD level gives RAMPAGE amplifier 1 for 300 ticks.
        if (d > 1.0F && d <= 3.0F) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 10 : 8) * 20, 0, false, false, true));
        } else if (d > 3.0F && d <= 5.0F) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 20 : 15) * 20, 1, false, false, true));
        } else if (d > 5.0F && d <= 10.0F) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 20 : 18) * 20, 2, false, false, true));
        } else if (d > 10.0F && d <= 15.0F) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 18 : 15) * 20, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), (hard ? 20 : 15) * 20, 0, false, false, true));
        } else if (d > 15.0F && d <= 20.0F) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), (hard ? 18 : 15) * 20, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), (hard ? 20 : 15) * 20, 0, false, false, true));
            this.m_7292_(new MobEffectInstance(
                    phase2 ? GoetyEffects.ELECTRIFIED.get() : GoetyEffects.REPULSIVE.get(),
                    (hard ? 10 : 6) * 20, 0, false, false, true));
        } else if (d > 20.0F && hard) {
            this.m_7292_(new MobEffectInstance(GoetyEffects.RAMPAGE.get(), 18 * 20, 2, false, false, true));
            this.m_7292_(new MobEffectInstance(GoetyEffects.DEFLECTIVE.get(), 20 * 20, 0, false, false, true));
            this.m_7292_(new MobEffectInstance(
                    phase2 ? GoetyEffects.ELECTRIFIED.get() : GoetyEffects.REPULSIVE.get(),
                    15 * 20, 0, false, false, true));
            // SOUL_ARMOR uses the undoubled damage, truncated to int: a capped hit of 25 gives 500
            // ticks.
            this.m_7292_(new MobEffectInstance(GoetyEffects.SOUL_ARMOR.get(), (int) damage * 20, 0, false, false, true));
        }
    }

    /**
     * Uses the bounding box grown by range on every side (a box, not a sphere) and counts living
     * entities other than itself that MobUtil.canAttack accepts.
     */
    private int countNearbyEnemies(double range) {
        int count = 0;
        for (Entity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(range))) {
            if (e != this && MobUtil.canAttack(this, (LivingEntity) e)) count++;
        }
        return count;
    }

    /**
     * Same search as countNearbyEnemies, but sums m_21233_ of each accepted entity; the clone
     * trigger compares this sum with this mob's own m_21233_.
     */
    private float getEnemyMaxHpSum(double range) {
        float sum = 0.0F;
        for (Entity e : this.m_9236_().m_45976_(LivingEntity.class, this.m_20191_().m_82400_(range))) {
            if (e != this && MobUtil.canAttack(this, (LivingEntity) e)) sum += ((LivingEntity) e).m_21233_();
        }
        return sum;
    }

    public double surfaceDistance(LivingEntity t) {
        return this.m_20270_(t);
    }

    /**
     * A position is unsafe when it and the block below both pass m_60795_, or when it holds a
     * non-empty fluid other than Fluids.f_76193_.
     */
    public boolean isUnsafeBlock(BlockPos pos) {
        BlockState st = this.m_9236_().m_8055_(pos);
        if (st.m_60795_() && this.m_9236_().m_8055_(pos.m_7495_()).m_60795_()) return true;
        if (!st.m_60819_().m_76178_() && !st.m_60819_().m_192917_(Fluids.f_76193_)) return true;
        return false;
    }

    /**
     * Walks down one block at a time, starting below from, for at most 30 steps while above the
     * level's m_141937_. It returns an immutable copy of the first position where m_46859_ is
     * false and m_280555_ is true, or null when none is found.
     */
    @Nullable
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            BlockState st = this.m_9236_().m_8055_(p);
            if (!this.m_9236_().m_46859_(p) && st.m_280555_()) return p.m_7949_();
        }
        return null;
    }

    /**
     * Same walk as findGround, with the step limit given by the caller: the lightning rings use 15
     * from two blocks above the mob, and the cyclones use 20 from five above.
     */
    @Nullable
    private BlockPos findGroundBelow(BlockPos from, int maxDepth) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < maxDepth && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            BlockState st = this.m_9236_().m_8055_(p);
            if (!this.m_9236_().m_46859_(p) && st.m_280555_()) return p.m_7949_();
        }
        return null;
    }

    /**
     * Returns the neighboring block in the sign direction of the horizontal motion. For example,
     * motion (0.2, -0.1, -0.05) gives offset (1, 0, -1). When m_82556_ of the motion is below
     * 0.01, it returns the current block.
     */
    private BlockPos getNextStepPos() {
        Vec3 motion = this.m_20184_();
        if (motion.m_82556_() < 0.01) return this.m_20183_();
        return this.m_20183_().m_7918_(
                (int) Math.signum(motion.f_82479_), 0, (int) Math.signum(motion.f_82481_));
    }

    @Override
    public void m_8119_() {
        // The cushion check runs before the inherited tick. It needs the CUSHION cooldown at 0,
        // the mob off the ground and falling, and the block below passing m_60795_. The cooldown
        // is set only when ground was found and a cushion was spawned.
        if (!this.m_9236_().f_46443_) {
            // Cushion summon: falling and spell ready
            if (spellCoolDown[ServantSpell.CUSHION.ordinal()] <= 0
                    && !this.m_20096_()
                    && this.m_20184_().f_82480_ < 0.0
                    && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
                BlockPos ground = findGround(this.m_20183_());
                if (ground != null && this.m_9236_() instanceof ServerLevel sl) {
                    Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), sl);
                    cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
                    sl.m_7967_(cushion);
                    spellCoolDown[ServantSpell.CUSHION.ordinal()] = ServantSpell.CUSHION.cooldown;
                }
            }
        }

        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Interval tracking
            intervalTicksRemaining--;
            // At each window close, the finished window's count decides the two interval flags and
            // the clone trigger, and then the counter and the 100-tick timer restart.
            if (intervalTicksRemaining <= 0) {
                undamagedLastInterval = damageCountInInterval == 0;
                heavilyDamagedLastInterval = damageCountInInterval > 6;

                // Re-check Thunderbolt condition every interval
                int enemyCount = countNearbyEnemies(12.0);
                // The clone becomes ready only in phase2 when enemies within 12 blocks have
                // combined m_21233_ of at least 1.5 times this mob's, and the window saw at least
                // min(enemy count, 8) hits. With three enemies, three hits are enough; with none,
                // the sum is 0 and the flag stays false.
                thunderboltCloneReady = phase2 && getEnemyMaxHpSum(12.0) >= this.m_21233_() * 1.5F
                        && damageCountInInterval >= Math.min(enemyCount, 8);

                damageCountInInterval = 0;
                intervalTicksRemaining = 100;
            }

            if (thunderboltCustomCD > 0) thunderboltCustomCD--;

            // Full HP with no target for 100 ticks → reset phase
            if (phase2 && this.m_21223_() >= this.m_21233_() && this.m_5448_() == null) {
                fullHpNoTargetTicks++;
                if (fullHpNoTargetTicks >= 100) {
                    phase2 = false;
                    specialPhaseUsed = false;
                    fullHpNoTargetTicks = 0;
                }
            } else {
                fullHpNoTargetTicks = 0;
            }

            // Cooldowns
            for (ServantSpell sp : ServantSpell.values()) {
                // When m_21223_ is 60 or less, every cooldown except LAUNCH drops by 2 per tick,
                // so RAZOR_WIND's 40 ticks pass in 20. The clamp keeps the value from going below
                // 0 after a step of 2.
                if (spellCoolDown[sp.ordinal()] > 0) {
                    boolean fast = this.m_21223_() <= 60.0F && sp != ServantSpell.LAUNCH;
                    spellCoolDown[sp.ordinal()] -= fast ? 2 : 1;
                    if (spellCoolDown[sp.ordinal()] < 0) spellCoolDown[sp.ordinal()] = 0;
                }
            }

            // A duration of -1 is passed, and the effect is reapplied whenever it is missing, so
            // CHARGED stays on for all of phase2.
            if (phase2 && !this.m_21023_(GoetyEffects.CHARGED.get())) {
                this.m_7292_(new MobEffectInstance(GoetyEffects.CHARGED.get(), -1, 0, false, false, true));
            }

            if (coolDown > 0) coolDown--;
            if (specialPhaseCooldown > 0) specialPhaseCooldown--;
            if (launchEmergencyCooldown > 0) launchEmergencyCooldown--;
            if (barricadeCooldown > 0) barricadeCooldown--;
            if (projectileDeflectCooldown > 0) projectileDeflectCooldown--;

            // The whirlwind is paused, not cancelled, during the special phase: the timer stops
            // counting down until the phase ends.
            if (whirlwindActive && !this.isInSpecialPhase()) {
                whirlwindTimer--;
                ServantSpell ww = ServantSpell.WHIRLWIND;
                ww.spell.SpellResult((ServerLevel) this.m_9236_(), this, this.getStaff(), this.getStats(ww.spell));
                if (whirlwindTimer <= 0) whirlwindActive = false;
            }

            LivingEntity target = this.m_5448_();
            // While a target exists, its health, its m_21233_ and a position sample taken every
            // third tick are recorded, and the disappearance counter is reset.
            if (target != null) {
                hadTarget = true;
                lastTargetHp = target.m_21223_();
                lastTargetMaxHp = target.m_21233_();
                if (targetSpeedCheckTimer <= 0) {
                    targetPos3TicksAgo = target.m_20182_();
                    targetSpeedCheckTimer = 3;
                }
                targetSpeedCheckTimer--;
                lastTargetPos = target.m_20182_();
                disappearDetectTimer = 0;
            } else {
                if (disappearDetectTimer <= 200) disappearDetectTimer++;
                if (disappearDetectTimer > 200) hadTarget = false;
            }

            // Passive healing
            if (!this.isCastingSpell2() && !whirlwindActive && !isInSpecialPhase()) passiveHealTimer++;
            else passiveHealTimer = 0;

            // Passive heal: 200 consecutive idle ticks and SOUL_HEAL off cooldown. Healing
            // restarts the idle count, and the heal cooldown of 300 is set before the spell runs.
            if (passiveHealTimer >= 200 && spellCoolDown[ServantSpell.SOUL_HEAL.ordinal()] <= 0) {
                ServantSpell h = ServantSpell.SOUL_HEAL;
                spellCoolDown[h.ordinal()] = h.cooldown;
                h.spell.mobSpellResult(this, this.getStaff(), this.getStats(h.spell));
                passiveHealTimer = 0;
            }

            // Projectile deflection
            if (!this.isCastingSpell2() && !isInSpecialPhase()
                    && projectileDeflectCooldown <= 0
                    && spellCoolDown[ServantSpell.WIND_BLAST.ordinal()] <= 0) {
                // Checks four 3-block boxes centred 1.5, 2.5, 3.5 and 4.5 blocks along the look
                // direction from the eyes. The first projectile found whose m_19749_ is not this
                // mob triggers a WIND_BLAST cast, and return stops the scan after that one blast.
                Vec3 look = this.m_20154_();
                Vec3 eye = this.m_146892_();
                for (int i = 0; i < 4; i++) {
                    Vec3 check = eye.m_82549_(look.m_82490_(1.5 + i));
                    List<Entity> proj = this.m_9236_().m_6249_((Entity) null,
                            new AABB(check.f_82479_ - 1.5, check.f_82480_ - 1.5, check.f_82481_ - 1.5,
                                    check.f_82479_ + 1.5, check.f_82480_ + 1.5, check.f_82481_ + 1.5),
                            e -> e instanceof Projectile p && p.m_19749_() != this);
                    if (!proj.isEmpty()) {
                        ServantSpell wb = ServantSpell.WIND_BLAST;
                        spellCoolDown[wb.ordinal()] = wb.cooldown;
                        castingTime = wb.spell.defaultCastDuration() + 5;
                        this.setIsCastingSpell2(wb.ordinal() + 1);
                        wb.spell.mobSpellResult(this, this.getStaff(), this.getStats(wb.spell));
                        projectileDeflectCooldown = 40;
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected void m_8024_() {
        // castingTime counts down in this hook, not in m_8119_, so CastingSpellGoal ends once it
        // reaches 0.
        super.m_8024_();
        if (castingTime > 0) castingTime--;
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        // Keys must match those written in m_7380_. Cooldowns are keyed by enum name, so renaming
        // a ServantSpell constant drops that saved cooldown. Fields not saved here (passive heal,
        // target tracking, barricade and deflect gates, pendingHeal, synced flags) restart from
        // their field defaults after a load.
        super.m_7378_(compound);
        castingTime = compound.m_128451_("CT");
        coolDown = compound.m_128451_("CD");
        specialPhaseTimer = compound.m_128451_("SPT");
        specialPhaseCooldown = compound.m_128451_("SPC");
        specialPhaseUsed = compound.m_128471_("SPU");
        phase2 = compound.m_128471_("P2");
        launchEmergencyCooldown = compound.m_128451_("LEC");
        whirlwindActive = compound.m_128471_("WA");
        whirlwindTimer = compound.m_128451_("WT");
        damageCountInInterval = compound.m_128451_("DCI");
        intervalTicksRemaining = compound.m_128451_("ITR");
        undamagedLastInterval = compound.m_128471_("ULI");
        heavilyDamagedLastInterval = compound.m_128471_("HDI");
        thunderboltCloneReady = compound.m_128471_("TCR");
        thunderboltCustomCD = compound.m_128451_("TCC");
        fullHpNoTargetTicks = compound.m_128451_("FHN");
        for (ServantSpell sp : ServantSpell.values()) {
            spellCoolDown[sp.ordinal()] = compound.m_128451_("SCD_" + sp.name());
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("CT", castingTime);
        compound.m_128405_("CD", coolDown);
        compound.m_128405_("SPT", specialPhaseTimer);
        compound.m_128405_("SPC", specialPhaseCooldown);
        compound.m_128379_("SPU", specialPhaseUsed);
        compound.m_128379_("P2", phase2);
        compound.m_128405_("LEC", launchEmergencyCooldown);
        compound.m_128379_("WA", whirlwindActive);
        compound.m_128405_("WT", whirlwindTimer);
        compound.m_128405_("DCI", damageCountInInterval);
        compound.m_128405_("ITR", intervalTicksRemaining);
        compound.m_128379_("ULI", undamagedLastInterval);
        compound.m_128379_("HDI", heavilyDamagedLastInterval);
        compound.m_128379_("TCR", thunderboltCloneReady);
        compound.m_128405_("TCC", thunderboltCustomCD);
        compound.m_128405_("FHN", fullHpNoTargetTicks);
        for (ServantSpell sp : ServantSpell.values()) {
            compound.m_128405_("SCD_" + sp.name(), spellCoolDown[sp.ordinal()]);
        }
    }

    // ===================== SPELL ENUM =====================

    enum ServantSpell {
        /**
         * Each constant pairs one spell instance with its cooldown in ticks. The instances live in
         * the enum, so every servant shares them. The ordinal is both the spellCoolDown index and,
         * plus 1, the synced casting id, so reordering constants changes the ids.
         */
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

        ServantSpell(Spell s, int cd) {
            this.spell = s;
            this.cooldown = cd;
        }
    }

    // ===================== CASTING SPELL GOAL =====================

    class CastingSpellGoal extends Goal {
        /**
         * Owns MOVE and LOOK while castingTime is above 0, so the mob stands still and keeps
         * facing its aim for the rest of a cast whose effect has already been applied.
         */
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            return WindBlessedServant.this.castingTime > 0
                    && !WindBlessedServant.this.isInSpecialPhase();
        }

        @Override
        public void m_8056_() {
            WindBlessedServant.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8041_() {
            // Runs at the end of every cast: it clears the synced id and the launch aim, starts
            // the 10-tick global pause, and then handles any heal queued by an emergency launch.
            WindBlessedServant.this.setIsCastingSpell2(0);
            WindBlessedServant.this.launchLookTarget = null;
            WindBlessedServant.this.coolDown = 10;
            if (WindBlessedServant.this.pendingHeal) {
                WindBlessedServant.this.pendingHeal = false;
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.SOUL_HEAL.ordinal()] <= 0) {
                    ServantSpell h = ServantSpell.SOUL_HEAL;
                    WindBlessedServant.this.spellCoolDown[h.ordinal()] = h.cooldown;
                    h.spell.mobSpellResult(WindBlessedServant.this, WindBlessedServant.this.getStaff(),
                            WindBlessedServant.this.getStats(h.spell));
                }
            }
        }

        @Override
        public void m_8037_() {
            // A stored launch aim takes precedence over the target, so a launch cast keeps facing
            // its launch direction rather than turning back toward the enemy.
            if (WindBlessedServant.this.launchLookTarget != null) {
                MobUtil.instaLook(WindBlessedServant.this, WindBlessedServant.this.launchLookTarget);
            } else if (WindBlessedServant.this.m_5448_() != null) {
                MobUtil.instaLook(WindBlessedServant.this, WindBlessedServant.this.m_5448_());
            }
            WindBlessedServant.this.f_21344_.m_26573_();
            // Zeroing movement every tick keeps inputs set by other goals from moving the mob
            // during the cast.
            WindBlessedServant.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    // ===================== SPECIAL PHASE GOAL =====================

    class SpecialPhaseGoal extends Goal {
        /**
         * Per-run timers for the special phase; they are reset in m_8056_ when the phase starts
         * fresh.
         */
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

        @Override
        public boolean m_8036_() {
            // Needs a target for which m_6084_ holds and an unused special phase. After that the
            // result reduces to: already in the phase, or m_21223_ below half of m_21233_.
            LivingEntity target = WindBlessedServant.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (WindBlessedServant.this.specialPhaseUsed) return false;
            if (WindBlessedServant.this.m_21223_() >= WindBlessedServant.this.m_21233_() * 0.5F
                    && !WindBlessedServant.this.isInSpecialPhase()) return false;
            if (WindBlessedServant.this.isInSpecialPhase()) return true;
            return WindBlessedServant.this.m_21223_() < WindBlessedServant.this.m_21233_() * 0.5F;
        }

        @Override
        public boolean m_8045_() {
            // The phase ends when phaseTimer reaches 0 after 400 ticks; m_8041_ then switches the
            // mob to phase2.
            return phaseTimer > 0 && WindBlessedServant.this.isInSpecialPhase();
        }

        @Override
        public void m_8056_() {
            // A fresh start sets the flag and all timers. cycloneTimer starts at 20, so the first
            // cyclone wave comes at elapsed 100 instead of 120.
            if (!WindBlessedServant.this.isInSpecialPhase()) {
                WindBlessedServant.this.setInSpecialPhase(true);
                WindBlessedServant.this.specialPhaseTimer = WindBlessedServant.this.specialPhaseTotalTicks;
                this.phaseTimer = WindBlessedServant.this.specialPhaseTotalTicks;
                this.updraftTimer = 0;
                this.lightningTimer = 0;
                this.cycloneTimer = 20;
                this.lightningBaseAngle = WindBlessedServant.this.f_19796_.m_188501_() * 360.0F;
                this.lightningStepTimer = 0;
                this.currentLightningDist = 2;

                // The first effect lasts 100 ticks at amplifier 4 and is replaced at elapsed 100
                // by amplifier 3 for 300 ticks, together covering the full 400. ELECTRIFIED and
                // SHIELDING are given 400 ticks to match the phase.
                WindBlessedServant.this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 100, 4, false, false, true));
                WindBlessedServant.this.m_7292_(new MobEffectInstance(GoetyEffects.ELECTRIFIED.get(), 400, 1, false, false, true));
                WindBlessedServant.this.m_7292_(new MobEffectInstance(GoetyEffects.SHIELDING.get(), 400, 18, false, false, true));
                WindBlessedServant.this.f_21344_.m_26573_();

                WindBlessedServant.this.m_5496_(SoundEvents.f_11862_, 1.5F, 0.8F);
                // Shows the SLOW_WHIRLWIND id for the whole phase, so the mob appears to be
                // casting while the goal runs.
                WindBlessedServant.this.setIsCastingSpell2(ServantSpell.SLOW_WHIRLWIND.ordinal() + 1);
            } else {
                this.phaseTimer = WindBlessedServant.this.specialPhaseTimer;
            }
        }

        @Override
        public void m_8041_() {
            // Ending the phase marks it used and enables phase2, then releases a WIND_HORN with
            // its radius set to 6.
            WindBlessedServant.this.setInSpecialPhase(false);
            WindBlessedServant.this.specialPhaseUsed = true;
            WindBlessedServant.this.phase2 = true;
            WindBlessedServant.this.setIsCastingSpell2(0);

            ServantSpell horn = ServantSpell.WIND_HORN;
            horn.spell.mobSpellResult(WindBlessedServant.this, WindBlessedServant.this.getStaff(),
                    WindBlessedServant.this.getStats(horn.spell).setRadius(6.0D));
            WindBlessedServant.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8037_() {
            // elapsed starts at 1 on the first tick. The slow whirlwind is applied on every tick
            // of the phase.
            phaseTimer--;
            WindBlessedServant.this.specialPhaseTimer = phaseTimer;
            int elapsed = WindBlessedServant.this.specialPhaseTotalTicks - phaseTimer;

            ServantSpell sw = ServantSpell.SLOW_WHIRLWIND;
            sw.spell.SpellResult((ServerLevel) WindBlessedServant.this.m_9236_(), WindBlessedServant.this, WindBlessedServant.this.getStaff(), WindBlessedServant.this.getStats(sw.spell));

            if (elapsed == 100) {
                WindBlessedServant.this.m_7292_(new MobEffectInstance(MobEffects.f_19606_, 300, 3, false, false, true));
            }

            updraftTimer++;
            lightningTimer++;
            cycloneTimer++;

            // Updraft fires every 80 ticks but only between elapsed 80 and 340, so waves come at
            // 80, 160, 240 and 320.
            if (updraftTimer >= 80) {
                updraftTimer = 0;
                if (elapsed >= 80 && elapsed <= 340) castUpdraft();
            }
            // Every 100 ticks the lightning ring restarts at distance 2. It then moves out one
            // step every 3 ticks up to 11, which is 10 rings over 30 ticks, and stays idle until
            // the next restart.
            if (lightningTimer >= 100) {
                lightningTimer = 0;
                currentLightningDist = 2;
                lightningStepTimer = 0;
            }
            lightningStepTimer++;
            if (lightningStepTimer >= 3 && currentLightningDist <= 11) {
                lightningStepTimer = 0;
                castLightning(currentLightningDist);
                currentLightningDist++;
            }
            // Cyclone waves come every 120 ticks after the 20-tick head start, at elapsed 100, 220
            // and 340.
            if (cycloneTimer >= 120) {
                cycloneTimer = 0;
                if (elapsed >= 20) castCyclone();
            }

            WindBlessedServant.this.f_21344_.m_26573_();
            WindBlessedServant.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        /**
         * Picks non-allied living entities in a 12-block box, shuffles them, and puts an updraft
         * blast on up to 8 of them. Damage is the configured blast damage times
         * WandUtil.damageMultiply() plus potency.
         */
        private void castUpdraft() {
            ServerLevel sl = (ServerLevel) WindBlessedServant.this.m_9236_();
            List<LivingEntity> cand = new ArrayList<>();
            for (Entity e : sl.m_45976_(Entity.class, WindBlessedServant.this.m_20191_().m_82400_(12.0))) {
                if (e instanceof LivingEntity le && le != WindBlessedServant.this
                        && !MobUtil.areAllies(le, WindBlessedServant.this)) cand.add(le);
            }
            Collections.shuffle(cand);
            int count = Math.min(8, cand.size());

            ServantSpell up = ServantSpell.UPDRAFT;
            SpellStat st = WindBlessedServant.this.getStats(up.spell);
            float dmg = SpellConfig.UpdraftBlastDamage.get().floatValue() * WandUtil.damageMultiply()
                    + st.getPotency();
            for (int i = 0; i < count; i++) {
                UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), sl);
                blast.setOwner(WindBlessedServant.this);
                blast.setDamage(dmg);
                blast.setAreaOfEffect((float) st.getRadius());
                blast.m_146884_(cand.get(i).m_20182_());
                sl.m_7967_(blast);
            }
        }

        /**
         * Six bolts, 60° apart and turned by the random base angle picked at phase start, at
         * radius dist + 1 (3 blocks for the first ring). Each lands on the first ground found
         * within 15 blocks below a point two blocks above the mob, and a ray with no ground spawns
         * nothing.
         */
        private void castLightning(int dist) {
            ServerLevel sl = (ServerLevel) WindBlessedServant.this.m_9236_();
            ServantSpell ls = ServantSpell.LIGHTNING;
            SpellStat st = WindBlessedServant.this.getStats(ls.spell);
            float dmg = (float) st.getPotency() + 4;

            Vec3 center = WindBlessedServant.this.m_20182_();
            for (int ray = 0; ray < 6; ray++) {
                double angle = Math.toRadians(lightningBaseAngle + ray * 60);
                BlockPos targetPos = BlockPos.m_274561_(
                        center.f_82479_ + Math.cos(angle) * (dist + 1), center.f_82480_,
                        center.f_82481_ + Math.sin(angle) * (dist + 1));
                BlockPos ground = WindBlessedServant.this.findGroundBelow(
                        new BlockPos(targetPos.m_123341_(), (int) center.f_82480_ + 2, targetPos.m_123343_()), 15);
                if (ground != null) {
                    SpellLightningBolt bolt = new SpellLightningBolt(ModEntityType.SPELL_LIGHTNING_BOLT.get(), sl);
                    bolt.setDamage(dmg);
                    bolt.m_20219_(Vec3.m_82539_(ground));
                    bolt.setOwner(WindBlessedServant.this);
                    sl.m_7967_(bolt);
                }
            }
        }

        /**
         * Makes up to 80 random tries within ±4 blocks horizontally. Each try looks for ground
         * within 20 blocks down from five above the mob, and duplicate ground positions are
         * skipped, so up to 8 cyclones spawn one block above distinct ground spots.
         */
        private void castCyclone() {
            ServerLevel sl = (ServerLevel) WindBlessedServant.this.m_9236_();
            ServantSpell cy = ServantSpell.CYCLONE;
            SpellStat st = WindBlessedServant.this.getStats(cy.spell);
            RandomSource rng = WindBlessedServant.this.m_217043_();

            List<BlockPos> sel = new ArrayList<>();
            BlockPos center = WindBlessedServant.this.m_20183_();
            for (int attempt = 0; attempt < 80 && sel.size() < 8; attempt++) {
                BlockPos pos = center.m_7918_(rng.m_188503_(9) - 4, 0, rng.m_188503_(9) - 4);
                BlockPos ground = WindBlessedServant.this.findGroundBelow(
                        new BlockPos(pos.m_123341_(), center.m_123342_() + 5, pos.m_123343_()), 20);
                if (ground != null && !sel.contains(ground)) sel.add(ground);
            }
            for (BlockPos gp : sel) {
                Cyclone cycloneObj = new Cyclone(sl, WindBlessedServant.this,
                        rng.m_188500_() - 0.5, 0.0, rng.m_188500_() - 0.5);
                cycloneObj.setOwner(WindBlessedServant.this);
                cycloneObj.setDamage(st.getPotency());
                cycloneObj.setTotalLife(st.getDuration());
                cycloneObj.setSize((float) st.getRadius());
                cycloneObj.m_6034_(gp.m_123341_() + 0.5, gp.m_123342_() + 1, gp.m_123343_() + 0.5);
                sl.m_7967_(cycloneObj);
            }
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    // ===================== EMERGENCY GOAL =====================

    class EmergencyGoal extends Goal {
        /**
         * These timers live in the goal instance, so they survive while the goal stops during a
         * launch cast and resumes afterwards.
         */
        private int disappearActionTimer = 0;
        private Vec3 firstLaunchDir = Vec3.f_82478_;
        private boolean secondLaunchReady = false;

        @Override
        public boolean m_8036_() {
            // Runs whenever nothing is being cast and the global pause is over; it does not need a
            // target, because the fall and disappearance checks work without one.
            return !WindBlessedServant.this.isInSpecialPhase()
                    && !WindBlessedServant.this.isCastingSpell2()
                    && WindBlessedServant.this.coolDown <= 0;
        }

        @Override
        public boolean m_8045_() { return m_8036_(); }

        @Override
        public void m_8037_() {
            LivingEntity target = WindBlessedServant.this.m_5448_();

            // 1. Falling with solid ground 3-5 blocks below: whirlwind to break the fall
            BlockPos below1 = WindBlessedServant.this.m_20183_().m_7495_();
            BlockPos below2 = WindBlessedServant.this.m_20183_().m_6625_(2);
            // Fall reaction: the two blocks below pass m_60795_, the mob is not on the ground and
            // is moving down, and a block 3 to 5 below fails m_60795_ but passes m_280555_. The
            // current cast is cancelled even when WHIRLWIND is on cooldown, and the method returns
            // in either case.
            if (WindBlessedServant.this.m_9236_().m_8055_(below1).m_60795_()
                    && WindBlessedServant.this.m_9236_().m_8055_(below2).m_60795_()
                    && !WindBlessedServant.this.m_20096_()
                    && WindBlessedServant.this.m_20184_().f_82480_ < 0.0) {
                boolean floorNear = false;
                for (int dy = 3; dy <= 5; dy++) {
                    BlockPos check = WindBlessedServant.this.m_20183_().m_6625_(dy);
                    BlockState bs = WindBlessedServant.this.m_9236_().m_8055_(check);
                    if (!bs.m_60795_() && bs.m_280555_()) { floorNear = true; break; }
                }
                if (floorNear) {
                    WindBlessedServant.this.castingTime = 0;
                    WindBlessedServant.this.setIsCastingSpell2(0);
                    if (WindBlessedServant.this.spellCoolDown[ServantSpell.WHIRLWIND.ordinal()] <= 0) {
                        WindBlessedServant.this.spellCoolDown[ServantSpell.WHIRLWIND.ordinal()] = ServantSpell.WHIRLWIND.cooldown;
                        WindBlessedServant.this.whirlwindActive = true;
                        WindBlessedServant.this.whirlwindTimer = 24;
                        ServantSpell.WHIRLWIND.spell.SpellResult((ServerLevel) WindBlessedServant.this.m_9236_(),
                                WindBlessedServant.this, WindBlessedServant.this.getStaff(),
                                WindBlessedServant.this.getStats(ServantSpell.WHIRLWIND.spell));
                    }
                    return;
                }
            }

            // 2. Barricade: cast when the target moved 3+ blocks since the last position sample
            if (target != null && WindBlessedServant.this.targetPos3TicksAgo != Vec3.f_82478_
                    && WindBlessedServant.this.barricadeCooldown <= 0
                    && target.m_20182_().m_82554_(WindBlessedServant.this.targetPos3TicksAgo) >= 3.00D) {
                // Faces the point one third of the way from this mob to the target before raising
                // the barricade.
                MobUtil.instaLook(WindBlessedServant.this,
                        WindBlessedServant.this.m_20182_().m_82549_(
                                target.m_20182_().m_82546_(WindBlessedServant.this.m_20182_()).m_82490_(1.0D / 3.0D)));
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.BARRICADE.ordinal()] <= 0) {
                    castSup(ServantSpell.BARRICADE);
                    WindBlessedServant.this.barricadeCooldown = 60;
                    return;
                }
            }

            // 3. Double launch in random directions when the target has disappeared
            if (WindBlessedServant.this.hadTarget
                    && WindBlessedServant.this.disappearDetectTimer >= 4
                    && WindBlessedServant.this.lastTargetHp > Math.max(WindBlessedServant.this.lastTargetMaxHp * 0.04, 10.0D)) {
                // The first tick picks a normalised random horizontal direction. The counter then
                // climbs from 1 to 5 over the following ticks, and the first launch fires at 5
                // once LAUNCH is off cooldown.
                if (disappearActionTimer == 0) {
                    disappearActionTimer = 1;
                    firstLaunchDir = new Vec3(
                            WindBlessedServant.this.f_19796_.m_188500_() - 0.5, 0.0,
                            WindBlessedServant.this.f_19796_.m_188500_() - 0.5).m_82541_();
                }
                if (disappearActionTimer > 0 && disappearActionTimer <= 4) disappearActionTimer++;

                if (disappearActionTimer == 5 && WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessedServant.this, WindBlessedServant.this.m_20182_().m_82549_(firstLaunchDir));
                    // The aim is stored after turning, so CastingSpellGoal keeps facing the same
                    // spot for the whole launch.
                    WindBlessedServant.this.launchLookTarget = WindBlessedServant.this.m_146892_()
                            .m_82549_(WindBlessedServant.this.m_20154_().m_82490_(5.0));
                    castSup(ServantSpell.LAUNCH);
                    secondLaunchReady = true;
                    disappearActionTimer = 6;
                }

                if (secondLaunchReady && disappearActionTimer >= 14 && WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0) {
                    Vec3 look = new Vec3(
                            WindBlessedServant.this.f_19796_.m_188500_() - 0.5, 0.0,
                            WindBlessedServant.this.f_19796_.m_188500_() - 0.5).m_82541_();
                    MobUtil.instaLook(WindBlessedServant.this, WindBlessedServant.this.m_20182_().m_82549_(look));
                    WindBlessedServant.this.launchLookTarget = WindBlessedServant.this.m_146892_()
                            .m_82549_(WindBlessedServant.this.m_20154_().m_82490_(5.0));
                    castSup(ServantSpell.LAUNCH);
                    secondLaunchReady = false;
                    disappearActionTimer = 0;
                }
            }

            // The emergency launch needs a target to turn away from, so it is skipped when there
            // is none.
            if (target == null) return;

            // 4. Emergency: launch away when low HP or recently hurt
            float hp = WindBlessedServant.this.m_21223_() / WindBlessedServant.this.m_21233_();
            // Trigger: health ratio below 0.3, or a 50% roll while m_21213_ is positive and
            // m_21188_ returns an entity. It also needs the emergency gate and both LAUNCH and
            // SOUL_HEAL off cooldown, so the heal queued below can actually be cast.
            if ((hp < 0.3F || (WindBlessedServant.this.m_21213_() > 0 && WindBlessedServant.this.m_21188_() != null
                    && WindBlessedServant.this.f_19796_.m_188501_() < 0.5F))
                    && WindBlessedServant.this.launchEmergencyCooldown <= 0
                    && WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0
                    && WindBlessedServant.this.spellCoolDown[ServantSpell.SOUL_HEAL.ordinal()] <= 0) {
                // Faces the target, turns 15° to a random side and pitches to -45 before
                // launching.
                float sideOffset = WindBlessedServant.this.f_19796_.m_188499_() ? 15.0F : -15.0F;
                MobUtil.instaLook(WindBlessedServant.this, target);
                WindBlessedServant.this.m_146922_(WindBlessedServant.this.m_146908_() + sideOffset);
                WindBlessedServant.this.m_146926_(-45.0F);
                WindBlessedServant.this.launchLookTarget = WindBlessedServant.this.m_146892_()
                        .m_82549_(WindBlessedServant.this.m_20154_().m_82490_(5.0));
                castSup(ServantSpell.LAUNCH);
                WindBlessedServant.this.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 200, 0, false, false, true));
                WindBlessedServant.this.pendingHeal = true;
                WindBlessedServant.this.launchEmergencyCooldown = 200;
            }
        }

        /**
         * Like every cast here, the spell's result is applied at once; castingTime only holds the
         * mob still afterwards and makes this goal stop.
         */
        private void castSup(ServantSpell sp) {
            WindBlessedServant.this.spellCoolDown[sp.ordinal()] = sp.cooldown;
            WindBlessedServant.this.castingTime = sp.spell.defaultCastDuration() + 5;
            WindBlessedServant.this.setIsCastingSpell2(sp.ordinal() + 1);
            sp.spell.mobSpellResult(WindBlessedServant.this, WindBlessedServant.this.getStaff(),
                    WindBlessedServant.this.getStats(sp.spell));
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    // ===================== SERVANT COMBAT GOAL =====================

    class ServantCombatGoal extends Goal {
        /**
         * Ticks since this goal last started; it drives the strafing swing in doStrafeBack.
         */
        private int stateTick;

        @Override
        public boolean m_8036_() {
            LivingEntity target = WindBlessedServant.this.m_5448_();
            // Needs a target for which m_6084_ holds, no cast, no special phase and no global
            // pause. Each cast sets castingTime, so this goal stops after one cast and starts
            // again once CastingSpellGoal and the pause are done.
            return target != null && target.m_6084_()
                    && !WindBlessedServant.this.isCastingSpell2()
                    && !WindBlessedServant.this.isInSpecialPhase()
                    && WindBlessedServant.this.coolDown <= 0;
        }

        @Override
        public boolean m_8045_() { return m_8036_(); }

        @Override
        public void m_8056_() { this.stateTick = 0; }

        @Override
        public void m_8037_() {
            LivingEntity target = WindBlessedServant.this.m_5448_();
            if (target == null) return;

            // The branches below are tried in order, and each ends with return, so at most one
            // action happens per tick.
            double dist = WindBlessedServant.this.surfaceDistance(target);
            stateTick++;

            // Priority 1: Thunderbolt clone (detected on interval, execute instantly)
            if (WindBlessedServant.this.thunderboltCloneReady
                    && WindBlessedServant.this.countNearbyEnemies(12.0) > 0
                    && WindBlessedServant.this.thunderboltCustomCD <= 0
                    && WindBlessedServant.this.m_9236_() instanceof ServerLevel sl) {
                spawnClone(sl);
                WindBlessedServant.this.thunderboltCloneReady = false;
                WindBlessedServant.this.thunderboltCustomCD = 500;
                WindBlessedServant.this.coolDown = 10;
                return;
            }

            // In phase2, lightning needs the target within 12 blocks and the target's block
            // passing m_60795_.
            if (WindBlessedServant.this.phase2 && dist < 12.0
                    && WindBlessedServant.this.m_9236_().m_8055_(target.m_20183_()).m_60795_()
                    && WindBlessedServant.this.spellCoolDown[ServantSpell.LIGHTNING.ordinal()] <= 0) {
                cast(ServantSpell.LIGHTNING);
                return;
            }
            if (WindBlessedServant.this.phase2 && dist <= 7.0
                    && WindBlessedServant.this.spellCoolDown[ServantSpell.CYCLONE.ordinal()] <= 0) {
                cast(ServantSpell.CYCLONE);
                return;
            }

            // Within 15 blocks the spell choices are tried in order. GUST_FRONT needs more than 4
            // blocks and an undamaged last window. MONSOON replaces it in phase2 while GUST_FRONT
            // is cooling down. UPDRAFT is used only while WIND_HORN is on cooldown. RAZOR_WIND
            // comes last.
            if (dist < 15.0) {
                if (dist > 4.0 && WindBlessedServant.this.undamagedLastInterval
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.GUST_FRONT.ordinal()] <= 0) {
                    cast(ServantSpell.GUST_FRONT);
                    return;
                }
                if (WindBlessedServant.this.phase2 && dist > 4.0 && WindBlessedServant.this.undamagedLastInterval
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.GUST_FRONT.ordinal()] > 0
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.MONSOON.ordinal()] <= 0) {
                    cast(ServantSpell.MONSOON);
                    return;
                }
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.UPDRAFT.ordinal()] <= 0
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.WIND_HORN.ordinal()] > 0) {
                    cast(ServantSpell.UPDRAFT);
                    return;
                }
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.RAZOR_WIND.ordinal()] <= 0) {
                    castRazorWind();
                    return;
                }
            }

            // Check for unsafe block ahead
            BlockPos nextStep = WindBlessedServant.this.getNextStepPos();
            if (WindBlessedServant.this.isUnsafeBlock(nextStep)) {
                handleUnsafeBlock(nextStep, target);
                return;
            }

            // At 5 blocks or less it tries DISCHARGE (phase2 only), then WIND_HORN, then a launch
            // angled 15° to a random side and pitched to -45, and strafes only when all three are
            // on cooldown.
            if (dist <= 5.0) {
                if (WindBlessedServant.this.phase2
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.DISCHARGE.ordinal()] <= 0) {
                    cast(ServantSpell.DISCHARGE);
                    return;
                }
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.WIND_HORN.ordinal()] <= 0) {
                    cast(ServantSpell.WIND_HORN);
                    return;
                }
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessedServant.this, target);
                    WindBlessedServant.this.m_146922_(WindBlessedServant.this.m_146908_()
                            + (WindBlessedServant.this.f_19796_.m_188499_() ? 15 : -15));
                    WindBlessedServant.this.m_146926_(-45.0F);
                    WindBlessedServant.this.launchLookTarget = WindBlessedServant.this.m_146892_()
                            .m_82549_(WindBlessedServant.this.m_20154_().m_82490_(5.0));
                    cast(ServantSpell.LAUNCH);
                    return;
                }
                doStrafeBack(target, dist);
                return;
            }

            // Between 5 and 15 blocks it keeps its distance by strafing; from 15 to 20 it paths
            // toward the target at speed 1.0.
            if (dist > 5.0 && dist < 15.0) {
                doStrafeBack(target, dist);
                return;
            }

            if (dist >= 15.0 && dist < 20.0) {
                WindBlessedServant.this.f_21344_.m_5624_(target, 1.0D);
                return;
            }

            // At 20 blocks or more it launches straight at the target without setting
            // launchLookTarget, so CastingSpellGoal faces the target itself during the cast. When
            // LAUNCH is on cooldown it walks instead.
            if (dist >= 20.0) {
                if (WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessedServant.this, target);
                    cast(ServantSpell.LAUNCH);
                } else {
                    WindBlessedServant.this.f_21344_.m_5624_(target, 1.0D);
                }
                return;
            }
        }

        private void doStrafeBack(LivingEntity target, double dist) {
            MobUtil.instaLook(WindBlessedServant.this, target);
            // Side-side strafing
            double period = 40.0;
            // The yaw offset is 0.3 × 50 × sin(2π × stateTick / 40), a 40-tick swing of up to
            // ±15°. For example, stateTick 10 gives sin(π/2) = 1, so +15°.
            double swingAngle = 50.0 * Math.sin(stateTick * 2.0 * Math.PI / period);
            // The move input is set to -0.6 forward and 0.2 on the second axis every tick, so the
            // mob keeps stepping while the yaw swings.
            WindBlessedServant.this.m_146922_((float)(
                    WindBlessedServant.this.m_146908_() + swingAngle * 0.3));
            // Push backward (negative forward = backward)
            WindBlessedServant.this.m_21566_().m_24988_(-0.6F, 0.2F);
        }

        private void handleUnsafeBlock(BlockPos unsafePos, LivingEntity target) {
            // Side candidates are the unsafe block shifted by the facing rotated through m_122427_
            // and through m_122428_.
            BlockPos left = unsafePos.m_121955_(WindBlessedServant.this.m_6350_().m_122427_().m_122436_());
            BlockPos right = unsafePos.m_121955_(WindBlessedServant.this.m_6350_().m_122428_().m_122436_());

            boolean leftOk = !WindBlessedServant.this.isUnsafeBlock(left);
            boolean rightOk = !WindBlessedServant.this.isUnsafeBlock(right);

            // With both sides unsafe, "filled" means one of the two blocks above the gap passes
            // m_280555_. An enemy counts as near only if it is attackable, inside the 8-block box,
            // and passes m_142582_.
            if (!leftOk && !rightOk) {
                // Both sides unsafe: burrow if blocks are above, otherwise launch over
                BlockState above1 = WindBlessedServant.this.m_9236_().m_8055_(unsafePos.m_7494_());
                BlockState above2 = WindBlessedServant.this.m_9236_().m_8055_(unsafePos.m_6630_(2));
                boolean filled = above1.m_280555_() || above2.m_280555_();

                boolean enemyNear = false;
                for (Entity e : WindBlessedServant.this.m_9236_().m_6249_((Entity) null,
                        WindBlessedServant.this.m_20191_().m_82400_(8.0),
                        en -> en instanceof LivingEntity le && le != WindBlessedServant.this
                                && MobUtil.canAttack(WindBlessedServant.this, le))) {
                    if (WindBlessedServant.this.m_142582_((LivingEntity) e)) { enemyNear = true; break; }
                }

                // Burrows only when blocks are above and no such enemy is near. Launches at pitch
                // -6 only when nothing is above. If neither applies, or the needed spell is on
                // cooldown, it does nothing this tick.
                if (filled && !enemyNear
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.BURROWING.ordinal()] <= 0) {
                    MobUtil.instaLook(WindBlessedServant.this, Vec3.m_82512_(unsafePos));
                    cast(ServantSpell.BURROWING);
                } else if (!filled
                        && WindBlessedServant.this.spellCoolDown[ServantSpell.LAUNCH.ordinal()] <= 0) {
                    // Nothing solid above: launch over the gap
                    MobUtil.instaLook(WindBlessedServant.this, Vec3.m_82512_(unsafePos));
                    WindBlessedServant.this.m_146926_(-6.0F);
                    WindBlessedServant.this.launchLookTarget = WindBlessedServant.this.m_146892_()
                            .m_82549_(WindBlessedServant.this.m_20154_().m_82490_(5.0));
                    cast(ServantSpell.LAUNCH);
                }
                return;
            }
            // Open direction exists; steer
            BlockPos detour = leftOk ? left : right;
            WindBlessedServant.this.f_21344_.m_26519_(
                    detour.m_123341_() + 0.5, detour.m_123342_(), detour.m_123343_() + 0.5, 0.8D);
        }

        private void castRazorWind() {
            ServantSpell sp = ServantSpell.RAZOR_WIND;
            WindBlessedServant.this.spellCoolDown[sp.ordinal()] = sp.cooldown;
            WindBlessedServant.this.castingTime = sp.spell.defaultCastDuration() + 5;
            WindBlessedServant.this.setIsCastingSpell2(sp.ordinal() + 1);
            // There is a 20% chance to cast with the void staff. If that stack is empty, it falls
            // back to the normal staff. RAZOR_WIND's cast time is never halved.
            ItemStack staff = WindBlessedServant.this.f_19796_.m_188501_() < 0.2F
                    ? WindBlessedServant.this.getStaffVoid() : WindBlessedServant.this.getStaff();
            if (staff.m_41619_()) staff = WindBlessedServant.this.getStaff();
            sp.spell.mobSpellResult(WindBlessedServant.this, staff, WindBlessedServant.this.getStats(sp.spell));
        }

        private void cast(ServantSpell sp) {
            WindBlessedServant.this.spellCoolDown[sp.ordinal()] = sp.cooldown;
            int baseCast = sp.spell.defaultCastDuration() + 5;
            // In phase2 these three spells get half the cast time, at least 1. For example, a
            // default duration of 20 gives 25, and then 12.
            if (WindBlessedServant.this.phase2 && (sp == ServantSpell.GUST_FRONT
                    || sp == ServantSpell.MONSOON || sp == ServantSpell.THUNDERBOLT)) {
                baseCast = Math.max(1, baseCast / 2);
            }
            WindBlessedServant.this.castingTime = baseCast;
            WindBlessedServant.this.setIsCastingSpell2(sp.ordinal() + 1);
            sp.spell.mobSpellResult(WindBlessedServant.this, WindBlessedServant.this.getStaff(),
                    WindBlessedServant.this.getStats(sp.spell));
        }

        private void spawnClone(ServerLevel sl) {
            WindBlessedClone clone = new WindBlessedClone(ModEntities.WIND_BLESSED_CLONE.get(), WindBlessedServant.this.m_9236_());
            clone.m_146884_(WindBlessedServant.this.m_20182_());
            clone.m_146922_(WindBlessedServant.this.m_146908_());
            clone.m_146926_(WindBlessedServant.this.m_146909_());

            // The clone's health is one sixth of this mob's m_21223_, but never below 15. For
            // example, 120 gives 20, and 60 gives 15 because 10 is below the floor.
            float hp = Math.max(WindBlessedServant.this.m_21223_() / 6.0F, 15.0F);
            clone.m_21051_(Attributes.f_22276_).m_22100_(hp);
            clone.m_21153_(hp);

            LivingEntity cloneOwner = WindBlessedServant.this.getTrueOwner() != null
                    ? WindBlessedServant.this.getTrueOwner() : WindBlessedServant.this;
            clone.setTrueOwner(cloneOwner);

            // The stats come from a new ThunderstormSpell passed through getStats. There is an 80%
            // chance of the storm staff and a 20% chance of the void staff, with Items.f_42398_
            // used when a lookup returns null.
            ThunderstormSpell ts = new ThunderstormSpell();
            Item storm = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "storm_staff"));
            Item voidS = BuiltInRegistries.f_257033_.m_7745_(new ResourceLocation("goety", "void_staff"));
            Item staffItem = WindBlessedServant.this.f_19796_.m_188501_() < 0.8F
                    ? (storm != null ? storm : Items.f_42398_) : (voidS != null ? voidS : Items.f_42398_);
            clone.setOwnerStats(WindBlessedServant.this.getStats(ts), new ItemStack(staffItem));
            // The clone takes this mob's position and rotation, the true owner (or this mob), and
            // the health set above, and is added to the level after m_6518_.
            clone.m_6518_(sl, sl.m_6436_(WindBlessedServant.this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);
            sl.m_7967_(clone);
        }

        @Override
        public boolean m_183429_() { return true; }
    }
}
