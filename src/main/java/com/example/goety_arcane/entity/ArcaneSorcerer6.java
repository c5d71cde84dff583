/*
 * Defines a hostile illager that fights with a rotating set of spells plus several automatic
 * reactions. Goals are registered at four priorities: a casting goal that holds the mob still
 * while castingTime is positive, an ability goal that fires barricade, launch or charge spells
 * based on the target's distance, speed and height, a cycle goal that walks the CYCLE table and
 * starts one ready spell per row, and a surround goal. The m_8119_ override counts down every
 * cooldown on the server, drops cushions while falling, fires updraft blasts while a target
 * exists, bursts at close range, and launches after sustained damage. Each timer is written to and
 * read back from a CompoundTag by name.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.BulwarkSpell;
import com.Polarice3.Goety.common.magic.spells.FangSpell;
import com.Polarice3.Goety.common.magic.spells.IllusionSpell;
import com.Polarice3.Goety.common.magic.spells.IronHideSpell;
import com.Polarice3.Goety.common.magic.spells.MagicBoltSpell;
import com.Polarice3.Goety.common.magic.spells.ShockwaveSpell;
import com.Polarice3.Goety.common.magic.spells.SonicBoomSpell;
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.SpikeSpell;
import com.Polarice3.Goety.common.magic.spells.SwordSpell;
import com.Polarice3.Goety.common.magic.spells.TeethSpell;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.common.magic.spells.WeakeningSpell;
import com.Polarice3.Goety.common.magic.spells.frost.FrostNovaSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.BarricadeSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.EruptionSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.QuakingSpell;
import com.Polarice3.Goety.common.magic.spells.necromancy.HauntedSkullSpell;
import com.Polarice3.Goety.common.magic.spells.nether.FireBlastSpell;
import com.Polarice3.Goety.common.magic.spells.nether.FireballSpell;
import com.Polarice3.Goety.common.magic.spells.nether.HoggingSpell;
import com.Polarice3.Goety.common.magic.spells.storm.ChargeSpell;
import com.Polarice3.Goety.common.magic.spells.storm.DischargeSpell;
import com.Polarice3.Goety.common.magic.spells.storm.LightningSpell;
import com.Polarice3.Goety.common.magic.spells.void_spells.VoidBombSpell;
import com.Polarice3.Goety.common.magic.spells.wild.EntanglingSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CushionSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CycloneSpell;
import com.Polarice3.Goety.common.magic.spells.wind.LaunchSpell;
import com.Polarice3.Goety.common.magic.spells.wind.UpdraftSpell;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.item.ModItems;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Casting state lives in two places: castingTime on the server and the synced IS_CASTING_SPELL
 * byte that the client side reads through isCastingSpell2.
 */
public class ArcaneSorcerer6 extends HuntingIllagerEntity {
    /**
     * Holds 0 when idle, or the chosen spell's ordinal plus one while casting; the +1 keeps TEETH
     * (ordinal 0) distinct from idle, and the largest value, 21, fits in a byte.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL =
            SynchedEntityData.m_135353_(ArcaneSorcerer6.class, EntityDataSerializers.f_135027_);

    /**
     * Set by CycleSpellGoal when a cast starts and decremented in m_8024_; CastingSpellGoal keeps
     * running while it is above zero.
     */
    protected int castingTime;
    /**
     * One countdown per Sorcerer6Spell, indexed by ordinal and sized from values(), so a new
     * constant gets a slot automatically; a spell is only eligible once its entry is zero.
     */
    protected int[] spellCoolDown = new int[Sorcerer6Spell.values().length];
    /**
     * Pause after each cast: CastingSpellGoal sets it to 20 when it stops, and CycleSpellGoal
     * refuses to start while it is positive.
     */
    public int coolDown;

    /**
     * autoUpdraftTimer only counts while a target exists, burstCD counts on every server call, and
     * cycleStep is the next CYCLE row, always kept in 0 to CYCLE.length - 1.
     */
    private int autoUpdraftTimer; private int burstCD; private int cycleStep;
    /**
     * Reuse delays for the three AutoAbilityGoal spells, reset there to 200, 120 and 60 after each
     * use.
     */
    private int barricadeCD; private int launchCD; private int chargeCD;

