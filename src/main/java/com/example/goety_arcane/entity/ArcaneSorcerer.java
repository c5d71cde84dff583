/*
 * Defines an illager spellcaster that picks a random ready spell from a fixed table and casts it
 * through Goety's Spell API. Each spell has its own cooldown, and one shared coolDown gates all
 * casts. SpellGoal chooses and starts a cast, setting castingTime and the synced IS_CASTING_SPELL
 * byte. CastingSpellGoal runs while castingTime, which counts down in m_8024_, is positive; when
 * it stops, it clears the byte and sets coolDown to 20. Cooldowns count down server-side in
 * m_8119_ and are saved to NBT. m_8119_ also spawns a Cushion on ground found below when its
 * conditions hold.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.ai.SurroundGoal;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.magic.Spell;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.FangSpell;
import com.Polarice3.Goety.common.magic.spells.IllusionSpell;
import com.Polarice3.Goety.common.magic.spells.IronHideSpell;
import com.Polarice3.Goety.common.magic.spells.MagicBoltSpell;
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.SpikeSpell;
import com.Polarice3.Goety.common.magic.spells.TeethSpell;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.common.magic.spells.wind.CushionSpell;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.monster.AbstractIllager;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ArcaneSorcerer extends HuntingIllagerEntity {

    /**
     * 0 means not casting, and otherwise it holds the chosen spell's ordinal plus 1. Clients read
     * this byte in isCastingSpell2.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL =
            SynchedEntityData.m_135353_(ArcaneSorcerer.class, EntityDataSerializers.f_135027_);

    protected int castingTime;
    /**
     * Indexed by SorcererSpell ordinal, with one slot per constant. A value of 0 or less means
     * that spell is ready.
     */
    protected int[] spellCoolDown = new int[SorcererSpell.values().length];
    /**
     * This is the shared gap between casts. SpellGoal will not start while it is positive, and
     * CastingSpellGoal sets it to 20 when it stops.
     */
    public int coolDown;

    public ArcaneSorcerer(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 15;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return m_33035_()
                .m_22268_(Attributes.f_22276_, 30.0D)
                .m_22268_(Attributes.f_22284_, 3.0D)
                .m_22268_(Attributes.f_22279_, 0.35D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22281_, 4.0D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // CastingSpellGoal takes slot 1, ahead of SpellGoal's 2. Once castingTime is set, the mob
        // stops and turns to its target while the spell warms up.
        this.f_21345_.m_25352_(1, new CastingSpellGoal());
        this.f_21345_.m_25352_(2, new SpellGoal());
        this.f_21345_.m_25352_(4, new SurroundGoal(this, 1.0D, 8.0F));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte) 0);
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        this.castingTime = compound.m_128451_("SorcererSpellTicks");
        this.coolDown = compound.m_128451_("CoolDown");
        for (SorcererSpell sp : SorcererSpell.values()) {
            // Keys use the constant's name, for example CD_MAGIC_BOLT, so saved cooldowns follow
            // the spell rather than its ordinal.
            spellCoolDown[sp.ordinal()] = compound.m_128451_("CD_" + sp.name());
        }
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("SorcererSpellTicks", this.castingTime);
        compound.m_128405_("CoolDown", this.coolDown);
        for (SorcererSpell sp : SorcererSpell.values()) {
            compound.m_128405_("CD_" + sp.name(), spellCoolDown[sp.ordinal()]);
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // This is the only place castingTime decreases. It drives both CastingSpellGoal and the
        // server branch of isCastingSpell2.
        if (this.castingTime > 0) {
            --this.castingTime;
        }
    }

    @Override
    public void m_8119_() {
        // These checks run only server-side and only once the CUSHION cooldown is spent. m_20096_
        // must be false, the f_82480_ component of m_20184_ must be negative, and the block
        // directly below must satisfy m_60795_.
        if (!this.m_9236_().f_46443_ && spellCoolDown[SorcererSpell.CUSHION.ordinal()] <= 0
                && !this.m_20096_() && this.m_20184_().f_82480_ < 0
                && this.m_9236_().m_8055_(this.m_20183_().m_7495_()).m_60795_()) {
            // If no ground is found, the cooldown is left unset and the check repeats on the next
            // tick.
            BlockPos groundPos = findGround(this.m_20183_());
            if (groundPos != null && this.m_9236_() instanceof ServerLevel sl) {
                Cushion c = new Cushion(ModEntityType.CUSHION.get(), sl);
                // The position is centred on the found block in x and z and placed one above it.
                // For example, ground at 10, 64, -3 gives 10.5, 65, -2.5.
                c.m_6034_(groundPos.m_123341_() + 0.5, groundPos.m_123342_() + 1, groundPos.m_123343_() + 0.5);
                sl.m_7967_(c);
                spellCoolDown[SorcererSpell.CUSHION.ordinal()] = SorcererSpell.CUSHION.cooldown;
            }
        }
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            // Each spell loses one per server tick and stops at 0. For example, MAGIC_BOLT set to
            // 60 is ready again 60 ticks later.
            for (SorcererSpell sp : SorcererSpell.values()) {
                if (spellCoolDown[sp.ordinal()] > 0) spellCoolDown[sp.ordinal()]--;
            }
            if (this.coolDown > 0) this.coolDown--;
        }
    }

    @Override
    public boolean m_33736_() {
        return false;
    }

    public boolean isCastingSpell2() {
        // Clients have no castingTime, so they rely on the synced byte. The server uses its own
        // counter.
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0;
        }
        return this.castingTime > 0;
    }

    public void setIsCastingSpell(int id) {
        // Values run from 1 to 9 for the nine spells and 0 when clearing, so the byte cast never
        // overflows.
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte) id);
    }

    @Override
    protected int m_33738_() {
        return this.castingTime;
    }

    @Override
    public AbstractIllager.IllagerArmPose m_6768_() {
        return this.isCastingSpell2() ? AbstractIllager.IllagerArmPose.SPELLCASTING
                : AbstractIllager.IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    @Override
    protected SoundEvent m_7975_(DamageSource damageSourceIn) {
        return SoundEvents.f_11866_;
    }

    @Override
    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    @Override
    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    @Override
    public void m_7895_(int wave, boolean unused) {
    }

    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos p = from.m_122032_();
        // The loop moves down before it tests, so the starting block itself is never checked. It
        // tries at most 30 blocks and stops at m_141937_. For example, starting at y 70 it tests
        // 69 down to 40 and returns the first position that passes m_46859_ and m_280555_, or
        // null.
        for (int i = 0; i < 30 && p.m_123342_() > this.m_9236_().m_141937_(); i++) {
            p.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(p) && this.m_9236_().m_8055_(p).m_280555_()) return p.m_7949_();
        }
        return null;
    }

    /**
     * Cooldowns are counted in m_8119_ calls. CUSHION is never chosen by SpellGoal; it is used
     * only by the Cushion logic in m_8119_ and in CushionGoal.
     */
    enum SorcererSpell {
        TEETH(new TeethSpell(), 60),
        MAGIC_BOLT(new MagicBoltSpell(), 60),
        SPIKE(new SpikeSpell(), 200),
        FANG(new FangSpell(), 200),
        ILLUSION(new IllusionSpell(), 1000),
        VEX(new VexSpell(), 1000),
        IRON_HIDE(new IronHideSpell(), 400),
        SOUL_HEAL(new SoulHealSpell(), 400),
        CUSHION(new CushionSpell(), 100);

        final Spell spell;
        final int cooldown;

        SorcererSpell(Spell spell, int cooldown) {
            this.spell = spell;
            this.cooldown = cooldown;
        }
    }

    class SpellGoal extends Goal {
        private int attackWarmupDelay;
        private SorcererSpell chosenSpell;

        @Override
        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer.this.m_5448_();
            if (target != null && target.m_6084_()) {
                if (ArcaneSorcerer.this.isCastingSpell2()) {
                    return false;
                } else if (ArcaneSorcerer.this.coolDown > 0) {
                    return false;
                } else if (!ArcaneSorcerer.this.m_142582_(target)) {
                    return false;
                } else {
                    List<SorcererSpell> available = new ArrayList<>();
                    for (SorcererSpell sp : SorcererSpell.values()) {
                        // CUSHION is excluded here, so combat casting never spends its cooldown.
                        if (sp == SorcererSpell.CUSHION) continue;
                        if (ArcaneSorcerer.this.spellCoolDown[sp.ordinal()] <= 0
                                && sp.spell.conditionsMet(ArcaneSorcerer.this.m_9236_(), ArcaneSorcerer.this)
                                && !(sp == SorcererSpell.IRON_HIDE && ArcaneSorcerer.this.m_21223_() >= ArcaneSorcerer.this.m_21233_() * 0.5f)
                                && !(sp == SorcererSpell.SOUL_HEAL && ArcaneSorcerer.this.m_21223_() >= ArcaneSorcerer.this.m_21233_() * 0.8f)) {
                            available.add(sp);
                        }
                    }
                    if (available.isEmpty()) {
                        this.chosenSpell = null;
                        return false;
                    }
                    // Picks uniformly among the ready spells, so every available spell has the
                    // same chance whatever its cooldown.
                    this.chosenSpell = available.get(ArcaneSorcerer.this.f_19796_.m_188503_(available.size()));
                    return true;
                }
            } else {
                return false;
            }
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8056_() {
            // The warmup delay goes through m_183277_, but castingTime takes the raw duration plus
            // 5. The spell's cooldown is spent here at the start, so it counts even if the cast is
            // later abandoned.
            this.attackWarmupDelay = this.m_183277_(this.chosenSpell.spell.defaultCastDuration() + 5);
            ArcaneSorcerer.this.castingTime = this.chosenSpell.spell.defaultCastDuration() + 5;
            ArcaneSorcerer.this.spellCoolDown[this.chosenSpell.ordinal()] = this.chosenSpell.cooldown;
            SoundEvent s = this.chosenSpell.spell.CastingSound(ArcaneSorcerer.this);
            if (s != null) ArcaneSorcerer.this.m_5496_(s, 1.0F, 1.0F);
            ArcaneSorcerer.this.setIsCastingSpell(this.chosenSpell.ordinal() + 1);
        }

        @Override
        public void m_8037_() {
            --this.attackWarmupDelay;
            // The spell fires only on the tick the counter reaches exactly 0. m_8045_ then fails,
            // so each run of the goal casts at most once.
            if (this.attackWarmupDelay == 0) {
                this.performSpellCasting();
            }
            // Particles are drawn on every tick of the goal, including the casting tick.
            this.chosenSpell.spell.useParticle(ArcaneSorcerer.this.m_9236_(),
                    ArcaneSorcerer.this, ItemStack.f_41583_);
        }

        private void performSpellCasting() {
            // If the target is gone by the cast tick, nothing is cast, although the cooldown has
            // already been spent.
            if (ArcaneSorcerer.this.m_5448_() == null) return;
            SpellStat stats = WandUtil.getStats(ArcaneSorcerer.this, this.chosenSpell.spell);
            this.chosenSpell.spell.mobSpellResult(ArcaneSorcerer.this, ItemStack.f_41583_, stats);
        }

        @Override
        public boolean m_8045_() {
            LivingEntity target = ArcaneSorcerer.this.m_5448_();
            return target != null && target.m_6084_() && this.attackWarmupDelay > 0;
        }
    }

    class CastingSpellGoal extends Goal {
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            // m_33738_ returns castingTime, so this goal runs for exactly as long as the countdown
            // in m_8024_ stays above 0.
            return ArcaneSorcerer.this.m_33738_() > 0;
        }

        @Override
        public void m_8056_() {
            super.m_8056_();
            ArcaneSorcerer.this.f_21344_.m_26573_();
        }

        @Override
        public void m_8041_() {
            super.m_8041_();
            ArcaneSorcerer.this.setIsCastingSpell(0);
            // This blocks SpellGoal for 20 ticks after each cast ends. The IS_CASTING_SPELL byte
            // is reset at the same moment.
            ArcaneSorcerer.this.coolDown = 20;
        }

        @Override
        public void m_8037_() {
            if (ArcaneSorcerer.this.m_5448_() != null) {
                MobUtil.instaLook(ArcaneSorcerer.this, ArcaneSorcerer.this.m_5448_());
            }
            ArcaneSorcerer.this.m_21573_().m_26573_();
            ArcaneSorcerer.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * This is a second cushion trigger with stricter conditions: f_82480_ must be -0.5 or lower
     * and f_19789_ at least 5.
     */
    class CushionGoal extends Goal {
        @Override
        public boolean m_8036_() {
            if (ArcaneSorcerer.this.spellCoolDown[SorcererSpell.CUSHION.ordinal()] > 0) return false;
            if (ArcaneSorcerer.this.m_20096_() || ArcaneSorcerer.this.m_20184_().f_82480_ > -0.5) return false;
            if (ArcaneSorcerer.this.f_19789_ < 5.0F) return false;
            return findGround() != null;
        }

        private BlockPos findGround() {
            BlockPos.MutableBlockPos pos = ArcaneSorcerer.this.m_20183_().m_122032_();
            for (int i = 0; i < 30 && pos.m_123342_() > ArcaneSorcerer.this.m_9236_().m_141937_(); i++) {
                pos.m_122184_(0, -1, 0);
                if (!ArcaneSorcerer.this.m_9236_().m_46859_(pos)
                        && ArcaneSorcerer.this.m_9236_().m_8055_(pos).m_280555_()) return pos.m_7949_();
            }
            return null;
        }

        @Override
        public void m_8056_() {
            BlockPos ground = findGround();
            if (ground != null && ArcaneSorcerer.this.m_9236_() instanceof ServerLevel serverLevel) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), serverLevel);
                // The cushion is placed seven blocks above the ground here, rather than the one
                // block used in m_8119_.
                cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 7, ground.m_123343_() + 0.5);
                serverLevel.m_7967_(cushion);
            }
            // The cooldown is set and f_19789_ cleared even when no cushion was spawned.
            ArcaneSorcerer.this.spellCoolDown[SorcererSpell.CUSHION.ordinal()] = SorcererSpell.CUSHION.cooldown;
            ArcaneSorcerer.this.f_19789_ = 0;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

}
