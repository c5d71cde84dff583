/*
 * An illager-based caster mob that picks one of its enum spells at random and keeps a countdown
 * for each spell in an array indexed by ordinal. SpellGoal chooses an eligible spell, sets
 * castingTime and the synced casting byte, and fires the spell when its warmup counter reaches
 * zero. CastingSpellGoal runs while castingTime is positive, holding the mob in place, then clears
 * the byte and imposes a 20-step shared coolDown. On the server side, m_8119_ counts every
 * cooldown down, drops a Cushion below a falling sorcerer, and periodically spawns updraft blasts
 * while a target exists. Casting state and all timers are written to the tag so they survive
 * reload.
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
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.SpikeSpell;
import com.Polarice3.Goety.common.magic.spells.SwordSpell;
import com.Polarice3.Goety.common.magic.spells.TeethSpell;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.common.magic.spells.storm.LightningSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CushionSpell;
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
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;

public class ArcaneSorcerer2 extends HuntingIllagerEntity {
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL = SynchedEntityData.m_135353_(ArcaneSorcerer2.class, EntityDataSerializers.f_135027_);
    protected int castingTime;
    /**
     * One slot per Sorcerer2Spell. Sizing from values().length keeps the array in step when
     * constants are added; a slot at zero or below means that spell is ready.
     */
    protected int[] spellCoolDown = new int[Sorcerer2Spell.values().length];
    /**
     * A shared gap after any cast, set to 20 when CastingSpellGoal stops. SpellGoal refuses to
     * start while it is positive.
     */
    public int coolDown;
    /**
     * Counts down only while m_5448_() is non-null. It is reset to 360 plus m_188503_(80) both
     * here and after each auto updraft.
     */
    private int autoUpdraftTimer;

    public ArcaneSorcerer2(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 25;
        this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42383_));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    protected void m_8099_() {
        super.m_8099_();
        // CastingSpellGoal sits at priority 1, ahead of SpellGoal at 2, so an active cast keeps
        // control of movement and looking. It claims the MOVE and LOOK flags.
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new SpellGoal());
        this.f_21345_.m_25352_(4, new SurroundGoal(this, 1.0D, 8.0F));
    }

    protected void m_8097_() {
        super.m_8097_();
        // Zero means not casting. Non-zero values are a spell ordinal plus one, written by
        // setIsCastingSpell.
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
    }

    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.castingTime = tag.m_128451_("CastingTime");
        this.coolDown = tag.m_128451_("CoolDown");
        this.autoUpdraftTimer = tag.m_128451_("AutoUpdraft");
        for (Sorcerer2Spell sp : Sorcerer2Spell.values()) {
            // Keys are built from constant names, not ordinals, so reordering the enum keeps saved
            // cooldowns matched. Renaming a constant changes its key, so the old value is no
            // longer read back under the new name.
            this.spellCoolDown[sp.ordinal()] = tag.m_128451_("CD_" + sp.name());
        }
    }

    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CastingTime", this.castingTime);
        tag.m_128405_("CoolDown", this.coolDown);
        tag.m_128405_("AutoUpdraft", this.autoUpdraftTimer);
        for (Sorcerer2Spell sp : Sorcerer2Spell.values()) {
            tag.m_128405_("CD_" + sp.name(), this.spellCoolDown[sp.ordinal()]);
        }
    }

    protected void m_8024_() {
        super.m_8024_();
        // This is the only place castingTime is counted down. CastingSpellGoal and isCastingSpell2
        // both depend on it reaching zero.
        if (this.castingTime > 0) this.castingTime--;
    }

    /**
     * The cushion check runs before super.m_8119_(). It fires only while falling over an m_60795_
     * block with the cushion cooldown ready. It places the Cushion one block above the first
     * ground found, then restarts the cooldown at 100.
     */
    public void m_8119_() {
        if (!this.m_9236_().f_46443_
                && this.spellCoolDown[Sorcerer2Spell.CUSHION.ordinal()] <= 0
                && !this.m_20096_()
                && this.m_20184_().f_82480_ < 0.0D
                && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            BlockPos ground = findGround(this.m_20183_());
            if (ground != null && this.m_9236_() instanceof ServerLevel serverLevel) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), serverLevel);
                cushion.m_6034_(ground.m_123341_() + 0.5D, ground.m_123342_() + 1.0D, ground.m_123343_() + 0.5D);
                serverLevel.m_7967_(cushion);
                this.spellCoolDown[Sorcerer2Spell.CUSHION.ordinal()] = Sorcerer2Spell.CUSHION.cooldown;
            }
        }
        super.m_8119_();

        if (!this.m_9236_().f_46443_) {
            // Every cooldown loses one per call, so a cooldown of 60 lets that spell be chosen
            // again after 60 calls.
            for (Sorcerer2Spell sp : Sorcerer2Spell.values()) {
                if (this.spellCoolDown[sp.ordinal()] > 0) this.spellCoolDown[sp.ordinal()]--;
            }
            if (this.coolDown > 0) this.coolDown--;

            // Auto updraft in combat
            if (this.m_5448_() != null) {
                this.autoUpdraftTimer--;
                // With a starting value of 400, three blasts appear on the 400th call that has a
                // target. The timer then restarts somewhere between 360 and 439.
                if (this.autoUpdraftTimer <= 0) {
                    autoUpdraft();
                    this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
                }
            }
        }
    }

    private void autoUpdraft() {
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            // Three blasts go out per trigger. Each x and z offset is (r - 0.5) * 12, so a draw r
            // of 0.25 gives -3 and the offsets stay within six blocks either side. The height
            // stays at the sorcerer's own level, plus one block.
            for (int i = 0; i < 3; i++) {
                double x = this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D;
                double z = this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 12.0D;
                BlockPos pos = BlockPos.m_274561_(x, this.m_20186_(), z);
                UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), serverLevel);
                blast.setOwner(this);
                blast.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_() + 1.0D, pos.m_123343_() + 0.5D);
                serverLevel.m_7967_(blast);
            }
        }
    }

    public boolean m_33736_() {
        return false;
    }

    public boolean isCastingSpell2() {
        // When f_46443_ is true, only the synced byte is available. Otherwise castingTime is
        // authoritative, so both sides agree once the byte is set by SpellGoal and cleared by
        // CastingSpellGoal.
        if (this.m_9236_().f_46443_) return (this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0);
        return (this.castingTime > 0);
    }

    public void setIsCastingSpell(int id) {
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id);
    }

    protected int m_33738_() {
        return this.castingTime;
    }

    public AbstractIllager.IllagerArmPose m_6768_() {
        if (isCastingSpell2()) return AbstractIllager.IllagerArmPose.SPELLCASTING;
        return AbstractIllager.IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_11866_;
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    public void m_7895_(int wave, boolean unused) {}

    /**
     * Steps down at most 30 blocks and never below m_141937_(). It returns the first block that is
     * not m_46859_ and passes m_280555_, or null when none is found within range.
     */
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos pos = from.m_122032_();
        for (int i = 0; i < 30 && pos.m_123342_() > this.m_9236_().m_141937_(); i++) {
            pos.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(pos)
                    && this.m_9236_().m_8055_(pos).m_280555_())
                return pos.m_7949_();
        }
        return null;
    }

    class CastingSpellGoal extends Goal {
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            return (ArcaneSorcerer2.this.m_33738_() > 0);
        }

        public void m_8056_() {
            super.m_8056_();
            // Stops navigation once at the start, and m_8037_ stops it again on every step so no
            // path resumes mid-cast.
            ArcaneSorcerer2.this.f_21344_.m_26573_();
        }

        public void m_8041_() {
            super.m_8041_();
            ArcaneSorcerer2.this.setIsCastingSpell(0);
            // This runs whenever the cast ends, including when SpellGoal was cut short. The
            // 20-step pause applies either way.
            ArcaneSorcerer2.this.coolDown = 20;
        }

        public void m_8037_() {
            if (ArcaneSorcerer2.this.m_5448_() != null)
                MobUtil.instaLook(ArcaneSorcerer2.this, ArcaneSorcerer2.this.m_5448_());
            ArcaneSorcerer2.this.m_21573_().m_26573_();
            // Calls m_24988_(0.0F, 0.0F) on the move control each step, in addition to stopping
            // navigation.
            ArcaneSorcerer2.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        public boolean m_183429_() {
            return true;
        }
    }

    class CushionGoal extends Goal {
        public boolean m_8036_() {
            if (ArcaneSorcerer2.this.spellCoolDown[Sorcerer2Spell.CUSHION.ordinal()] > 0) return false;
            // Requires a downward speed of at least 0.5 and at least 5 of f_19789_. This goal has
            // stricter entry conditions than the fall check in m_8119_.
            if (ArcaneSorcerer2.this.m_20096_() || ArcaneSorcerer2.this.m_20184_().f_82480_ > -0.5D) return false;
            if (ArcaneSorcerer2.this.f_19789_ < 5.0F) {
                return false;
            }
            return (findGround() != null);
        }

        private BlockPos findGround() {
            BlockPos.MutableBlockPos pos = ArcaneSorcerer2.this.m_20183_().m_122032_();
            for (int i = 0; i < 30 && pos.m_123342_() > ArcaneSorcerer2.this.m_9236_().m_141937_(); i++) {
                pos.m_122184_(0, -1, 0);
                if (!ArcaneSorcerer2.this.m_9236_().m_46859_(pos)
                        && ArcaneSorcerer2.this.m_9236_().m_8055_(pos).m_280555_())
                    return pos.m_7949_();
            }
            return null;
        }

        public void m_8056_() {
            BlockPos ground = findGround();
            if (ground != null && ArcaneSorcerer2.this.m_9236_() instanceof ServerLevel serverLevel) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), serverLevel);
                // Places the cushion seven blocks above the ground found, where the check in
                // m_8119_ uses one.
                cushion.m_6034_(ground.m_123341_() + 0.5D, ground.m_123342_() + 7.0D, ground.m_123343_() + 0.5D);
                serverLevel.m_7967_(cushion);
            }
            // The cooldown and the f_19789_ reset happen even when no cushion was spawned.
            ArcaneSorcerer2.this.spellCoolDown[Sorcerer2Spell.CUSHION.ordinal()] = Sorcerer2Spell.CUSHION.cooldown;
            ArcaneSorcerer2.this.f_19789_ = 0.0F;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    class SpellGoal extends Goal {
        private int attackWarmupDelay;
        private Sorcerer2Spell chosenSpell;

        /**
         * Picks the spell here rather than in m_8056_, so chosenSpell is always set before the
         * goal starts. Null is stored when nothing qualifies.
         */
        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer2.this.m_5448_();
            if (target == null || !target.m_6084_()) return false;
            if (ArcaneSorcerer2.this.isCastingSpell2()) return false;
            if (ArcaneSorcerer2.this.coolDown > 0) return false;
            if (!ArcaneSorcerer2.this.m_142582_(target)) return false;

            List<Sorcerer2Spell> available = new ArrayList<>();
            for (Sorcerer2Spell sp : Sorcerer2Spell.values()) {
                // CUSHION is never cast through this goal. Only the fall handling in m_8119_ uses
                // its cooldown.
                if (sp == Sorcerer2Spell.CUSHION) continue;
                if (ArcaneSorcerer2.this.spellCoolDown[sp.ordinal()] <= 0
                        && sp.spell.conditionsMet(ArcaneSorcerer2.this.m_9236_(), ArcaneSorcerer2.this)) {
                    // Defensive spells depend on health. If m_21233_() were 30, IRON_HIDE would
                    // need m_21223_() below 15 and SOUL_HEAL below 24.
                    if (sp == Sorcerer2Spell.IRON_HIDE
                            && ArcaneSorcerer2.this.m_21223_() >= ArcaneSorcerer2.this.m_21233_() * 0.5F) continue;
                    if (sp == Sorcerer2Spell.SOUL_HEAL
                            && ArcaneSorcerer2.this.m_21223_() >= ArcaneSorcerer2.this.m_21233_() * 0.8F) continue;
                    available.add(sp);
                }
            }
            if (available.isEmpty()) {
                this.chosenSpell = null;
                return false;
            }
            this.chosenSpell = available.get(ArcaneSorcerer2.this.f_19796_.m_188503_(available.size()));
            return true;
        }

        public void m_8056_() {
            // The spell's default duration plus 5, scaled by 0.8 and floored at 1. A default of 20
            // gives (25 * 0.8) = 20, and a default of 0 gives 4.
            int duration = Math.max(1, (int) ((this.chosenSpell.spell.defaultCastDuration() + 5) * 0.8D));
            this.attackWarmupDelay = m_183277_(duration);
            ArcaneSorcerer2.this.castingTime = duration;
            // The cooldown starts when the cast begins. A cast cancelled because the target died
            // still uses it up.
            ArcaneSorcerer2.this.spellCoolDown[this.chosenSpell.ordinal()] = this.chosenSpell.cooldown;
            SoundEvent sound = this.chosenSpell.spell.CastingSound(ArcaneSorcerer2.this);
            if (sound != null) ArcaneSorcerer2.this.m_5496_(sound, 1.0F, 1.0F);
            // Stores the ordinal plus one, so TEETH becomes 1 and the zero value stays free to
            // mean idle.
            ArcaneSorcerer2.this.setIsCastingSpell(this.chosenSpell.ordinal() + 1);
        }

        public void m_8037_() {
            this.attackWarmupDelay--;
            // Decrementing before the test makes the spell fire on exactly the step that brings
            // the delay to zero. After that, m_8045_ sees a non-positive delay and ends the goal.
            if (this.attackWarmupDelay == 0) performSpellCasting();
            this.chosenSpell.spell.useParticle(ArcaneSorcerer2.this.m_9236_(), ArcaneSorcerer2.this, ItemStack.f_41583_);
        }

        private void performSpellCasting() {
            if (ArcaneSorcerer2.this.m_5448_() == null) return;
            SpellStat stats = WandUtil.getStats(ArcaneSorcerer2.this, this.chosenSpell.spell);
            // Mob casts get one more potency than WandUtil reports for this sorcerer.
            stats.setPotency(stats.getPotency() + 1);
            this.chosenSpell.spell.mobSpellResult(ArcaneSorcerer2.this, ItemStack.f_41583_, stats);
        }

        public boolean m_8045_() {
            LivingEntity target = ArcaneSorcerer2.this.m_5448_();
            return (target != null && target.m_6084_() && this.attackWarmupDelay > 0);
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Cooldowns are counted in m_8119_ calls. Each Spell instance is shared by every sorcerer,
     * because enum constants are created once.
     */
    enum Sorcerer2Spell {
        TEETH(new TeethSpell(), 60),
        MAGIC_BOLT(new MagicBoltSpell(), 60),
        SWORD(new SwordSpell(), 60),
        SPIKE(new SpikeSpell(), 200),
        FANG(new FangSpell(), 200),
        UPDRAFT(new UpdraftSpell(), 200),
        ILLUSION(new IllusionSpell(), 1000),
        VEX(new VexSpell(), 1000),
        LIGHTNING(new LightningSpell(), 1000),
        IRON_HIDE(new IronHideSpell(), 400),
        BULWARK(new BulwarkSpell(), 400),
        SOUL_HEAL(new SoulHealSpell(), 400),
        CUSHION(new CushionSpell(), 100);

        final Spell spell;
        final int cooldown;

        Sorcerer2Spell(Spell spell, int cooldown) {
            this.spell = spell;
            this.cooldown = cooldown;
        }
    }
}