    /**
     * These spells are cast directly through mobSpellResult outside the cycle, so they have no
     * Sorcerer6Spell entry and use the separate counters above; being static, every sorcerer
     * shares the same instances.
     */
    private static final BarricadeSpell BARRICADE = new BarricadeSpell();
    private static final LaunchSpell LAUNCH = new LaunchSpell();
    private static final ChargeSpell CHARGE = new ChargeSpell();

    /**
     * sustainedDamageTicks counts consecutive server calls within 20 steps of f_19797_ after the
     * last counted hit, and lastHurtTimestamp is the f_19797_ value at that hit.
     */
    private int sustainedDamageTicks; private int lastHurtTimestamp;

    /**
     * Pool for tryBurst; one entry is picked at random per burst.
     */
    private static final Spell[] BURST_SPELLS = new Spell[]{
            new WeakeningSpell(), new QuakingSpell(), new ShockwaveSpell(),
            new FrostNovaSpell(), new FireBlastSpell(), new DischargeSpell()
    };
    /**
     * Seven rows visited in order by CycleSpellGoal, one ready spell drawn at random from a row
     * per cast. The defensive row and the four-spell projectile row each appear twice, so a full
     * pass offers them twice. Example: cycleStep 3 offers TEETH, MAGIC_BOLT, SWORD or FIREBALL,
     * then moves to 4.
     */
    private static final Sorcerer6Spell[][] CYCLE = new Sorcerer6Spell[][]{
            {Sorcerer6Spell.IRON_HIDE, Sorcerer6Spell.BULWARK, Sorcerer6Spell.SOUL_HEAL},
            {Sorcerer6Spell.ILLUSION, Sorcerer6Spell.VEX, Sorcerer6Spell.LIGHTNING, Sorcerer6Spell.HAUNTED_SKULL},
            {Sorcerer6Spell.SPIKE, Sorcerer6Spell.FANG, Sorcerer6Spell.UPDRAFT, Sorcerer6Spell.CYCLONE, Sorcerer6Spell.ENTANGLING},
            {Sorcerer6Spell.TEETH, Sorcerer6Spell.MAGIC_BOLT, Sorcerer6Spell.SWORD, Sorcerer6Spell.FIREBALL},
            {Sorcerer6Spell.IRON_HIDE, Sorcerer6Spell.BULWARK, Sorcerer6Spell.SOUL_HEAL},
            {Sorcerer6Spell.TEETH, Sorcerer6Spell.MAGIC_BOLT, Sorcerer6Spell.SWORD, Sorcerer6Spell.FIREBALL},
            {Sorcerer6Spell.SONIC_BOOM, Sorcerer6Spell.VOID_BOMB, Sorcerer6Spell.HOGGING, Sorcerer6Spell.ERUPTION}
    };

    /**
     * Sets f_21364_ to 75 and gives each new instance random first delays: 80 to 120 before the
     * first updraft and 30 to 100 before the first burst.
     */
    public ArcaneSorcerer6(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 75;
        this.autoUpdraftTimer = 80 + this.f_19796_.m_188503_(41);
        this.burstCD = 30 + this.f_19796_.m_188503_(71);
    }

