/*
 * Defines a spellcasting illager mob that picks and casts spells from a fixed table through AI
 * goals, and also fires several abilities on its own timers. SpellGoal picks a spell and sets
 * castingTime. CastingSpellGoal holds the mob still while castingTime is above zero, and when it
 * ends it sets a shared 20-count coolDown. Per-spell cooldowns live in one int array indexed by
 * enum ordinal. m_8119_ counts all timers down and triggers the cushion, the sustained-damage
 * launch, the updrafts and the area bursts. AutoAbilityGoal adds the barricade, launch and charge
 * reactions, which depend on the target's distance and speed.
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
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.SpikeSpell;
import com.Polarice3.Goety.common.magic.spells.SwordSpell;
import com.Polarice3.Goety.common.magic.spells.TeethSpell;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.common.magic.spells.WeakeningSpell;
import com.Polarice3.Goety.common.magic.spells.frost.FrostNovaSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.BarricadeSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.QuakingSpell;
import com.Polarice3.Goety.common.magic.spells.nether.FireBlastSpell;
import com.Polarice3.Goety.common.magic.spells.nether.FireballSpell;
import com.Polarice3.Goety.common.magic.spells.storm.ChargeSpell;
import com.Polarice3.Goety.common.magic.spells.storm.DischargeSpell;
import com.Polarice3.Goety.common.magic.spells.storm.LightningSpell;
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

public class ArcaneSorcerer4 extends HuntingIllagerEntity {
    /**
     * Synced casting state: 0 means not casting, otherwise the chosen spell's ordinal plus one, so
     * clients can show the casting pose.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL = SynchedEntityData.m_135353_(ArcaneSorcerer4.class, EntityDataSerializers.f_135027_);
    /**
     * Counts down in m_8024_; while it is above zero, isCastingSpell2 is true on the server and
     * CastingSpellGoal stays active.
     */
    protected int castingTime;
    /**
     * One slot per Sorcerer4Spell constant, indexed by ordinal; a slot above zero blocks that
     * spell, and all slots drop by one per m_8119_ call on the server.
     */
    protected int[] spellCoolDown = new int[Sorcerer4Spell.values().length];
    /**
     * Shared gap after any cast: CastingSpellGoal sets it to 20 when it stops, and SpellGoal will
     * not start until it reaches 0.
     */
    public int coolDown;
    /**
     * Counts down only while m_5448_ is non-null, so the updrafts never fire with no target.
     */
    private int autoUpdraftTimer;
    /**
     * Decremented on every server-side m_8119_ call and allowed to go below zero while a spell is
     * being cast, so a burst fires on the first call after casting ends.
     */
    private int burstCD;
    private int barricadeCD;
    private int launchCD;
    private int chargeCD;
    private static final BarricadeSpell BARRICADE = new BarricadeSpell();
    private static final LaunchSpell LAUNCH = new LaunchSpell();
    private static final ChargeSpell CHARGE = new ChargeSpell();
    /**
     * Number of consecutive m_8119_ calls in which the last counted hit was under 20 counts of
     * f_19797_ ago; at 80 it triggers LAUNCH and resets.
     */
    private int sustainedDamageTicks;
    /**
     * Value of f_19797_ at the last hit that m_6469_ counts; damage carrying the f_268745_ tag
     * does not update it.
     */
    private int lastHurtTimestamp;

    /**
     * Pool for tryBurst, which picks one entry at random for each burst.
     */
    private static final Spell[] BURST_SPELLS = {new WeakeningSpell(), new QuakingSpell(), new ShockwaveSpell(), new FrostNovaSpell(), new FireBlastSpell(), new DischargeSpell()};

    /**
     * Both timers start at a random offset, so several of these mobs spawned together do not fire
     * updrafts or bursts in step.
     */
    public ArcaneSorcerer4(EntityType<? extends HuntingIllagerEntity> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 50;
        this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
        this.burstCD = 30 + this.f_19796_.m_188503_(71);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42383_));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return m_33035_().m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22284_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    /**
     * Casting control outranks the automatic abilities, which outrank spell selection and
     * SurroundGoal.
     */
    @Override
    protected void m_8099_() {
        super.m_8099_();
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new AutoAbilityGoal());
        this.f_21345_.m_25352_(4, new SpellGoal());
        this.f_21345_.m_25352_(5, new SurroundGoal(this, 1.0D, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
    }

    /**
     * Reads back every timer written by m_7380_. Cooldown keys are built from constant names, so
     * reordering Sorcerer4Spell keeps saved cooldowns but renaming a constant changes its key.
     */
    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.castingTime = compound.m_128451_("CastingTime");
        this.coolDown = compound.m_128451_("CoolDown");
        this.autoUpdraftTimer = compound.m_128451_("AutoUpdraft");
        this.burstCD = compound.m_128451_("BurstCD");
        this.barricadeCD = compound.m_128451_("BarrCD");
        this.launchCD = compound.m_128451_("LaunchCD");
        this.chargeCD = compound.m_128451_("ChargeCD");
        this.sustainedDamageTicks = compound.m_128451_("SustDmg");
        // "LastHurt" stores elapsed counts rather than an absolute stamp. For example, saved with
        // f_19797_ 500 and a hit at 490, the value is 10; if f_19797_ is 0 on load, the stamp
        // becomes -10, so 10 counts still separate it from f_19797_.
        this.lastHurtTimestamp = this.f_19797_ - compound.m_128451_("LastHurt");
        for (Sorcerer4Spell sp : Sorcerer4Spell.values()) {
            this.spellCoolDown[sp.ordinal()] = compound.m_128451_("CD_" + sp.name());
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("CastingTime", this.castingTime);
        compound.m_128405_("CoolDown", this.coolDown);
        compound.m_128405_("AutoUpdraft", this.autoUpdraftTimer);
        compound.m_128405_("BurstCD", this.burstCD);
        compound.m_128405_("BarrCD", this.barricadeCD);
        compound.m_128405_("LaunchCD", this.launchCD);
        compound.m_128405_("ChargeCD", this.chargeCD);
        compound.m_128405_("SustDmg", this.sustainedDamageTicks);
        compound.m_128405_("LastHurt", this.f_19797_ - this.lastHurtTimestamp);
        for (Sorcerer4Spell sp : Sorcerer4Spell.values()) {
            compound.m_128405_("CD_" + sp.name(), this.spellCoolDown[sp.ordinal()]);
        }
    }

    /**
     * castingTime is decremented here and not in m_8119_, so CastingSpellGoal sees it drop once
     * per call of this method.
     */
    protected void m_8024_() {
        super.m_8024_();
        if (this.castingTime > 0) --this.castingTime;
    }

    /**
     * The cushion check runs before super.m_8119_, so it uses the motion and position from before
     * that call.
     */
    public void m_8119_() {
        // Server only: the cushion is ready, the mob is not m_20096_, its vertical motion is
        // downward and the block below passes m_60795_.
        if (!this.m_9236_().f_46443_ && this.spellCoolDown[Sorcerer4Spell.CUSHION.ordinal()] <= 0
                && !this.m_20096_() && this.m_20184_().f_82480_ < 0.0D
                && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            // Places the cushion on top of the first qualifying block up to 30 below. When none is
            // found, no cooldown is set and the check repeats on the next call.
            BlockPos g = findGround(this.m_20183_());
            if (g != null && this.m_9236_() instanceof ServerLevel sl) {
                Cushion c = new Cushion(ModEntityType.CUSHION.get(), sl);
                c.m_6034_(g.m_123341_() + 0.5, g.m_123342_() + 1, g.m_123343_() + 0.5);
                sl.m_7967_(c);
                this.spellCoolDown[Sorcerer4Spell.CUSHION.ordinal()] = Sorcerer4Spell.CUSHION.cooldown;
            }
        }

        // Everything below runs after super.m_8119_ and only on the server, so timers never
        // advance on the client.
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            for (Sorcerer4Spell sp : Sorcerer4Spell.values()) {
                if (this.spellCoolDown[sp.ordinal()] > 0) this.spellCoolDown[sp.ordinal()]--;
            }
            if (this.coolDown > 0) --this.coolDown;
            if (this.barricadeCD > 0) --this.barricadeCD;
            if (this.launchCD > 0) --this.launchCD;
            if (this.chargeCD > 0) --this.chargeCD;

            // With the 20-count window, a mob hit at least once every 19 counts keeps this counter
            // climbing; one gap of 20 or more resets it to 0.
            if (this.f_19797_ - this.lastHurtTimestamp < 20) {
                ++this.sustainedDamageTicks;
            } else {
                this.sustainedDamageTicks = 0;
            }
            // Skipped while casting, and the counter keeps growing past 80 until casting ends,
            // then fires at once.
            if (this.sustainedDamageTicks >= 80 && !this.isCastingSpell2() && this.m_9236_() instanceof ServerLevel sl) {
                LAUNCH.mobSpellResult(this, ItemStack.f_41583_, WandUtil.getStats(this, LAUNCH));
                this.sustainedDamageTicks = 0;
            }

            if (this.m_5448_() != null) {
                --this.autoUpdraftTimer;
                if (this.autoUpdraftTimer <= 0) {
                    this.autoUpdraft();
                    this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
                }
            }

            // Unlike the other timers this one is not clamped at zero, because tryBurst always
            // sets it back to 5 or more.
            --this.burstCD;
            if (this.burstCD <= 0 && !this.isCastingSpell2()) {
                this.tryBurst();
            }
        }
    }

    /**
     * Spawns three UpdraftBlast entities owned by this mob at its own height, each offset by up to
     * 6 blocks on x and z, because (random − 0.5) × 12 spans about ±6.
     */
    private void autoUpdraft() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        for (int i = 0; i < 3; ++i) {
            UpdraftBlast b = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), sl);
            b.setOwner(this);
            b.m_6034_(this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 12.0, this.m_20186_(), this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 12.0);
            sl.m_7967_(b);
        }
    }

    /**
     * Fires one random BURST_SPELLS entry when a qualifying entity is within 3 blocks of the mob's
     * inflated bounding box.
     */
    private void tryBurst() {
        if (!(this.m_9236_() instanceof ServerLevel sl)) {
            return;
        }
        AABB box = this.m_20191_().m_82400_(3.0);
        // Counts players of any kind and mobs whose m_5448_ is this sorcerer; the mob itself and
        // entities failing m_6084_ are left out.
        List<LivingEntity> nearby = this.m_9236_().m_6443_(LivingEntity.class, box, e ->
                e != this && e.m_6084_() && (e instanceof Player || (e instanceof Mob m && m.m_5448_() == this)));
        if (nearby.isEmpty()) {
            // With nobody close, the burst is retried in 5 counts instead of waiting for the full
            // random delay.
            this.burstCD = 5;
            return;
        }
        // The burst uses an empty item stack, so only WandUtil.getStats for this mob affects its
        // strength.
        Spell spell = BURST_SPELLS[this.f_19796_.m_188503_(BURST_SPELLS.length)];
        spell.mobSpellResult(this, ItemStack.f_41583_, WandUtil.getStats(this, spell));
        this.burstCD = 30 + this.f_19796_.m_188503_(71);
    }

    public boolean m_33736_() {
        return false;
    }

    /**
     * On the side where f_46443_ is true, castingTime is not counted down, so the synced byte is
     * read there; elsewhere castingTime is the source.
     */
    public boolean isCastingSpell2() {
        return this.m_9236_().f_46443_ ? this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0 : this.castingTime > 0;
    }

    /**
     * Callers pass the spell ordinal plus one to start and 0 to clear, since 0 means not casting.
     */
    public void setIsCastingSpell(int id) {
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id);
    }

    protected int m_33738_() {
        return this.castingTime;
    }

    /**
     * Drives the arm pose from the same casting test, so clients switch poses when the synced byte
     * changes.
     */
    public AbstractIllager.IllagerArmPose m_6768_() {
        return this.isCastingSpell2() ? AbstractIllager.IllagerArmPose.SPELLCASTING : AbstractIllager.IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundEvents.f_11866_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    public void m_7895_(int wave, boolean unused) {}

    /**
     * Records the hit time before calling super, so the stamp is set even when super rejects the
     * damage.
     */
    public boolean m_6469_(DamageSource source, float amount) {
        if (!source.m_269533_(DamageTypeTags.f_268745_)) {
            this.lastHurtTimestamp = this.f_19797_;
        }
        return super.m_6469_(source, amount);
    }

    /**
     * Walks down from below the start, so the start block itself is never tested. It stops after
     * 30 steps or at m_141937_ and returns an immutable copy of the first block that is not
     * m_46859_ and passes m_280555_, or null.
     */
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        for (int i = 0; i < 30 && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(p) && this.m_9236_().m_8055_(p).m_280555_()) {
                return p.m_7949_();
            }
        }
        return null;
    }

    /**
     * Measures the block-level gap to the ground under e. When no ground is found within 30 blocks
     * it returns 999, which AutoAbilityGoal treats as airborne and so prefers LAUNCH over
     * BARRICADE.
     */
    private int heightAboveGround(LivingEntity e) {
        BlockPos g = findGround(e.m_20183_());
        return g == null ? 999 : e.m_20183_().m_123342_() - g.m_123342_();
    }

    /**
     * Active whenever castingTime is above zero, whichever goal started the cast. Its MOVE and
     * LOOK flags hold those controls for the whole cast.
     */
    class CastingSpellGoal extends Goal {
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            return ArcaneSorcerer4.this.m_33738_() > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            ArcaneSorcerer4.this.f_21344_.m_26573_();
        }

        /**
         * Clears the synced casting byte and starts the shared 20-count coolDown, so SpellGoal
         * cannot start again right after a cast.
         */
        public void m_8041_() {
            super.m_8041_();
            ArcaneSorcerer4.this.setIsCastingSpell(0);
            ArcaneSorcerer4.this.coolDown = 20;
        }

        /**
         * Each call faces the target and stops both navigation and movement via m_24988_, so the
         * mob stays in place until castingTime reaches zero.
         */
        public void m_8037_() {
            if (ArcaneSorcerer4.this.m_5448_() != null)
                MobUtil.instaLook(ArcaneSorcerer4.this, ArcaneSorcerer4.this.m_5448_());
            ArcaneSorcerer4.this.m_21573_().m_26573_();
            ArcaneSorcerer4.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        public boolean m_183429_() {
            return true;
        }
    }

    class CushionGoal extends Goal {
        public boolean m_8036_() {
            if (ArcaneSorcerer4.this.spellCoolDown[Sorcerer4Spell.CUSHION.ordinal()] <= 0
                    && !ArcaneSorcerer4.this.m_20096_() && !(ArcaneSorcerer4.this.m_20184_().f_82480_ > -0.5)
                    && !(ArcaneSorcerer4.this.f_19789_ < 5.0F)) return findGround(ArcaneSorcerer4.this.m_20183_()) != null;
            return false;
        }

        public void m_8056_() {
            BlockPos g = findGround(ArcaneSorcerer4.this.m_20183_());
            if (g != null && ArcaneSorcerer4.this.m_9236_() instanceof ServerLevel sl) {
                Cushion c = new Cushion(ModEntityType.CUSHION.get(), sl);
                c.m_6034_(g.m_123341_() + 0.5, g.m_123342_() + 7, g.m_123343_() + 0.5);
                sl.m_7967_(c);
            }
            ArcaneSorcerer4.this.spellCoolDown[Sorcerer4Spell.CUSHION.ordinal()] = Sorcerer4Spell.CUSHION.cooldown;
            ArcaneSorcerer4.this.f_19789_ = 0;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Runs while there is a target or while m_20077_ is true. Each call casts at most one of
     * barricade or launch, and returns right after it.
     */
    class AutoAbilityGoal extends Goal {
        public boolean m_8036_() {
            return ArcaneSorcerer4.this.m_5448_() != null || ArcaneSorcerer4.this.m_20077_();
        }

        public void m_8037_() {
            LivingEntity target = ArcaneSorcerer4.this.m_5448_();
            if (!(ArcaneSorcerer4.this.m_9236_() instanceof ServerLevel sl)) {
                return;
            }
            if (target != null) {
                double speed = target.m_20184_().m_82553_();
                double dist = ArcaneSorcerer4.this.m_20270_(target);
                int height = ArcaneSorcerer4.this.heightAboveGround(target);

                // BARRICADE needs the target 3 to 7 blocks away, moving faster than 0.25 per count
                // and at most 3 blocks above its ground, for example a target running toward the
                // mob on foot from 5 blocks.
                if (ArcaneSorcerer4.this.barricadeCD <= 0 && dist >= 3 && dist <= 7 && speed > 0.25 && height <= 3) {
                    BARRICADE.mobSpellResult(ArcaneSorcerer4.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer4.this, BARRICADE));
                    ArcaneSorcerer4.this.barricadeCD = 200;
                    return;
                }
                // Same distance and speed window as the barricade, but for a target more than 3
                // blocks up, including one with no ground found (height 999).
                if (ArcaneSorcerer4.this.launchCD <= 0 && dist >= 3 && dist <= 7 && speed > 0.25 && height > 3) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer4.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer4.this, LAUNCH));
                    ArcaneSorcerer4.this.launchCD = 120;
                    return;
                }
                // Sweeps the bounding box 2 blocks along the look vector and grows it by 1. CHARGE
                // needs more than 3 matching entities in that box, so 4 players in front trigger
                // it and 3 do not.
                if (ArcaneSorcerer4.this.chargeCD <= 0) {
                    Vec3 look = ArcaneSorcerer4.this.m_20154_();
                    AABB frontBox = ArcaneSorcerer4.this.m_20191_().m_82369_(look.m_82490_(2.0)).m_82400_(1.0);
                    List<LivingEntity> front = ArcaneSorcerer4.this.m_9236_().m_6443_(LivingEntity.class, frontBox, e ->
                            e != ArcaneSorcerer4.this && e.m_6084_() && (e instanceof Player || (e instanceof Mob m && m.m_5448_() == ArcaneSorcerer4.this)));
                    if (front.size() > 3) {
                        CHARGE.mobSpellResult(ArcaneSorcerer4.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer4.this, CHARGE));
                        ArcaneSorcerer4.this.chargeCD = 60;
                    }
                }
            }
            // Three LAUNCH casts in the same call. Reached when no target is set, or when a target
            // is set and neither barricade nor launch returned early.
            if (ArcaneSorcerer4.this.m_20077_()) {
                for (int i = 0; i < 3; ++i) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer4.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer4.this, LAUNCH));
                }
            }
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * SPIKE, LIGHTNING and FIREBALL are cast with their matching staff so the spell sees that
     * item; every other spell gets the empty stack.
     */
    private static ItemStack getStaff(Sorcerer4Spell sp) {
        ItemStack stack;
        switch (sp) {
            case SPIKE -> stack = new ItemStack(ModItems.OMINOUS_STAFF.get());
            case LIGHTNING -> stack = new ItemStack(ModItems.STORM_STAFF.get());
            case FIREBALL -> stack = new ItemStack(ModItems.NETHER_STAFF.get());
            default -> stack = ItemStack.f_41583_;
        }
        return stack;
    }

    /**
     * Picks a spell in m_8036_, starts the cast in m_8056_, fires it once the warmup reaches zero,
     * then stops because m_8045_ needs the warmup above zero.
     */
    class SpellGoal extends Goal {
        private int attackWarmupDelay;
        private Sorcerer4Spell chosenSpell;

        /**
         * Requires a live target that is visible by m_142582_, no cast running and the shared
         * coolDown at 0. It then builds the list of usable spells and picks one at random.
         */
        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer4.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (ArcaneSorcerer4.this.isCastingSpell2() || ArcaneSorcerer4.this.coolDown > 0) return false;
            if (!ArcaneSorcerer4.this.m_142582_(target)) return false;
            List<Sorcerer4Spell> available = new ArrayList<>();
            for (Sorcerer4Spell sp : Sorcerer4Spell.values()) {
                // CUSHION is never chosen here; only the fall check in m_8119_ uses it.
                if (sp == Sorcerer4Spell.CUSHION) continue;
                if (ArcaneSorcerer4.this.spellCoolDown[sp.ordinal()] > 0) continue;
                if (!sp.spell.conditionsMet(ArcaneSorcerer4.this.m_9236_(), ArcaneSorcerer4.this)) continue;
                // IRON_HIDE is only offered below half of m_21233_ and SOUL_HEAL below 80 percent.
                // With a value of 50 that means m_21223_ under 25 and under 40.
                if (sp == Sorcerer4Spell.IRON_HIDE && ArcaneSorcerer4.this.m_21223_() >= ArcaneSorcerer4.this.m_21233_() * 0.5f) continue;
                if (sp == Sorcerer4Spell.SOUL_HEAL && ArcaneSorcerer4.this.m_21223_() >= ArcaneSorcerer4.this.m_21233_() * 0.8f) continue;
                available.add(sp);
            }
            if (available.isEmpty()) { this.chosenSpell = null; return false; }
            this.chosenSpell = available.get(ArcaneSorcerer4.this.f_19796_.m_188503_(available.size()));
            return true;
        }

        public void m_8056_() {
            // Half of the spell's default duration plus 5, rounded down and at least 1. For
            // example, 15 gives (15 + 5) × 0.5 = 10, and 0 gives 2.
            int dur = Math.max(1, (int)((this.chosenSpell.spell.defaultCastDuration() + 5) * 0.5));
            this.attackWarmupDelay = this.m_183277_(dur);
            ArcaneSorcerer4.this.castingTime = dur;
            // The cooldown starts when the cast begins, so a cast cut short by losing the target
            // still uses up the cooldown.
            ArcaneSorcerer4.this.spellCoolDown[this.chosenSpell.ordinal()] = this.chosenSpell.cooldown;
            SoundEvent s = this.chosenSpell.spell.CastingSound(ArcaneSorcerer4.this);
            if (s != null) ArcaneSorcerer4.this.m_5496_(s, 1.0F, 1.0F);
            // Ordinal plus one keeps TEETH, ordinal 0, apart from the not-casting value 0.
            ArcaneSorcerer4.this.setIsCastingSpell(this.chosenSpell.ordinal() + 1);
        }

        /**
         * The spell fires only on the call where the warmup reaches exactly 0 and a target still
         * exists; particles show on every call until then.
         */
        public void m_8037_() {
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0 && ArcaneSorcerer4.this.m_5448_() != null) {
                SpellStat stats = WandUtil.getStats(ArcaneSorcerer4.this, this.chosenSpell.spell);
                // Mob casts are 2 potency stronger than the base stats from WandUtil.getStats.
                stats.setPotency(stats.getPotency() + 2);
                this.chosenSpell.spell.mobSpellResult(ArcaneSorcerer4.this, getStaff(this.chosenSpell), stats);
            }
            this.chosenSpell.spell.useParticle(ArcaneSorcerer4.this.m_9236_(), ArcaneSorcerer4.this, ItemStack.f_41583_);
        }

        /**
         * Stops when the target is lost or dies, or right after the warmup runs out, which hands
         * control back to CastingSpellGoal until castingTime ends.
         */
        public boolean m_8045_() {
            LivingEntity target = ArcaneSorcerer4.this.m_5448_();
            return target != null && target.m_6084_() && this.attackWarmupDelay > 0;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Each constant pairs a spell with its cooldown in counts. Ordinals index spellCoolDown and
     * form the synced casting id, and names form the save keys.
     */
    enum Sorcerer4Spell {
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
        IRON_HIDE(new IronHideSpell(), 400),
        BULWARK(new BulwarkSpell(), 400),
        SOUL_HEAL(new SoulHealSpell(), 400),
        CUSHION(new CushionSpell(), 100);

        final Spell spell;
        final int cooldown;
        Sorcerer4Spell(Spell s, int c) { this.spell = s; this.cooldown = c; }
    }
}
