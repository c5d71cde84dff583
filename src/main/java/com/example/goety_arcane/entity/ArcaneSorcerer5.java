/*
 * Builds a hostile spellcasting mob whose combat runs through three custom AI goals and its
 * per-tick server logic. CycleSpellGoal picks a ready spell from the next group in CYCLE. It sets
 * castingTime and the synced casting byte, then fires the spell after a warmup, while
 * CastingSpellGoal holds the mob still and facing its target. AutoAbilityGoal casts barricade,
 * launch or charge based on the target's distance, speed and height. The tick method handles
 * falling cushions, launches under sustained damage, updraft blasts and close-range bursts.
 * Cooldowns sit in spellCoolDown, indexed by Sorcerer5Spell ordinal, and in separate counters; all
 * are decremented on the server and saved to the tag.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.common.items.ModItems;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

/**
 * Tier 5 sorcerer.
 *  - Casts spells from a rotating cycle of spell groups
 *  - Casting time halved, spell cooldowns at 70%
 *  - LAUNCH, BARRICADE, CHARGE triggered automatically (not from the spell cycle)
 *  - Periodic close-range burst spells and updraft blasts
 *  - CUSHION spawned below when falling
 */
public class ArcaneSorcerer5 extends HuntingIllagerEntity {

    /**
     * Synced casting state: 0 means idle, any other value is the ordinal plus one of the spell
     * being cast (set when CycleSpellGoal starts, reset to 0 when CastingSpellGoal stops). Clients
     * read it in isCastingSpell2, because castingTime only changes on the server.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL =
        SynchedEntityData.m_135353_(ArcaneSorcerer5.class, EntityDataSerializers.f_135027_);

    /**
     * Server-side countdown of the remaining cast ticks. CycleSpellGoal sets it, the AI step
     * decrements it, and CastingSpellGoal keeps running while it is above zero.
     */
    protected int castingTime;
    /**
     * One cooldown slot per Sorcerer5Spell constant, indexed by ordinal. The array is sized from
     * the enum, so adding a constant adds a slot, and each slot is saved under CD_ plus the
     * constant's name.
     */
    protected int[] spellCoolDown = new int[Sorcerer5Spell.values().length];
    /**
     * Gap after every cast: set to 20 when CastingSpellGoal stops, and CycleSpellGoal will not
     * start while it is above zero.
     */
    public int coolDown;

    // Ticks until the next close-range burst spell.
    private int burstCD; // counts down to the next burst

    /**
     * Pool for tryBurst, which picks one entry uniformly. These instances are static, so every
     * sorcerer shares them.
     */
    private static final Spell[] BURST_SPELLS = {
        new WeakeningSpell(),
        new QuakingSpell(),
        new ShockwaveSpell(),
        new FrostNovaSpell(),
        new FireBlastSpell(),
        new DischargeSpell(),
    };