    /**
     * Places the cursing sword in the main hand and Items.f_42388_ in the off hand, then returns
     * the parent's result unchanged.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level,
                                  DifficultyInstance difficulty, MobSpawnType reason,
                                  SpawnGroupData spawnData, CompoundTag dataTag) {
        m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.CURSE_CURSING_SWORD.get()));
        m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42388_));
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }

    /**
     * Starts from the parent builder m_33035_ and sets five attribute values on top of it.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return m_33035_()
                .m_22268_(Attributes.f_22276_, 125.0D)
                .m_22268_(Attributes.f_22284_, 10.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 6.0D);
    }

    /**
     * A lower number means higher priority; CastingSpellGoal claims MOVE and LOOK, while
     * AutoAbilityGoal and CycleSpellGoal set no flags, so they can run alongside it.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new AutoAbilityGoal());
        this.f_21345_.m_25352_(3, new CycleSpellGoal());
        this.f_21345_.m_25352_(4, new SurroundGoal(this, 1.0D, 8.0F));
    }

    /**
     * Registers the synced byte with 0, the idle value, so setIsCastingSpell and isCastingSpell2
     * always find an entry.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
    }

    /**
     * IS_CASTING_SPELL is not restored here, only castingTime; the byte stays at its registered
     * default until the next cast sets it.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.castingTime = tag.m_128451_("CastingTime");
        this.coolDown = tag.m_128451_("CoolDown");
        this.autoUpdraftTimer = tag.m_128451_("AutoUpdraft");
        this.burstCD = tag.m_128451_("BurstCD");
        this.cycleStep = tag.m_128451_("CycleStep");
        this.barricadeCD = tag.m_128451_("BarrCD");
        this.launchCD = tag.m_128451_("LaunchCD");
        this.chargeCD = tag.m_128451_("ChargeCD");
        this.sustainedDamageTicks = tag.m_128451_("SustDmg");
        // LastHurt is saved as an age, so it becomes a timestamp again against the current
        // counter. Example: a saved age of 5 with f_19797_ at 1000 gives 995, and the
        // sustained-damage check still sees a hit 5 steps ago.
        this.lastHurtTimestamp = this.f_19797_ - tag.m_128451_("LastHurt");
        // Cooldowns are keyed by constant name, not ordinal, so reordering the enum keeps saved
        // values but renaming a constant loses its saved cooldown.
        for (Sorcerer6Spell sp : Sorcerer6Spell.values()) this.spellCoolDown[sp.ordinal()] = tag.m_128451_("CD_" + sp.name());
    }

    /**
     * Keys must match those read in m_7378_ exactly; a mismatch silently loads that value as the
     * default.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CastingTime", this.castingTime);
        tag.m_128405_("CoolDown", this.coolDown);
        tag.m_128405_("AutoUpdraft", this.autoUpdraftTimer);
        tag.m_128405_("BurstCD", this.burstCD);
        tag.m_128405_("CycleStep", this.cycleStep);
        tag.m_128405_("BarrCD", this.barricadeCD);
        tag.m_128405_("LaunchCD", this.launchCD);
        tag.m_128405_("ChargeCD", this.chargeCD);
        tag.m_128405_("SustDmg", this.sustainedDamageTicks);
        // Stores how long ago the last hit was, not the raw timestamp; see the matching read in
        // m_7378_.
        tag.m_128405_("LastHurt", this.f_19797_ - this.lastHurtTimestamp);
        for (Sorcerer6Spell sp : Sorcerer6Spell.values()) tag.m_128405_("CD_" + sp.name(), this.spellCoolDown[sp.ordinal()]);
    }

    /**
     * The only place castingTime goes down, one per call; CastingSpellGoal ends only when this
     * reaches zero.
     */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (this.castingTime > 0) this.castingTime--;
    }

    /**
     * The cushion check runs before super and the countdowns after it; every server-side countdown
     * falls by one per call, and each stops at zero except autoUpdraftTimer and burstCD.
     */
    @Override
    public void m_8119_() {
        // While falling through air, drop a cushion on the ground below to break the fall
        if (!this.m_9236_().f_46443_ && this.spellCoolDown[Sorcerer6Spell.CUSHION.ordinal()] <= 0
                && !this.m_20096_() && this.m_20184_().f_82480_ < 0 && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            // findGround only looks 30 blocks down, so from higher up this returns null and the
            // check repeats on later calls until ground is in range; the cooldown is only spent
            // once a cushion is actually spawned.
            BlockPos ground = findGround(this.m_20183_());
            if (ground != null && this.m_9236_() instanceof ServerLevel sl) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), sl);
                // Centers the cushion on the found block and places it one block above it.
                cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
                sl.m_7967_(cushion);
                // The 100-step cooldown keeps the fall from spawning a cushion on every call.
                this.spellCoolDown[Sorcerer6Spell.CUSHION.ordinal()] = Sorcerer6Spell.CUSHION.cooldown;
            }
        }

        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Entries stop at zero, so this loop never drives a cooldown negative.
            for (Sorcerer6Spell sp : Sorcerer6Spell.values()) if (this.spellCoolDown[sp.ordinal()] > 0) this.spellCoolDown[sp.ordinal()]--;
            if (this.coolDown > 0) this.coolDown--;
            if (this.barricadeCD > 0) this.barricadeCD--;
            if (this.launchCD > 0) this.launchCD--;
            if (this.chargeCD > 0) this.chargeCD--;

            // The timer pauses, rather than resets, while there is no target; after firing it
            // restarts at 80 to 120.
            if (this.m_5448_() != null) {
                this.autoUpdraftTimer--;
                if (this.autoUpdraftTimer <= 0) { this.autoUpdraft(); this.autoUpdraftTimer = 80 + this.f_19796_.m_188503_(41); }
            }
            // burstCD keeps falling below zero during a cast, so tryBurst is retried on the first
            // call after casting ends.
            this.burstCD--;
            if (this.burstCD <= 0 && !this.isCastingSpell2()) this.tryBurst();

            // Counts ticks of being hurt repeatedly; after long enough, launches attackers away
            if (this.f_19797_ - this.lastHurtTimestamp < 20) this.sustainedDamageTicks++;
            else this.sustainedDamageTicks = 0;
            // Needs 80 consecutive counted calls. Example: hits 15 steps apart keep the gap under
            // 20 and the count climbing, while one gap of 20 resets it to 0. A launch also resets
            // the count, so continuous damage triggers one launch per 80 calls.
            if (this.sustainedDamageTicks >= 80 && !this.isCastingSpell2() && this.m_9236_() instanceof ServerLevel sl) {
                LAUNCH.mobSpellResult(this, ItemStack.f_41583_, WandUtil.getStats(this, LAUNCH));
                this.sustainedDamageTicks = 0;
            }
        }
    }

    /**
     * Spawns seven owned UpdraftBlast entities at the mob's own Y; each X and Z offset is
     * (m_188500_() - 0.5) * 12, so a value of 0.25 shifts the blast 3 blocks in the negative
     * direction.
     */
    private void autoUpdraft() {
        if (this.m_9236_() instanceof ServerLevel sl) {
            for (int i = 0; i < 7; i++) {
                UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), sl);
                blast.setOwner(this);
                blast.m_6034_(this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 12,
                        this.m_20186_(),
                        this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 12);
                sl.m_7967_(blast);
            }
        }
    }

    private void tryBurst() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Box is the mob's bounds grown by 3 in every direction; a Player is counted whether or
        // not it is targeting, but another Mob is counted only when its target is this sorcerer.
        AABB box = this.m_20191_().m_82400_(3.0);
        List<LivingEntity> near = this.m_9236_().m_6443_(LivingEntity.class, box, e ->
                e != this && e.m_6084_() && (e instanceof Player || (e instanceof Mob m && m.m_5448_() == this)));
        // With nobody near, the next try comes 10 calls later instead of after a full 30 to 100
        // reset.
        if (near.isEmpty()) { this.burstCD = 10; return; }

        Spell spell = BURST_SPELLS[this.f_19796_.m_188503_(BURST_SPELLS.length)];
        spell.mobSpellResult(this, ItemStack.f_41583_, WandUtil.getStats(this, spell));
        this.burstCD = 30 + this.f_19796_.m_188503_(71);
    }

    @Override public boolean m_33736_() { return false; }
    /**
     * The client reads the synced byte because castingTime is only advanced on the server; the
     * server uses castingTime directly.
     */
    public boolean isCastingSpell2() { return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0 : this.castingTime > 0; }
    public void setIsCastingSpell(int id) { this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id); }
    protected int m_33738_() { return this.castingTime; }
    /**
     * Drives the arm pose from the same casting check, so both sides switch poses as the cast
     * starts and ends.
     */
    public IllagerArmPose m_6768_() { return this.isCastingSpell2() ? IllagerArmPose.SPELLCASTING : IllagerArmPose.CROSSED; }

    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }
    @Override public SoundEvent m_7930_() { return SoundEvents.f_11863_; }
    protected SoundEvent m_7894_() { return SoundEvents.f_11862_; }

    public void m_7895_(int wave, boolean unused) {}

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Sources tagged DamageTypeTags.f_268745_ never refresh the timestamp, so they never build
        // sustained damage; the timestamp is recorded before super, so it updates even if the
        // parent then rejects the hit.
        if (!source.m_269533_(DamageTypeTags.f_268745_)) this.lastHurtTimestamp = this.f_19797_;
        return super.m_6469_(source, amount);
    }

    /**
     * Steps down from one block below the start, never testing the start block, for at most 30
     * steps and never below m_141937_; returns an immutable copy of the first block that passes
     * both checks, or null. Example: starting at Y 100 the lowest block tested is Y 70.
     */
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos pos = from.m_122032_();
        for (int i = 0; i < 30 && pos.m_123342_() > this.m_9236_().m_141937_(); i++) {
            pos.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(pos) && this.m_9236_().m_8055_(pos).m_280555_()) return pos.m_7949_();
        }
        return null;
    }

    /**
     * Returns 999 when no ground lies within 30 blocks, so such targets count as high (over 3) and
     * take the launch branch rather than the barricade branch. Example: a target at Y 68 over a
     * solid block at Y 64 gives 4.
     */
    private int heightAboveGround(LivingEntity e) {
        BlockPos ground = findGround(e.m_20183_());
        if (ground == null) return 999;
        return e.m_20183_().m_123342_() - ground.m_123342_();
    }

    /**
     * Runs while castingTime is positive; on start it halts navigation, and on each update it
     * faces the target and zeroes movement, so the mob stands still for the whole cast.
     */
    class CastingSpellGoal extends Goal {
        CastingSpellGoal() { this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK)); }
        @Override public boolean m_8036_() { return ArcaneSorcerer6.this.m_33738_() > 0; }
        @Override public void m_8056_() { super.m_8056_(); ArcaneSorcerer6.this.f_21344_.m_26573_(); }
        /**
         * Clearing the byte ends the spellcasting pose on the client, and the 20-step coolDown
         * spaces one cast from the next.
         */
        @Override public void m_8041_() { super.m_8041_(); ArcaneSorcerer6.this.setIsCastingSpell(0); ArcaneSorcerer6.this.coolDown = 20; }
        @Override public void m_8037_() {
            if (ArcaneSorcerer6.this.m_5448_() != null) MobUtil.instaLook(ArcaneSorcerer6.this, ArcaneSorcerer6.this.m_5448_());
            ArcaneSorcerer6.this.m_21573_().m_26573_();
            ArcaneSorcerer6.this.m_21566_().m_24988_(0.0F, 0.0F);
        }
        @Override public boolean m_183429_() { return true; }
    }

    /**
     * Runs while there is a target or m_20077_ is true; the barricade and launch branches return
     * early, so at most one of them fires per call, and charge is checked only when neither fired.
     */
    class AutoAbilityGoal extends Goal {
        @Override
        public boolean m_8036_() { return ArcaneSorcerer6.this.m_5448_() != null || ArcaneSorcerer6.this.m_20077_(); }

        @Override
        public void m_8037_() {
            LivingEntity target = ArcaneSorcerer6.this.m_5448_();
            if (!(ArcaneSorcerer6.this.m_9236_() instanceof ServerLevel sl)) return;

            if (target != null) {
                // speed is the length of the target's velocity vector, compared with 0.25 below.
                double speed = target.m_20184_().m_82553_();
                double dist = ArcaneSorcerer6.this.m_20270_(target);
                int height = ArcaneSorcerer6.this.heightAboveGround(target);
                // Both branches need a target 3 to 7 blocks away moving faster than 0.25 and
                // differ only in height. Example: distance 5, speed 0.3, height 2 casts barricade
                // and sets a 200 cooldown; at height 5 the same target would be launched.
                if (ArcaneSorcerer6.this.barricadeCD <= 0 && dist >= 3 && dist <= 7 && speed > 0.25D && height <= 3) {
                    BARRICADE.mobSpellResult(ArcaneSorcerer6.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer6.this, BARRICADE));
                    ArcaneSorcerer6.this.barricadeCD = 200; return;
                }
                if (ArcaneSorcerer6.this.launchCD <= 0 && dist >= 3 && dist <= 7 && speed > 0.25D && height > 3) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer6.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer6.this, LAUNCH));
                    ArcaneSorcerer6.this.launchCD = 120; return;
                }
                if (ArcaneSorcerer6.this.chargeCD <= 0) {
                    Vec3 look = ArcaneSorcerer6.this.m_20154_();
                    // The mob's box is stretched 2 blocks along the look vector and then grown by
                    // 1 on all sides, so it also covers the area around the mob itself.
                    AABB frontBox = ArcaneSorcerer6.this.m_20191_().m_82369_(look.m_82490_(2.0)).m_82400_(1.0);
                    List<LivingEntity> front = ArcaneSorcerer6.this.m_9236_().m_6443_(LivingEntity.class, frontBox, e ->
                            e != ArcaneSorcerer6.this && e.m_6084_() && (e instanceof Player || (e instanceof Mob m && m.m_5448_() == ArcaneSorcerer6.this)));
                    // More than 3 means at least four qualifying entities; below that, chargeCD
                    // stays at zero and the check repeats on every call.
                    if (front.size() > 3) {
                        CHARGE.mobSpellResult(ArcaneSorcerer6.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer6.this, CHARGE));
                        ArcaneSorcerer6.this.chargeCD = 60;
                    }
                }
            }

            // Launches three times on every call while m_20077_ is true, with no cooldown and
            // whether or not there is a target.
            if (ArcaneSorcerer6.this.m_20077_()) {
                for (int i = 0; i < 3; i++) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer6.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer6.this, LAUNCH));
                }
            }
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    class CycleSpellGoal extends Goal {
        /**
         * Counted down once per update; the spell fires on the update where it reaches exactly
         * zero.
         */
        private int attackWarmupDelay;
        /**
         * Set by the start check and null when no row had a ready spell.
         */
        private Sorcerer6Spell chosenSpell;

        /**
         * Requires a living, visible target, no cast in progress and coolDown at zero, then scans
         * rows starting at cycleStep and wrapping around. The first row with a ready spell wins,
         * and cycleStep moves past that row, so rows with nothing ready are skipped. Example:
         * cycleStep 5 with all of row 5 cooling and VOID_BOMB ready in row 6 picks VOID_BOMB and
         * sets cycleStep to 0.
         */
        @Override
        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer6.this.m_5448_();
            if (target == null || !target.m_6084_() || ArcaneSorcerer6.this.isCastingSpell2() || ArcaneSorcerer6.this.coolDown > 0 || !ArcaneSorcerer6.this.m_142582_(target))
                return false;
            for (int attempt = 0; attempt < CYCLE.length; attempt++) {
                int step = (ArcaneSorcerer6.this.cycleStep + attempt) % CYCLE.length;
                List<Sorcerer6Spell> available = new ArrayList<>();
                for (Sorcerer6Spell sp : CYCLE[step]) {
                    if (ArcaneSorcerer6.this.spellCoolDown[sp.ordinal()] > 0) continue;
                    if (!sp.spell.conditionsMet(ArcaneSorcerer6.this.m_9236_(), ArcaneSorcerer6.this)) continue;
                    // IRON_HIDE is offered only below half health and SOUL_HEAL only below 80%; at
                    // full health the defensive row has only BULWARK.
                    if (sp == Sorcerer6Spell.IRON_HIDE && ArcaneSorcerer6.this.m_21223_() >= ArcaneSorcerer6.this.m_21233_() * 0.5f) continue;
                    if (sp == Sorcerer6Spell.SOUL_HEAL && ArcaneSorcerer6.this.m_21223_() >= ArcaneSorcerer6.this.m_21233_() * 0.8f) continue;
                    available.add(sp);
                }
                if (!available.isEmpty()) {
                    this.chosenSpell = available.get(ArcaneSorcerer6.this.f_19796_.m_188503_(available.size()));
                    ArcaneSorcerer6.this.cycleStep = (step + 1) % CYCLE.length;
                    return true;
                }
            }
            this.chosenSpell = null; return false;
        }

        /**
         * Cast length is half of defaultCastDuration plus 5, at least 1; example: 20 gives 12. The
         * cooldown is 52.5% of the enum value, truncated: 60 gives 31, 1200 gives 630. Because it
         * is set at start, the spell is still spent if the cast is cut short.
         */
        @Override
        public void m_8056_() {
            int dur = Math.max(1, (this.chosenSpell.spell.defaultCastDuration() + 5) / 2);
            this.attackWarmupDelay = this.m_183277_(dur);
            ArcaneSorcerer6.this.castingTime = dur;
            ArcaneSorcerer6.this.spellCoolDown[this.chosenSpell.ordinal()] = (int) (this.chosenSpell.cooldown * 0.525);
            SoundEvent s = this.chosenSpell.spell.CastingSound(ArcaneSorcerer6.this);
            if (s != null) ArcaneSorcerer6.this.m_5496_(s, 1.0F, 1.0F);
            ArcaneSorcerer6.this.setIsCastingSpell(this.chosenSpell.ordinal() + 1);
        }

        /**
         * Losing or killing the target ends the goal before warmup reaches zero, so that cast
         * never fires, though its cooldown is already applied.
         */
        @Override
        public boolean m_8045_() {
            LivingEntity target = ArcaneSorcerer6.this.m_5448_();
            return target != null && target.m_6084_() && this.attackWarmupDelay > 0;
        }

        /**
         * Particles play on every update of the cast, including the one that fires.
         */
        @Override
        public void m_8037_() {
            this.attackWarmupDelay--;
            if (this.attackWarmupDelay == 0 && ArcaneSorcerer6.this.m_5448_() != null) {
                SpellStat stats = WandUtil.getStats(ArcaneSorcerer6.this, this.chosenSpell.spell);
                // Cycle casts get +2 potency and +1 range over the stats WandUtil returns; the
                // auto-ability and burst spells use the stats unchanged.
                stats.setPotency(stats.getPotency() + 2);
                stats.setRange(stats.getRange() + 1);
                this.chosenSpell.spell.mobSpellResult(ArcaneSorcerer6.this, getStaff(this.chosenSpell), stats);
            }
            this.chosenSpell.spell.useParticle(ArcaneSorcerer6.this.m_9236_(), ArcaneSorcerer6.this, ItemStack.f_41583_);
        }

        @Override
        public boolean m_183429_() { return true; }
    }

    /**
     * Chooses the item passed to mobSpellResult for a cycle cast; TEETH, MAGIC_BOLT, SWORD and
     * every spell not listed get ItemStack.f_41583_, and listed ones get a new staff stack on each
     * call.
     */
    private static ItemStack getStaff(Sorcerer6Spell sp) {
        return switch (sp) {
            case TEETH, MAGIC_BOLT, SWORD -> ItemStack.f_41583_;
            case SPIKE, FANG -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.OMINOUS_STAFF.get());
            case LIGHTNING -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.STORM_STAFF.get());
            case FIREBALL -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.NETHER_STAFF.get());
            case UPDRAFT, CYCLONE -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.WIND_STAFF.get());
            case ERUPTION -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.GEO_STAFF.get());
            case HAUNTED_SKULL -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.NECRO_STAFF.get());
            case ENTANGLING -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.WILD_STAFF.get());
            case VOID_BOMB -> new ItemStack(com.Polarice3.Goety.common.items.ModItems.VOID_STAFF.get());
            default -> ItemStack.f_41583_;
        };
    }

    /**
     * Each constant pairs a spell with a base cooldown counted in m_8119_ calls; cycle casts apply
     * 52.5% of it, while CUSHION is set directly to its full 100. The ordinal indexes
     * spellCoolDown and feeds IS_CASTING_SPELL, so adding constants also raises the largest synced
     * value.
     */
    enum Sorcerer6Spell {
        TEETH(new TeethSpell(), 60),
        MAGIC_BOLT(new MagicBoltSpell(), 60),
        SWORD(new SwordSpell(), 60),
        FIREBALL(new FireballSpell(), 60),
        SPIKE(new SpikeSpell(), 200),
        FANG(new FangSpell(), 200),
        UPDRAFT(new UpdraftSpell(), 200),
        CYCLONE(new CycloneSpell(), 200),
        ENTANGLING(new EntanglingSpell(), 200),
        ILLUSION(new IllusionSpell(), 1000),
        VEX(new VexSpell(), 1000),
        LIGHTNING(new LightningSpell(), 1000),
        HAUNTED_SKULL(new HauntedSkullSpell(), 1000),
        IRON_HIDE(new IronHideSpell(), 400),
        BULWARK(new BulwarkSpell(), 400),
        SOUL_HEAL(new SoulHealSpell(), 400),
        SONIC_BOOM(new SonicBoomSpell(), 1200),
        VOID_BOMB(new VoidBombSpell(), 1200),
        HOGGING(new HoggingSpell(), 1200),
        ERUPTION(new EruptionSpell(), 1200),
        CUSHION(new CushionSpell(), 100);

        final Spell spell; final int cooldown;
        Sorcerer6Spell(Spell s, int c) { this.spell = s; this.cooldown = c; }
    }
}
