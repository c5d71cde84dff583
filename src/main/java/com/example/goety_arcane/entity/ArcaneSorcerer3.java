/*
 * Defines a hostile illager spellcaster whose server-side behaviour runs on timers that count down
 * once per tick and on a set of AI goals. The spell goal picks a random ready spell from the enum
 * table, sets the casting time and that spell's cooldown, and fires the spell when its warmup
 * reaches zero. The casting goal then holds the mob still until the casting time runs out and
 * applies a shared 20-tick pause when it ends. An always-on ability goal answers lava, fast
 * targets and crowds with barricade, launch and charge spells on their own cooldowns, while the
 * tick method adds a fall cushion and a periodic ring of updraft blasts. Casting state reaches
 * clients through a synced byte, and every timer is saved and loaded under fixed keys.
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
import com.Polarice3.Goety.common.magic.spells.SoulHealSpell;
import com.Polarice3.Goety.common.magic.spells.SpikeSpell;
import com.Polarice3.Goety.common.magic.spells.SwordSpell;
import com.Polarice3.Goety.common.magic.spells.TeethSpell;
import com.Polarice3.Goety.common.magic.spells.VexSpell;
import com.Polarice3.Goety.common.magic.spells.geomancy.BarricadeSpell;
import com.Polarice3.Goety.common.magic.spells.nether.FireballSpell;
import com.Polarice3.Goety.common.magic.spells.storm.ChargeSpell;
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
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class ArcaneSorcerer3 extends HuntingIllagerEntity {
    /**
     * Synced to clients so they can choose the arm pose. It holds 0 when idle, otherwise the
     * chosen spell's ordinal plus one, which fits in a byte because the enum has sixteen
     * constants.
     */
    private static final EntityDataAccessor<Byte> IS_CASTING_SPELL = SynchedEntityData.m_135353_(ArcaneSorcerer3.class, EntityDataSerializers.f_135027_);
    /**
     * Ticks left in the current cast. It counts down in the server AI step and is the start
     * condition of the casting goal.
     */
    protected int castingTime;
    /**
     * One countdown per spell, indexed by ordinal, so the array grows with the enum when a
     * constant is added.
     */
    protected int[] spellCoolDown = new int[Sorcerer3Spell.values().length];
    /**
     * Shared pause after each cast. The casting goal sets it to 20 when it stops, and the spell
     * goal refuses to start while it is positive.
     */
    public int coolDown;
    /**
     * Ticks until the next automatic updraft ring; it only counts down while a target exists.
     */
    private int autoUpdraftTimer;
    private int barricadeCD;
    private int launchCD;
    private int chargeCD;
    /**
     * Static spell objects that the ability goal calls directly, outside the enum table and its
     * per-spell cooldowns.
     */
    private static final BarricadeSpell BARRICADE = new BarricadeSpell();
    private static final LaunchSpell LAUNCH = new LaunchSpell();
    private static final ChargeSpell CHARGE = new ChargeSpell();

    public ArcaneSorcerer3(EntityType<? extends HuntingIllagerEntity> type, Level level) {
        super(type, level);
        this.f_21364_ = 35;
        // The random bound of 80 gives 0 to 79, so the first ring comes after 360 to 439 ticks.
        this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
        this.m_8061_(EquipmentSlot.OFFHAND, new ItemStack(Items.f_42383_));
    }

    public static AttributeSupplier.Builder createAttributes() {
        return m_33035_().m_22268_(Attributes.f_22276_, 40.0).m_22268_(Attributes.f_22284_, 6.0).m_22268_(Attributes.f_22279_, 0.35).m_22268_(Attributes.f_22277_, 32.0).m_22268_(Attributes.f_22281_, 4.0);
    }

    protected void m_8099_() {
        super.m_8099_();
        // The casting goal has the highest priority and claims movement and look, so the surround
        // goal cannot move the mob mid-cast. The ability goal claims no controls, so it runs
        // alongside the others.
        this.f_21345_.m_25352_(1, new ArcaneSorcerer3.CastingSpellGoal());
        this.f_21345_.m_25352_(2, new ArcaneSorcerer3.AutoAbilityGoal());
        this.f_21345_.m_25352_(4, new ArcaneSorcerer3.SpellGoal());
        this.f_21345_.m_25352_(5, new SurroundGoal(this, 1.0, 8.0F));
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(IS_CASTING_SPELL, (byte)0);
    }

    /**
     * Missing keys read as zero, so every timer starts ready. The per-spell keys are built from
     * enum names, so renaming a constant resets that spell's saved cooldown.
     */
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.castingTime = tag.m_128451_("CastingTime");
        this.coolDown = tag.m_128451_("CoolDown");
        this.autoUpdraftTimer = tag.m_128451_("AutoUpdraft");
        this.barricadeCD = tag.m_128451_("BarrCD");
        this.launchCD = tag.m_128451_("LaunchCD");
        this.chargeCD = tag.m_128451_("ChargeCD");

        for(Sorcerer3Spell spellType : Sorcerer3Spell.values()) {
            this.spellCoolDown[spellType.ordinal()] = tag.m_128451_("CD_" + spellType.name());
        }
    }

    /**
     * Key names must match the reads in the load method exactly, or the values come back as zero.
     */
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("CastingTime", this.castingTime);
        tag.m_128405_("CoolDown", this.coolDown);
        tag.m_128405_("AutoUpdraft", this.autoUpdraftTimer);
        tag.m_128405_("BarrCD", this.barricadeCD);
        tag.m_128405_("LaunchCD", this.launchCD);
        tag.m_128405_("ChargeCD", this.chargeCD);

        for(Sorcerer3Spell spellType : Sorcerer3Spell.values()) {
            tag.m_128405_("CD_" + spellType.name(), this.spellCoolDown[spellType.ordinal()]);
        }
    }

    /**
     * Once this reaches zero the casting goal stops, clears the synced byte and starts the shared
     * pause.
     */
    protected void m_8024_() {
        super.m_8024_();
        if (this.castingTime > 0) {
            --this.castingTime;
        }
    }

    /**
     * The cushion check runs before the parent tick and needs four things: the cushion cooldown
     * ready, the mob off the ground, the mob falling, and air directly below. It then spawns a
     * cushion one block above the first solid block found and starts the 100-tick cushion
     * cooldown. If no ground is found, nothing spawns and the cooldown stays ready, so the check
     * repeats next tick. Every cooldown then drops by one per server tick, floored at zero.
     */
    @Override
    public void m_8119_() {
        // While falling over air, place a cushion on the ground below
        if (!this.m_9236_().f_46443_ && spellCoolDown[Sorcerer3Spell.CUSHION.ordinal()] <= 0 && !this.m_20096_() && this.m_20184_().f_82480_ < 0.0D && m_9236_().m_8055_(m_20183_().m_7495_()).m_60795_()) {
            BlockPos ground = findGround(m_20183_());
            if (ground != null && this.m_9236_() instanceof ServerLevel server) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), server);
                cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
                server.m_7967_(cushion);
                this.spellCoolDown[Sorcerer3Spell.CUSHION.ordinal()] = Sorcerer3Spell.CUSHION.cooldown;
            }
        }

        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            for(Sorcerer3Spell spellType : Sorcerer3Spell.values()) {
                if (this.spellCoolDown[spellType.ordinal()] > 0) {
                    --this.spellCoolDown[spellType.ordinal()];
                }
            }

            if (this.coolDown > 0) {
                --this.coolDown;
            }

            if (this.barricadeCD > 0) --this.barricadeCD;
            if (this.launchCD > 0) --this.launchCD;
            if (this.chargeCD > 0) --this.chargeCD;

            // Example: with the timer at 400, holding a target for 400 ticks fires one ring and
            // redraws 360 to 439. Losing the target pauses the count without resetting it.
            if (this.m_5448_() != null) {
                --this.autoUpdraftTimer;
                if (this.autoUpdraftTimer <= 0) {
                    this.autoUpdraft();
                    this.autoUpdraftTimer = 360 + this.f_19796_.m_188503_(80);
                }
            }
        }

    }

    /**
     * Each blast is offset by (r - 0.5) * 12 on x and z, with r in [0, 1). All three therefore
     * land within six blocks horizontally of the mob, at its own height, and independent draws may
     * overlap.
     */
    private void autoUpdraft() {
        if (this.m_9236_() instanceof ServerLevel server) {
            for(int i = 0; i < 3; ++i) {
                UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), server);
                blast.setOwner(this);
                blast.m_6034_(this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 12.0, this.m_20186_(), this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 12.0);
                server.m_7967_(blast);
            }

        }
    }

    public boolean m_33736_() {
        return false;
    }

    /**
     * Clients have no casting counter, so they read the synced byte; the server reads its own
     * counter.
     */
    public boolean isCastingSpell2() {
        if (this.m_9236_().f_46443_) {
            return this.f_19804_.m_135370_(IS_CASTING_SPELL) > 0;
        } else {
            return this.castingTime > 0;
        }
    }

    /**
     * Pass 0 to clear, otherwise the spell ordinal plus one.
     */
    public void setIsCastingSpell(int id) {
        this.f_19804_.m_135381_(IS_CASTING_SPELL, (byte)id);
    }

    /**
     * Exposes the casting counter; the casting goal uses it as its start condition.
     */
    protected int m_33738_() {
        return this.castingTime;
    }

    public AbstractIllager.IllagerArmPose m_6768_() {
        return this.isCastingSpell2() ? IllagerArmPose.SPELLCASTING : IllagerArmPose.CROSSED;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11861_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11864_;
    }

    protected SoundEvent m_7975_(DamageSource source) {
        return SoundEvents.f_11866_;
    }

    public SoundEvent m_7930_() {
        return SoundEvents.f_11863_;
    }

    protected SoundEvent m_7894_() {
        return SoundEvents.f_11862_;
    }

    public void m_7895_(int wave, boolean unused) {}

    // Scans up to 30 blocks downward for the first solid, non-air block
    private BlockPos findGround(BlockPos start) {
        BlockPos.MutableBlockPos pos = start.m_122032_();
        int limit = 30;
        // Works on a mutable copy, so the caller's position is untouched, and returns an immutable
        // copy because the cursor keeps moving. The loop stops early at the level's minimum
        // height. Example: starting at y=70 with solid ground at 64, it steps through 69 to 64 and
        // returns 64; if nothing qualifies it returns null.
        while(limit-- > 0 && pos.m_123342_() > this.m_9236_().m_141937_()) {
            pos.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(pos) && this.m_9236_().m_8055_(pos).m_280555_()) {
                return pos.m_7949_();
            }
        }
        return null;
    }

    /**
     * Returns 999 when no ground is found, so a target over a deep drop counts as high in the air.
     * A target at y=70 over ground at 64 gives 6.
     */
    private int heightAboveGround(LivingEntity e) {
        BlockPos ground = findGround(e.m_20183_());
        return ground == null ? 999 : e.m_20183_().m_123342_() - ground.m_123342_();
    }

    /**
     * Only spike and lightning casts get a staff item passed to the spell; every other spell
     * receives an empty stack.
     */
    private static ItemStack getStaff(Sorcerer3Spell spellType) {
        return switch (spellType) {
            case SPIKE -> new ItemStack(ModItems.OMINOUS_STAFF.get());
            case LIGHTNING -> new ItemStack(ModItems.STORM_STAFF.get());
            default -> ItemStack.f_41583_;
        };
    }

    /**
     * Each constant pairs a spell with its cooldown in ticks, applied when the spell goal starts
     * the cast. The random pick skips cushion, which only the fall logic uses.
     */
    static enum Sorcerer3Spell {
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

        private Sorcerer3Spell(Spell spell, int cooldown) {
            this.spell = spell;
            this.cooldown = cooldown;
        }
    }

    class SpellGoal extends Goal {
        private int attackWarmupDelay;
        private ArcaneSorcerer3.Sorcerer3Spell chosenSpell;

        /**
         * Rejects the goal while casting, during the shared pause, or without sight of a living
         * target, then collects ready spells whose own conditions pass. Iron hide is kept only
         * under half health and soul heal only under 80%; with a maximum of 40 that means below 20
         * and below 32. The pick is uniform over what remains and is stored for the start method,
         * which needs it to be non-null.
         */
        public boolean m_8036_() {
            LivingEntity target = ArcaneSorcerer3.this.m_5448_();
            if (target != null && target.m_6084_()) {
                if (ArcaneSorcerer3.this.isCastingSpell2()) return false;
                if (ArcaneSorcerer3.this.coolDown > 0) return false;
                if (!ArcaneSorcerer3.this.m_142582_(target)) return false;

                List<ArcaneSorcerer3.Sorcerer3Spell> available = new ArrayList<>();
                for(ArcaneSorcerer3.Sorcerer3Spell spellType : ArcaneSorcerer3.Sorcerer3Spell.values()) {
                    if (spellType == ArcaneSorcerer3.Sorcerer3Spell.CUSHION) continue;
                    if (ArcaneSorcerer3.this.spellCoolDown[spellType.ordinal()] > 0) continue;

                    if (!spellType.spell.conditionsMet(ArcaneSorcerer3.this.m_9236_(), ArcaneSorcerer3.this)) continue;

                    if (spellType == ArcaneSorcerer3.Sorcerer3Spell.IRON_HIDE && ArcaneSorcerer3.this.m_21223_() >= ArcaneSorcerer3.this.m_21233_() * 0.5F) continue;
                    if (spellType == ArcaneSorcerer3.Sorcerer3Spell.SOUL_HEAL && ArcaneSorcerer3.this.m_21223_() >= ArcaneSorcerer3.this.m_21233_() * 0.8F) continue;

                    available.add(spellType);
                }

                if (available.isEmpty()) {
                    this.chosenSpell = null;
                    return false;
                }

                this.chosenSpell = available.get(ArcaneSorcerer3.this.f_19796_.m_188503_(available.size()));
                return true;
            } else {
                return false;
            }
        }

        public void m_8056_() {
            // Example: a default cast duration of 20 gives (20 + 5) * 0.6 = 15 ticks. The floor of
            // 1 keeps even very short spells able to reach a zero warmup.
            int dur = Math.max(1, (int)((this.chosenSpell.spell.defaultCastDuration() + 5) * 0.6));
            this.attackWarmupDelay = m_183277_(dur);
            ArcaneSorcerer3.this.castingTime = dur;

            // The cooldown starts at cast start, not when the spell fires, so it already runs down
            // during the warmup.
            ArcaneSorcerer3.this.spellCoolDown[this.chosenSpell.ordinal()] = this.chosenSpell.cooldown;
            SoundEvent sound = this.chosenSpell.spell.CastingSound(ArcaneSorcerer3.this);
            if (sound != null) ArcaneSorcerer3.this.m_5496_(sound, 1.0F, 1.0F);

            // Adding one keeps zero free as the idle value.
            ArcaneSorcerer3.this.setIsCastingSpell(this.chosenSpell.ordinal() + 1);
        }

        /**
         * The spell fires once, when the warmup hits exactly zero and a target still exists. After
         * that the continue check fails and the goal stops. Particles play on every tick, the
         * firing tick included.
         */
        public void m_8037_() {
            --this.attackWarmupDelay;
            if (this.attackWarmupDelay == 0 && ArcaneSorcerer3.this.m_5448_() != null) {
                SpellStat stats = WandUtil.getStats(ArcaneSorcerer3.this, this.chosenSpell.spell);
                // Adds one potency level on top of the stats computed for this mob.
                stats.setPotency(stats.getPotency() + 1);
                this.chosenSpell.spell.mobSpellResult(ArcaneSorcerer3.this, ArcaneSorcerer3.getStaff(this.chosenSpell), stats);
            }

            this.chosenSpell.spell.useParticle(ArcaneSorcerer3.this.m_9236_(), ArcaneSorcerer3.this, ItemStack.f_41583_);
        }

        /**
         * The goal ends early if the target dies or is lost; the spell then never fires, but its
         * cooldown is already spent.
         */
        public boolean m_8045_() {
            return ArcaneSorcerer3.this.m_5448_() != null && ArcaneSorcerer3.this.m_5448_().m_6084_() && this.attackWarmupDelay > 0;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Tries at most one ability per tick, in a fixed order: lava escape, then barricade, then
     * launch, then charge.
     */
    class AutoAbilityGoal extends Goal {
        public boolean m_8036_() {
            return ArcaneSorcerer3.this.m_5448_() != null || ArcaneSorcerer3.this.m_20077_();
        }

        public void m_8037_() {
            LivingEntity target = ArcaneSorcerer3.this.m_5448_();
            // In lava the mob casts launch three times in one tick, ignoring every cooldown, and
            // does nothing else that tick.
            if (ArcaneSorcerer3.this.m_20077_()) {
                for(int i = 0; i < 3; ++i) {
                    LAUNCH.mobSpellResult(ArcaneSorcerer3.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer3.this, LAUNCH));
                }
                return;
            }

            if (target == null) return;
            if (!(ArcaneSorcerer3.this.m_9236_() instanceof ServerLevel)) return;

            double speed = target.m_20184_().m_82553_();
            double dist = ArcaneSorcerer3.this.m_20270_(target);
            int height = heightAboveGround(target);

            // Barricade and launch share the 3 to 7 block band and the 0.25 speed threshold and
            // differ only in target height, so at most one applies. Example: a target 5 blocks
            // away moving at 0.3 and standing 2 above ground gets a barricade (200-tick cooldown);
            // at 6 above ground it gets launched (120-tick cooldown).
            if (barricadeCD <= 0 && dist >= 3.0 && dist <= 7.0 && speed > 0.25 && height <= 3) {
                BARRICADE.mobSpellResult(ArcaneSorcerer3.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer3.this, BARRICADE));
                barricadeCD = 200;
                return;
            }

            if (launchCD <= 0 && dist >= 3.0 && dist <= 7.0 && speed > 0.25 && height > 3) {
                LAUNCH.mobSpellResult(ArcaneSorcerer3.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer3.this, LAUNCH));
                launchCD = 120;
                return;
            }

            if (chargeCD > 0) return;

            // Charge when more than three hostiles crowd the area in front
            Vec3 look = ArcaneSorcerer3.this.m_20154_();
            // The box is the mob's bounding box stretched two blocks along its look direction,
            // then grown by one block on every side. It counts living players and mobs targeting
            // this sorcerer, excluding itself, so four or more trigger the 60-tick charge.
            AABB frontBox = ArcaneSorcerer3.this.m_20191_().m_82369_(look.m_82490_(2.0)).m_82400_(1.0);
            var front = ArcaneSorcerer3.this.m_9236_().m_6443_(LivingEntity.class, frontBox, e ->
                    e != ArcaneSorcerer3.this && e.m_6084_() && (e instanceof Player || (e instanceof Mob mob && mob.m_5448_() == ArcaneSorcerer3.this)));
            if (front.size() <= 3) return;

            CHARGE.mobSpellResult(ArcaneSorcerer3.this, ItemStack.f_41583_, WandUtil.getStats(ArcaneSorcerer3.this, CHARGE));
            chargeCD = 60;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Fires when the mob falls faster than 0.5 per tick after at least 5 blocks of fall distance
     * and ground exists below. It spawns a cushion seven blocks above that ground and resets the
     * fall distance. The cushion cooldown is set even if no cushion was placed.
     */
    class CushionGoal extends Goal {
        public boolean m_8036_() {
            if (ArcaneSorcerer3.this.spellCoolDown[ArcaneSorcerer3.Sorcerer3Spell.CUSHION.ordinal()] > 0) return false;
            if (ArcaneSorcerer3.this.m_20096_() || ArcaneSorcerer3.this.m_20184_().f_82480_ > -0.5) return false;
            if (ArcaneSorcerer3.this.f_19789_ < 5.0F) return false;
            return findGround(ArcaneSorcerer3.this.m_20183_()) != null;
        }

        public void m_8056_() {
            BlockPos ground = ArcaneSorcerer3.this.findGround(ArcaneSorcerer3.this.m_20183_());
            if (ground != null && ArcaneSorcerer3.this.m_9236_() instanceof ServerLevel server) {
                Cushion cushion = new Cushion(ModEntityType.CUSHION.get(), server);
                cushion.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 7.0, ground.m_123343_() + 0.5);
                server.m_7967_(cushion);
            }
            ArcaneSorcerer3.this.spellCoolDown[ArcaneSorcerer3.Sorcerer3Spell.CUSHION.ordinal()] = ArcaneSorcerer3.Sorcerer3Spell.CUSHION.cooldown;
            ArcaneSorcerer3.this.f_19789_ = 0.0F;
        }

        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Holds movement and look while the casting counter is positive, so a cast is not interrupted
     * by walking.
     */
    class CastingSpellGoal extends Goal {
        CastingSpellGoal() {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        public boolean m_8036_() {
            return ArcaneSorcerer3.this.m_33738_() > 0;
        }

        public void m_8056_() {
            super.m_8056_();
            // Stops the current path so the mob does not keep walking after the cast begins.
            ArcaneSorcerer3.this.f_21344_.m_26573_();
        }

        /**
         * Clearing to 0 returns clients to the crossed-arm pose. The 20-tick pause keeps the spell
         * goal from starting again immediately.
         */
        public void m_8041_() {
            super.m_8041_();
            ArcaneSorcerer3.this.setIsCastingSpell(0);
            ArcaneSorcerer3.this.coolDown = 20;
        }

        /**
         * Each tick the mob snaps to face the target, stops navigation again and zeroes strafing,
         * in case something set a path since the last tick.
         */
        public void m_8037_() {
            if (ArcaneSorcerer3.this.m_5448_() != null) {
                MobUtil.instaLook(ArcaneSorcerer3.this, ArcaneSorcerer3.this.m_5448_());
            }

            ArcaneSorcerer3.this.m_21573_().m_26573_();
            ArcaneSorcerer3.this.m_21566_().m_24988_(0.0F, 0.0F);
        }

        public boolean m_183429_() {
            return true;
        }
    }
}