    public ArcaneSorcerer5(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 60;
        // nextInt(121) yields 0..120, so the first automatic updraft comes 120 to 240 ticks after
        // the target is acquired.
        this.autoUpdraftTimer = 120 + this.f_19796_.m_188503_(121);
        this.burstCD = 30 + this.f_19796_.m_188503_(71); // initial 30~100 ticks
        // The offhand item is set at construction, so every newly built sorcerer holds it.
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42388_));
    }

    /**
     * Used as the max health attribute below.
     */
    private static final float POOL_HP = 60.0F;

    /**
     * Starts from the inherited builder and overrides five attributes, including max health from
     * POOL_HP.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return HuntingIllagerEntity.m_33035_()
            .m_22268_(Attributes.f_22276_, POOL_HP)
            .m_22268_(Attributes.f_22284_, 7.0)
            .m_22268_(Attributes.f_22279_, 0.35)
            .m_22268_(Attributes.f_22277_, 32.0)
            .m_22268_(Attributes.f_22281_, 4.0);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Lower numbers win when goals share flags. CastingSpellGoal claims MOVE and LOOK, so
        // while a cast lasts it blocks the lower-priority goals that need those flags.
        // AutoAbilityGoal declares no flags and so can run alongside it.
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new AutoAbilityGoal());
        this.f_21345_.m_25352_(4, new CycleSpellGoal());
        this.f_21345_.m_25352_(5, new SurroundGoal(this, 1.0, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registered with 0 so clients see the mob as idle until a cast begins.
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Missing keys read as 0, so a tag without these entries loads with every timer and
        // cooldown expired.
        this.castingTime = tag.m_128451_("CastingTime");
        this.coolDown = tag.m_128451_("CoolDown");
        this.autoUpdraftTimer = tag.m_128451_("AutoUpdraft");
        this.burstCD = tag.m_128451_("BurstCD");
        this.cycleStep = tag.m_128451_("CycleStep");
        this.barricadeCD = tag.m_128451_("BarrCD");
        this.launchCD = tag.m_128451_("LaunchCD");
        this.chargeCD = tag.m_128451_("ChargeCD");
        this.sustainedDamageTicks = tag.m_128451_("SustDmg");
        // The tag holds the ticks elapsed since the last hit rather than an absolute tick.
        // Subtracting it from the current tick counter keeps the gap intact: saved 5 with a
        // counter of 0 gives a timestamp of -5, which still counts as hurt within the last 20
        // ticks.
        this.lastHurtTimestamp = this.f_19797_ - tag.m_128451_("LastHurt");
        // Cooldowns are matched by constant name, so renaming a constant drops its saved cooldown
        // to 0.
        for (Sorcerer5Spell sp : Sorcerer5Spell.values()) {
            spellCoolDown[sp.ordinal()] = tag.m_128451_("CD_" + sp.name());
        }
    }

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
        // Saved as an elapsed count so the value survives the tick counter restarting on load.
        tag.m_128405_("LastHurt", this.f_19797_ - this.lastHurtTimestamp);
        for (Sorcerer5Spell sp : Sorcerer5Spell.values()) {
            tag.m_128405_("CD_" + sp.name(), spellCoolDown[sp.ordinal()]);
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // The only place castingTime counts down; when it reaches 0, CastingSpellGoal's start
        // condition fails and the goal stops.
        if (this.castingTime > 0) this.castingTime--;
    }

    /**
     * Ordered groups walked by CycleSpellGoal: each cast takes one random ready spell from the
     * current group, then moves to the next group, wrapping after seven. Because the defensive and
     * direct-attack groups appear twice, they come up twice per lap.
     */
    private static final Sorcerer5Spell[][] CYCLE = {
        // Defensive group
        {Sorcerer5Spell.IRON_HIDE, Sorcerer5Spell.BULWARK, Sorcerer5Spell.SOUL_HEAL},
        // Summons and lightning
        {Sorcerer5Spell.ILLUSION, Sorcerer5Spell.VEX, Sorcerer5Spell.LIGHTNING, Sorcerer5Spell.HAUNTED_SKULL},
        // Ground and wind group
        {Sorcerer5Spell.SPIKE, Sorcerer5Spell.FANG, Sorcerer5Spell.UPDRAFT, Sorcerer5Spell.CYCLONE, Sorcerer5Spell.ENTANGLING},
        // Direct attack group
        {Sorcerer5Spell.TEETH, Sorcerer5Spell.MAGIC_BOLT, Sorcerer5Spell.SWORD, Sorcerer5Spell.FIREBALL},
        // Round 2 replays
        {Sorcerer5Spell.IRON_HIDE, Sorcerer5Spell.BULWARK, Sorcerer5Spell.SOUL_HEAL},
        {Sorcerer5Spell.TEETH, Sorcerer5Spell.MAGIC_BOLT, Sorcerer5Spell.SWORD, Sorcerer5Spell.FIREBALL},
        // Heavy spells
        {Sorcerer5Spell.SONIC_BOOM, Sorcerer5Spell.VOID_BOMB, Sorcerer5Spell.HOGGING, Sorcerer5Spell.ERUPTION},
    };

    /**
     * Index into CYCLE of the next group to try; it is kept in 0..6 by the modulo in
     * CycleSpellGoal.
     */
    private int cycleStep;
    /**
     * Tick count of the last hit that passed the damage-tag check in m_6469_.
     */
    private int lastHurtTimestamp;
    // Cooldowns of the automatic abilities
    private int barricadeCD;
    private int launchCD;
    private int chargeCD;
    // Trigger state for LAUNCH — sustained damage
    private int sustainedDamageTicks;
    // Ticks until the next automatic updraft
    private int autoUpdraftTimer;
    // Shared spell instances for the automatic abilities
    private static final BarricadeSpell BARRICADE = new BarricadeSpell();
    private static final LaunchSpell LAUNCH = new LaunchSpell();
    private static final ChargeSpell CHARGE = new ChargeSpell();

    @Override
    public void m_8119_() {
        // Spawn a cushion below when falling
        if (!this.m_9236_().f_46443_) {
            // True only when the mob is off the ground, moving downward, and the block directly
            // under its feet is air.
            boolean airLow = !this.m_20096_()
                && this.m_20184_().f_82480_ < 0
                && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_();
            // This check uses CUSHION's slot, whose base cooldown is 100 ticks, so at most one
            // cushion is spawned per 100 ticks.
            if (spellCoolDown[Sorcerer5Spell.CUSHION.ordinal()] <= 0 && airLow) {
                BlockPos g = findGround(this.m_20183_());
                if (g != null && this.m_9236_() instanceof ServerLevel sl) {
                    Cushion c = new Cushion(ModEntityType.CUSHION.get(), sl);
                    // Centred on the ground block and raised one block, so the cushion sits on top
                    // of it.
                    c.m_6034_(g.m_123341_() + 0.5, g.m_123342_() + 1.0, g.m_123343_() + 0.5);
                    sl.m_7967_(c);
                    // The cooldown is only set when ground was found; with no ground within 30
                    // blocks, the check repeats on every falling tick.
                    spellCoolDown[Sorcerer5Spell.CUSHION.ordinal()] = Sorcerer5Spell.CUSHION.cooldown;
                }
            }
        }
        super.m_8119_();
        // Everything below runs on the server only, after the inherited tick.
        if (this.m_9236_().f_46443_) return;
        // Each slot drops by one per tick and stops at 0.
        for (Sorcerer5Spell sp : Sorcerer5Spell.values()) {
            if (spellCoolDown[sp.ordinal()] > 0) spellCoolDown[sp.ordinal()]--;
        }
        if (this.coolDown > 0) this.coolDown--;
        if (barricadeCD > 0) barricadeCD--;
        if (launchCD > 0) launchCD--;
        if (chargeCD > 0) chargeCD--;

        // Sustained damage counter — increments if hit within last second
        if (this.f_19797_ - this.lastHurtTimestamp < 20) {
            sustainedDamageTicks++;
        } else {
            sustainedDamageTicks = 0;
        }
        // LAUNCH after 4 seconds of sustained damage, unless casting.
        if (sustainedDamageTicks >= 80 && !this.isCastingSpell2()
            && this.m_9236_() instanceof ServerLevel sl) {
            LAUNCH.mobSpellResult(this, ItemStack.f_41583_,
                WandUtil.getStats(this, LAUNCH));
            sustainedDamageTicks = 0;
        }

        // While targeting, spawn three updraft blasts around the sorcerer
        // every 6 to 12 seconds.
        if (this.m_5448_() != null) {
            autoUpdraftTimer--;
            if (autoUpdraftTimer <= 0) {
                autoUpdraft();
                autoUpdraftTimer = 120 + this.f_19796_.m_188503_(121);
            }
        }

        // Periodic burst spell when enemies are close.
        if (--burstCD <= 0) {
            if (!this.isCastingSpell2()) {
                tryBurst();
            }
        }
    }

    /**
     * Spawns three blasts owned by the sorcerer at its height, each at its own random horizontal
     * offset.
     */
    private void autoUpdraft() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        for (int i = 0; i < 3; i++) {
            UpdraftBlast b = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), sl);
            b.setOwner(this);
            b.m_6034_(
                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 12,
                this.m_20186_(),
                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 12);
            sl.m_7967_(b);
        }
    }

    private void tryBurst() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) return;
        // Only fires when a player or a mob targeting this is within 3 blocks.
        AABB box = this.m_20191_().m_82400_(3.0);
        List<LivingEntity> near = this.m_9236_().m_6443_(LivingEntity.class, box,
            e -> e != this && e.m_6084_()
                && (e instanceof Player
                || (e instanceof Mob m && m.m_5448_() == this)));
        // With nobody close, it retries after 10 ticks instead of waiting the full 30 to 100.
        if (near.isEmpty()) { burstCD = 10; return; }
        Spell spell = BURST_SPELLS[this.f_19796_.m_188503_(BURST_SPELLS.length)];
        spell.mobSpellResult(this, ItemStack.f_41583_,
            WandUtil.getStats(this, spell));
        // After a burst the next one waits 30 + 0..70, that is 30 to 100 ticks.
        burstCD = 30 + this.f_19796_.m_188503_(71);
    }

    /**
     * Counts the blocks between the target's block and the ground found below it. When findGround
     * finds no ground it returns 999, which AutoAbilityGoal's height > 3 test treats as airborne.
     */
    private int heightAboveGround(LivingEntity e) {
        BlockPos g = findGround(e.m_20183_());
        if (g == null) return 999;
        return e.m_20183_().m_123342_() - g.m_123342_();
    }

    public boolean m_33736_() { return false; }
    /**
     * Clients see only the synced byte and the server sees only castingTime, so both sides agree
     * without syncing the counter itself.
     */
    public boolean isCastingSpell2() { return this.m_9236_().f_46443_
        ? this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0 : this.castingTime > 0; }
    public void setIsCastingSpell(int id) { this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id); }
    protected int m_33738_() { return this.castingTime; }
    /**
     * Drives the arm pose from the same casting check, so clients show the casting pose while the
     * synced byte is non-zero.
     */
    public AbstractIllager.IllagerArmPose m_6768_() {
        return this.isCastingSpell2() ? AbstractIllager.IllagerArmPose.SPELLCASTING : AbstractIllager.IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }
    public SoundEvent m_7930_() { return SoundEvents.f_11863_; }
    protected SoundEvent m_7894_() { return SoundEvents.f_11862_; }
    public void m_7895_(int wave, boolean unused) {}

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Damage whose source carries the tag checked here leaves the timestamp alone, so it never
        // builds up sustainedDamageTicks.
        if (!source.m_269533_(DamageTypeTags.f_268745_)) {
            this.lastHurtTimestamp = this.f_19797_;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Steps down one block at a time before each check, so the starting block itself is never
     * tested. It stops after 30 steps or at the level's minimum height and returns a copy of the
     * first non-air block passing the state test, or null if there is none.
     */
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(p)
                && this.m_9236_().m_8055_(p).m_280555_()) return p.m_7949_();
        }
        return null;
    }

    // ===== Inner goals =====

    class CastingSpellGoal extends Goal {
        /**
         * Claiming MOVE and LOOK stops other goals that use those flags from moving or turning the
         * mob during a cast.
         */
        CastingSpellGoal() { this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
        public boolean m_8036_() { return ArcaneSorcerer5.this.m_33738_() > 0; }
        /**
         * Stops any current path when the cast starts.
         */
        @Override public void m_8056_() { super.m_8056_(); ArcaneSorcerer5.this.f_21344_.m_26573_(); }
        /**
         * Clearing the synced byte ends the casting pose on clients, and the 20-tick coolDown
         * spaces out consecutive casts.
         */
        @Override public void m_8041_() { super.m_8041_(); ArcaneSorcerer5.this.setIsCastingSpell(0); ArcaneSorcerer5.this.coolDown = 20; }
        public void m_8037_() {
            // Re-aims at the target every tick and cancels any path or strafe input, so the mob
            // stays put for the whole cast.
            if (ArcaneSorcerer5.this.m_5448_() != null) MobUtil.instaLook(ArcaneSorcerer5.this, ArcaneSorcerer5.this.m_5448_());
            ArcaneSorcerer5.this.m_21573_().m_26573_();
            ArcaneSorcerer5.this.m_21566_().m_24988_(0, 0);
        }
        public boolean m_183429_() { return true; }
    }

    class CushionGoal extends Goal {
        public boolean m_8036_() {
            if (ArcaneSorcerer5.this.spellCoolDown[Sorcerer5Spell.CUSHION.ordinal()] > 0) return false;
            if (ArcaneSorcerer5.this.m_20096_()) return false;
            if (ArcaneSorcerer5.this.m_20184_().f_82480_ > -0.5) return false;
            if (ArcaneSorcerer5.this.f_19789_ < 5) return false;
            return ArcaneSorcerer5.this.findGround(ArcaneSorcerer5.this.m_20183_()) != null;
        }
        @Override public void m_8056_() {
            BlockPos g = ArcaneSorcerer5.this.findGround(ArcaneSorcerer5.this.m_20183_());
            if (g != null && ArcaneSorcerer5.this.m_9236_() instanceof ServerLevel sl) {
                Cushion c = new Cushion(ModEntityType.CUSHION.get(), sl);
                c.m_6034_(g.m_123341_() + 0.5, g.m_123342_() + 7.0, g.m_123343_() + 0.5);
                sl.m_7967_(c);
            }
            ArcaneSorcerer5.this.spellCoolDown[Sorcerer5Spell.CUSHION.ordinal()] =
                Sorcerer5Spell.CUSHION.cooldown;
            ArcaneSorcerer5.this.f_19789_ = 0;
        }
        public boolean m_183429_() { return true; }
    }

    /**
     * With no flags set, this runs beside the casting and cycle goals, and it is active whenever
     * there is a target or the mob is in lava.
     */
    class AutoAbilityGoal extends Goal {
        public boolean m_8036_() {
            return ArcaneSorcerer5.this.m_5448_() != null || ArcaneSorcerer5.this.m_20077_();
        }
        @Override public void m_8037_() {
            LivingEntity target = ArcaneSorcerer5.this.m_5448_();
            if (!(ArcaneSorcerer5.this.m_9236_() instanceof ServerLevel sl)) return;
            if (target != null) {
                // Length of the target's velocity vector, in blocks per tick.
                double speed = target.m_20184_().m_82553_();
                double dist = ArcaneSorcerer5.this.m_20270_(target);
                int height = ArcaneSorcerer5.this.heightAboveGround(target);
                // BARRICADE target (near the ground, moving, close)
                if (ArcaneSorcerer5.this.barricadeCD <= 0
                    && dist >= 3 && dist <= 7 && speed > 0.25 && height <= 3) {
                    BARRICADE.mobSpellResult(ArcaneSorcerer5.this, ItemStack.f_41583_,
                        WandUtil.getStats(ArcaneSorcerer5.this, BARRICADE));
                    ArcaneSorcerer5.this.barricadeCD = 200;
                    return;
                }
                // LAUNCH target (airborne, medium distance) — also handled by sustained-damage trigger
                if (ArcaneSorcerer5.this.launchCD <= 0 && dist >= 3 && dist <= 7 && speed > 0.25 && height > 3) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer5.this, ItemStack.f_41583_,
                        WandUtil.getStats(ArcaneSorcerer5.this, LAUNCH));
                    ArcaneSorcerer5.this.launchCD = 120;
                    return;
                }
                // CHARGE: more than 3 hostiles in the box up to 2 blocks ahead
                if (ArcaneSorcerer5.this.chargeCD <= 0) {
                    Vec3 look = ArcaneSorcerer5.this.m_20154_();
                    // Moves the mob's box 2 blocks along its look direction, stretching it
                    // forward, then grows it by 1 on every side. At least four players, or mobs
                    // targeting the sorcerer, must be inside for a charge.
                    AABB frontBox = ArcaneSorcerer5.this.m_20191_()
                        .m_82369_(look.m_82490_(2.0)).m_82400_(1.0);
                    List<LivingEntity> front = ArcaneSorcerer5.this.m_9236_().m_6443_(
                        LivingEntity.class, frontBox,
                        e -> e != ArcaneSorcerer5.this && e.m_6084_()
                            && (e instanceof Player
                                || (e instanceof Mob m
                                    && m.m_5448_() == ArcaneSorcerer5.this)));
                    if (front.size() > 3) {
                        CHARGE.mobSpellResult(ArcaneSorcerer5.this, ItemStack.f_41583_,
                            WandUtil.getStats(ArcaneSorcerer5.this, CHARGE));
                        ArcaneSorcerer5.this.chargeCD = 60;
                    }
                }
            }

            // In lava: cast LAUNCH three times
            if (ArcaneSorcerer5.this.m_20077_()) {
                for (int i = 0; i < 3; i++) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer5.this, ItemStack.f_41583_,
                        WandUtil.getStats(ArcaneSorcerer5.this, LAUNCH));
                }
            }
        }
        public boolean m_183429_() { return true; }
    }

    class CycleSpellGoal extends Goal {
        private int attackWarmupDelay;
        private Sorcerer5Spell chosenSpell;

        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer5.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (ArcaneSorcerer5.this.isCastingSpell2() || ArcaneSorcerer5.this.coolDown > 0) return false;
            if (!ArcaneSorcerer5.this.m_142582_(target)) return false;
            // Tries up to seven groups starting at cycleStep, wrapping around. Example: with
            // cycleStep 3 and every spell in group 3 on cooldown, it tries 4, 5, 6, 0 and so on.
            // The first group with a ready spell wins, and cycleStep moves past that group.
            for (int attempt = 0; attempt < CYCLE.length; attempt++) {
                int step = (cycleStep + attempt) % CYCLE.length;
                List<Sorcerer5Spell> available = new ArrayList<>();
                for (Sorcerer5Spell sp : CYCLE[step]) {
                    if (ArcaneSorcerer5.this.spellCoolDown[sp.ordinal()] > 0) continue;
                    if (!sp.spell.conditionsMet(ArcaneSorcerer5.this.m_9236_(), ArcaneSorcerer5.this)) continue;
                    // Iron Hide is only offered below half health.
                    if (sp == Sorcerer5Spell.IRON_HIDE && ArcaneSorcerer5.this.m_21223_() >= ArcaneSorcerer5.this.m_21233_() * 0.5F) continue;
                    // Soul Heal only below 80% health
                    if (sp == Sorcerer5Spell.SOUL_HEAL && ArcaneSorcerer5.this.m_21223_() >= ArcaneSorcerer5.this.m_21233_() * 0.80F) continue;
                    available.add(sp);
                }
                if (!available.isEmpty()) {
                    chosenSpell = available.get(ArcaneSorcerer5.this.f_19796_.m_188503_(available.size()));
                    cycleStep = (step + 1) % CYCLE.length;
                    return true;
                }
            }
            // When nothing is ready anywhere, cycleStep stays where it was, so the same group is
            // tried first next time.
            chosenSpell = null;
            return false;
        }

        @Override public void m_8056_() {
            // Cast duration is roughly half of the spell's default.
            int dur = Math.max(1, (chosenSpell.spell.defaultCastDuration() + 5) / 2);
            // attackWarmupDelay counts down in m_8037_, and the spell fires on the tick it reaches
            // exactly 0.
            attackWarmupDelay = m_183277_(dur);
            ArcaneSorcerer5.this.castingTime = dur;
            // Example: base 60 becomes 42 ticks, and 1200 becomes 840.
            ArcaneSorcerer5.this.spellCoolDown[chosenSpell.ordinal()] = (int) (chosenSpell.cooldown * 0.70);
            SoundEvent s = chosenSpell.spell.CastingSound(ArcaneSorcerer5.this);
            if (s != null) ArcaneSorcerer5.this.m_5496_(s, 1.0F, 1.0F);
            // Adding one keeps 0 free to mean idle.
            ArcaneSorcerer5.this.setIsCastingSpell(chosenSpell.ordinal() + 1);
        }

        public void m_8037_() {
            // Fires once, with potency 2 above what WandUtil reports. If the target is gone at
            // that tick, the spell is skipped.
            if (--attackWarmupDelay == 0 && ArcaneSorcerer5.this.m_5448_() != null) {
                SpellStat stats = WandUtil.getStats(ArcaneSorcerer5.this, chosenSpell.spell);
                stats.setPotency(stats.getPotency() + 2);
                chosenSpell.spell.mobSpellResult(ArcaneSorcerer5.this,
                    getStaff(chosenSpell), stats);
            }
            // Particles show on every tick of the goal, including the tick the spell fires.
            chosenSpell.spell.useParticle(ArcaneSorcerer5.this.m_9236_(), ArcaneSorcerer5.this, ItemStack.f_41583_);
        }

        public boolean m_8045_() {
            LivingEntity target = ArcaneSorcerer5.this.m_5448_();
            // Stops once the warmup has run out, or as soon as the target dies or is lost.
            return !(target == null || !target.m_6084_()) && attackWarmupDelay > 0;
        }

        public boolean m_183429_() { return true; }
    }

    /**
     * Each constant pairs a shared spell instance with a base cooldown in ticks. Ordinals index
     * spellCoolDown and, plus one, form the synced casting byte; the 21 constants fit in a byte.
     */
    enum Sorcerer5Spell {
        // Direct attacks
        TEETH(new TeethSpell(),              60),
        MAGIC_BOLT(new MagicBoltSpell(),     60),
        SWORD(new SwordSpell(),              60),
        FIREBALL(new FireballSpell(),        60),
        // Ground and wind spells
        SPIKE(new SpikeSpell(),             200),
        FANG(new FangSpell(),               200),
        UPDRAFT(new UpdraftSpell(),         200),
        CYCLONE(new CycloneSpell(),         200),
        ENTANGLING(new EntanglingSpell(),   200),
        // Summons and lightning
        ILLUSION(new IllusionSpell(),              1000),
        VEX(new VexSpell(),                        1000),
        LIGHTNING(new LightningSpell(),            1000),
        HAUNTED_SKULL(new HauntedSkullSpell(),     1000),
        // Defensive (health threshold gating)
        IRON_HIDE(new IronHideSpell(),      400),
        BULWARK(new BulwarkSpell(),         400),
        SOUL_HEAL(new SoulHealSpell(), 400),
        // Heavy spells
        SONIC_BOOM(new SonicBoomSpell(), 1200),
        VOID_BOMB(new VoidBombSpell(), 1200),
        HOGGING(new HoggingSpell(), 1200),
        ERUPTION(new EruptionSpell(), 1200),
        // Environmental
        CUSHION(new CushionSpell(),         100);

        final Spell spell;
        final int cooldown;
        Sorcerer5Spell(Spell s, int cd) { spell = s; cooldown = cd; }
    }

    // Staff matching the spell's school, or an empty stack.
    private static ItemStack getStaff(Sorcerer5Spell sp) {
        // Builds a new stack on each call; spells not listed get the empty stack.
        return switch (sp) {
            case SPIKE, FANG -> new ItemStack(ModItems.OMINOUS_STAFF.get());
            case LIGHTNING -> new ItemStack(ModItems.STORM_STAFF.get());
            case FIREBALL -> new ItemStack(ModItems.NETHER_STAFF.get());
            case UPDRAFT, CYCLONE -> new ItemStack(ModItems.WIND_STAFF.get());
            case ERUPTION -> new ItemStack(ModItems.GEO_STAFF.get());
            case HAUNTED_SKULL -> new ItemStack(ModItems.NECRO_STAFF.get());
            case ENTANGLING -> new ItemStack(ModItems.WILD_STAFF.get());
            case VOID_BOMB -> new ItemStack(ModItems.VOID_STAFF.get());
            default -> ItemStack.f_41583_;
        };
    }
}
