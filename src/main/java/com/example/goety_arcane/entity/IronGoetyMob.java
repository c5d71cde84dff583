/*
 * A hostile spell-casting mob that, on spawn, equips a dagger and armour looked up by registry id
 * and then fights through a single combat goal that cycles five modules. Each goal tick may take a
 * melee swing in range, then counts down a short module pause, waits out any running cast, and
 * dispatches to the current module's handler, which moves on through nextModule. Per-module flags
 * are cleared on every switch; a global spell cooldown and a vine count are decayed in the entity
 * tick; a heavy-hit flag is set by the damage handler and read by the goal. Flow: assassinate
 * leads to escape, escape picks control, summon or assassinate by distance, control and summon
 * lead to charge, and charge returns to assassinate.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;

import io.redspace.ironsspellbooks.api.registry.SpellRegistry;
import io.redspace.ironsspellbooks.api.spells.AbstractSpell;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class IronGoetyMob extends AbstractSpellCastingMob implements Enemy {

    private enum Module {
        ASSASSINATE,
        ESCAPE,
        CHARGE,
        CONTROL,
        SUMMON
    }

    /**
     * Starts at ASSASSINATE; restarting the goal resets timers and flags but not this field, so a
     * newly acquired target resumes whatever module was last active.
     */
    private Module currentModule = Module.ASSASSINATE;
    private Module previousModule = Module.ASSASSINATE;
    /**
     * Counts only ticks that reach the module dispatch: it stays frozen while moduleCooldown runs
     * or a cast is in progress, so every timeout below is measured in dispatched ticks.
     */
    private int moduleTick = 0;
    /**
     * Set to 10 on each module switch, pausing dispatch for ten goal ticks.
     */
    private int moduleCooldown = 0;

    private boolean bloodStepCast = false;
    private boolean meleeHitDone = false;
    private int meleeAttemptTick = 0;

    /**
     * Grapple state shared by escape and charge; grappleTarget is the landing cell picked for the
     * current hook.
     */
    private boolean grappleFired = false;
    @Nullable private BlockPos grappleTarget = null;

    /**
     * At most one hook is kept alive: firing a new one or resetting module state discards the old
     * one.
     */
    @Nullable private MobVineHook activeGrapple = null;

    /**
     * Set by the damage handler and cleared on every goal tick, so it is never carried from one
     * tick to the next.
     */
    private boolean tookHeavyHit = false;

    private boolean slashCast = false;
    private boolean stompStarted = false;

    /**
     * Shared by control (trap placed) and summon (vines placed).
     */
    private boolean summonDone = false;

    /**
     * Grows by 2 per quill-vine summon and drops to 0 when vineDecayTimer runs out; each summon
     * restarts that timer at 220, so two summons within 220 ticks reach 4 and block a third.
     */
    private int activeVineCount = 0;
    private int vineDecayTimer = 0;

    /**
     * Shared by every spell and grapple; counted down once per server tick in the entity tick, not
     * by the goal.
     */
    private int spellGlobalCooldown = 0;

    public IronGoetyMob(EntityType<? extends AbstractSpellCastingMob> type, Level level) {
        super(type, level);
        this.f_21364_ = 20;
    }

    @Override
    protected void m_8099_() {
        // The combat goal takes priority 1 on its selector; targeting first retaliates against
        // attackers, then looks for the nearest player.
        this.f_21345_.m_25352_(1, new IronGoetyCombatGoal());
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag nbt) {
        // Gear is applied before the superclass spawn logic runs; the equipment method below
        // ignores both the random source and the difficulty.
        this.m_213945_(RandomSource.m_216327_(), difficulty);
        return super.m_6518_(level, difficulty, reason, data, nbt);
    }

    @Override
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) {
        // Each item is looked up by id; if the registry has no entry, that slot is left empty
        // instead of failing.
        Item dagger = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "fanged_dagger"));
        if (dagger != null) this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(dagger));
        Item helmet = ForgeRegistries.ITEMS.getValue(new ResourceLocation("irons_spellbooks", "plagued_helmet"));
        if (helmet != null) this.m_8061_(EquipmentSlot.HEAD, new ItemStack(helmet));
        Item chest = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "black_iron_chestplate"));
        if (chest != null) this.m_8061_(EquipmentSlot.CHEST, new ItemStack(chest));
        Item legs = ForgeRegistries.ITEMS.getValue(new ResourceLocation("goety", "black_iron_leggings"));
        if (legs != null) this.m_8061_(EquipmentSlot.LEGS, new ItemStack(legs));
        Item boots = ForgeRegistries.ITEMS.getValue(new ResourceLocation("irons_spellbooks", "plagued_boot"));
        if (boots != null) this.m_8061_(EquipmentSlot.FEET, new ItemStack(boots));
        // Only the weapon is guaranteed to drop; armour never drops
        this.m_21409_(EquipmentSlot.MAINHAND, 1f);
        this.m_21409_(EquipmentSlot.HEAD, 0f);
        this.m_21409_(EquipmentSlot.CHEST, 0f);
        this.m_21409_(EquipmentSlot.LEGS, 0f);
        this.m_21409_(EquipmentSlot.FEET, 0f);
    }

    /**
     * Seven base attribute values layered on the living-entity defaults.
     */
    public static AttributeSupplier.Builder prepareAttributes() {
        return LivingEntity.m_21183_()
                .m_22268_(Attributes.f_22276_, 50.0D)
                .m_22268_(Attributes.f_22281_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.34D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22285_, 2.0D)
                .m_22268_(Attributes.f_22282_, 1.0D);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // The superclass runs first; the heavy-hit check applies only when the damage was
        // accepted, on the server, and for a positive amount.
        boolean result = super.m_6469_(source, amount);
        if (result && !this.m_9236_().f_46443_ && amount > 0) {
            // A hit worth at least a fifth of the remaining health counts as heavy
            float hpPct = amount / Math.max(this.m_21223_(), 1f);
            if (hpPct >= 0.20f) tookHeavyHit = true;
        }
        return result;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (!this.m_9236_().f_46443_) {
            if (spellGlobalCooldown > 0) spellGlobalCooldown--;
            if (vineDecayTimer > 0) {
                vineDecayTimer--;
                // Once the timer expires, the whole vine count is cleared at once rather than vine
                // by vine.
                if (vineDecayTimer <= 0) activeVineCount = 0;
            }
        }
    }

    /**
     * Requires both an expired global cooldown and no cast in progress.
     */
    private boolean isSpellReady() {
        return spellGlobalCooldown <= 0 && !this.isCasting();
    }

    private void startSpellCooldown(int ticks) {
        // Taking the max never shortens a pending cooldown: with 30 ticks left, a request for 20
        // leaves 30.
        spellGlobalCooldown = Math.max(spellGlobalCooldown, ticks);
    }

    private double surfaceDist(LivingEntity target) {
        return this.m_20270_(target);
    }

    // Picks a random ground spot in a ring around the target, at most 2 blocks above or below this mob
    @Nullable
    private BlockPos findPositionNearTarget(LivingEntity target, double minDist, double maxDist) {
        Vec3 targetPos = target.m_20182_();
        // Up to 40 random tries; returns null if none gives usable ground.
        for (int i = 0; i < 40; i++) {
            double angle = this.f_19796_.m_188500_() * Math.PI * 2;
            // The radius is uniform in [minDist, maxDist) and offsets are rounded. Example: angle
            // 0 and dist 7.6 give dx 8, dz 0.
            double dist = minDist + this.f_19796_.m_188500_() * (maxDist - minDist);
            int dx = (int) Math.round(Math.cos(angle) * dist);
            int dz = (int) Math.round(Math.sin(angle) * dist);
            int targetY = (int) targetPos.f_82480_;
            BlockPos candidate = new BlockPos((int) targetPos.f_82479_ + dx, targetY, (int) targetPos.f_82481_ + dz);
            BlockPos ground = findGround(candidate);
            if (ground == null) continue;
            // The height limit is checked against this mob's block height, not the target's, so
            // the hook never aims more than 2 blocks up or down from where the mob stands.
            if (Math.abs(ground.m_123342_() - this.m_20183_().m_123342_()) > 2) continue;
            // Returns the cell above the ground block, the space the mob is to land in.
            return ground.m_7494_();
        }
        return null;
    }

    @Nullable
    private BlockPos findGround(BlockPos from) {
        // Steps down at most 20 blocks, starting one below from. It stops with null at the level's
        // lower bound and returns the first block that is not empty, passes the state check and
        // has an empty block above.
        BlockPos.MutableBlockPos cursor = from.m_122032_();
        for (int i = 0; i < 20; i++) {
            if (cursor.m_123342_() <= this.m_9236_().m_141937_()) return null;
            cursor.m_122184_(0, -1, 0);
            if (!this.m_9236_().m_46859_(cursor) && this.m_9236_().m_8055_(cursor).m_280555_()
                    && this.m_9236_().m_46859_(cursor.m_7494_())) return cursor.m_7949_();
        }
        return null;
    }

    private void fireGrapple(Vec3 targetPos) {
        // Discards a previous live hook so only one is ever in flight.
        if (activeGrapple != null && !activeGrapple.m_213877_()) activeGrapple.m_146870_();
        // Unit direction from this mob toward the point; the hook is spawned into the level right
        // after it is built.
        Vec3 dir = targetPos.m_82546_(this.m_146892_()).m_82541_();
        activeGrapple = new MobVineHook(this.m_9236_(), this, dir, 16.0f);
        this.m_9236_().m_7967_(activeGrapple);
    }

    private void fireGrappleAtBlock(BlockPos target) {
        fireGrapple(Vec3.m_82512_(target));
    }

    /**
     * Claiming MOVE and LOOK keeps other goals that need those flags from running alongside this
     * one.
     */
    class IronGoetyCombatGoal extends Goal {
        IronGoetyCombatGoal() { this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK)); }
        @Override
        public boolean m_8036_() { LivingEntity t = IronGoetyMob.this.m_5448_(); return t != null && t.m_6084_(); }
        @Override
        public boolean m_8045_() { return m_8036_(); }

        @Override
        public void m_8056_() { resetModule(); }

        @Override
        public void m_8037_() {
            LivingEntity target = IronGoetyMob.this.m_5448_();
            if (target == null) return;

            // A heavy hit while enemies are close forces a retreat, except mid-assassination or mid-charge
            if (tookHeavyHit && currentModule != Module.ASSASSINATE && currentModule != Module.CHARGE && isEnemyWithin(3.0)) {
                tookHeavyHit = false;
                nextModule(Module.ESCAPE);
                return;
            }
            // Cleared unconditionally, so a heavy hit taken while no enemy is within 3 blocks is
            // dropped, not saved for later.
            tookHeavyHit = false;

            // This swing comes before the cooldown and casting checks, so outside control and
            // summon it is tried on every tick the target is within 2.5 and in sight, even during
            // the module pause.
            if (currentModule != Module.CONTROL && currentModule != Module.SUMMON) {
                if (surfaceDist(target) <= 2.5 && IronGoetyMob.this.m_142582_(target)) {
                    IronGoetyMob.this.m_7327_(target);
                }
            }

            // While paused, neither the module handler nor moduleTick advances.
            if (moduleCooldown > 0) { moduleCooldown--; return; }
            if (IronGoetyMob.this.isCasting()) return;

            switch (currentModule) {
                case ASSASSINATE -> tickAssassinate(target);
                case ESCAPE -> tickEscape(target);
                case CHARGE -> tickCharge(target);
                case CONTROL -> tickControl(target);
                case SUMMON -> tickSummon(target);
            }
            moduleTick++;
        }

        private boolean isEnemyWithin(double range) {
            // Searches the mob's bounding box grown by range and counts any other entity that
            // MobUtil.canAttack allows.
            for (LivingEntity e : IronGoetyMob.this.m_9236_().m_45976_(LivingEntity.class, IronGoetyMob.this.m_20191_().m_82400_(range))) {
                if (e != IronGoetyMob.this && MobUtil.canAttack(IronGoetyMob.this, e)) return true;
            }
            return false;
        }

        /**
         * Every switch clears per-module state and starts a 10-tick pause; the goal-start reset
         * below skips the pause.
         */
        private void nextModule(Module next) {
            previousModule = currentModule;
            currentModule = next;
            moduleTick = 0;
            resetModuleState();
            moduleCooldown = 10;
        }

        private void resetModule() {
            moduleTick = 0;
            moduleCooldown = 0;
            resetModuleState();
        }

        private void resetModuleState() {
            bloodStepCast = false;
            meleeHitDone = false;
            meleeAttemptTick = 0;
            grappleFired = false;
            grappleTarget = null;
            slashCast = false;
            stompStarted = false;
            summonDone = false;
            if (activeGrapple != null && !activeGrapple.m_213877_()) activeGrapple.m_146870_();
            activeGrapple = null;
        }

        private void tickAssassinate(LivingEntity target) {
            // Phase one retries the blood step cast each tick until a spell is ready; the chase
            // starts only after it has been cast.
            if (!bloodStepCast) {
                if (isSpellReady()) {
                    IronGoetyMob.this.initiateCastSpell(SpellRegistry.BLOOD_STEP_SPELL.get(), 3);
                    startSpellCooldown(30);
                    bloodStepCast = true;
                }
                return;
            }
            if (!meleeHitDone) {
                meleeAttemptTick++;
                IronGoetyMob.this.m_21573_().m_5624_(target, 1.2);
                MobUtil.instaLook(IronGoetyMob.this, target);
                // A hit needs both range and more than 10 attempt ticks, so the first 10 ticks of
                // the chase never strike through this branch; after 60 ticks the chase gives up
                // unhit.
                if (surfaceDist(target) <= 2.5 && meleeAttemptTick > 10) {
                    IronGoetyMob.this.m_7327_(target);
                    meleeHitDone = true;
                }
                if (meleeAttemptTick > 60) meleeHitDone = true;
                return;
            }
            // Assassination always ends in escape, whether or not the hit landed.
            nextModule(Module.ESCAPE);
        }

        private void tickEscape(LivingEntity target) {
            if (!grappleFired) {
                // Lands 7 to 10 blocks from the target; if no spot is found, the decision runs at
                // once without grappling.
                grappleTarget = findPositionNearTarget(target, 7, 10);
                if (grappleTarget == null) { gotoDecisionModule(target); return; }
                MobUtil.instaLook(IronGoetyMob.this, Vec3.m_82512_(grappleTarget));
                fireGrappleAtBlock(grappleTarget);
                grappleFired = true;
                startSpellCooldown(20);
                return;
            }
            // Escape ends when the mob's block position gets close enough to the landing cell, or
            // after more than 60 dispatched ticks, whichever comes first.
            if (grappleTarget != null && IronGoetyMob.this.m_20183_().m_123331_(grappleTarget) < 9) {
                gotoDecisionModule(target);
            } else if (moduleTick > 60) {
                gotoDecisionModule(target);
            }
        }

        /**
         * Under 4 blocks leads to assassinate, 4 to 8 to control, and over 8 to summon, unless 4
         * or more vines are already active, which leads to control. Example: at 10 blocks with 2
         * vines it summons; with 4 it controls.
         */
        private void gotoDecisionModule(LivingEntity target) {
            double dist = surfaceDist(target);
            if (dist >= 4.0 && dist <= 8.0) nextModule(Module.CONTROL);
            else if (dist > 8.0) {
                if (activeVineCount >= 4) nextModule(Module.CONTROL);
                else nextModule(Module.SUMMON);
            } else nextModule(Module.ASSASSINATE);
        }

        private void tickCharge(LivingEntity target) {
            if (!grappleFired) {
                // Charge lands 1 to 4 blocks from the target; if no spot is found, it falls back
                // to assassinate.
                grappleTarget = findPositionNearTarget(target, 1, 4);
                if (grappleTarget == null) { nextModule(Module.ASSASSINATE); return; }
                MobUtil.instaLook(IronGoetyMob.this, Vec3.m_82512_(grappleTarget));
                fireGrappleAtBlock(grappleTarget);
                grappleFired = true;
                startSpellCooldown(20);
                return;
            }
            double dist = surfaceDist(target);
            // The 20-tick cooldown from the grapple holds back the slash, which also needs the
            // target within 4 blocks.
            if (!slashCast && dist <= 4.0 && isSpellReady()) {
                MobUtil.instaLook(IronGoetyMob.this, target);
                IronGoetyMob.this.initiateCastSpell(SpellRegistry.SHADOW_SLASH.get(), 3);
                startSpellCooldown(40);
                slashCast = true;
                return;
            }
            if (slashCast && !IronGoetyMob.this.isCasting()) nextModule(Module.ASSASSINATE);
            // If the slash never fires, charge times out after 80 dispatched ticks.
            if (moduleTick > 80) nextModule(Module.ASSASSINATE);
        }

        private void tickControl(LivingEntity target) {
            if (!summonDone) {
                // Trap placement runs only on a server level; elsewhere the module waits here
                // until the 100-tick timeout, since moduleTick still advances.
                if (!(IronGoetyMob.this.m_9236_() instanceof ServerLevel sl)) return;
                // Picks one of five trap shapes with equal odds, each built from quick-growing
                // vines with 200 passed through.
                int pattern = IronGoetyMob.this.f_19796_.m_188503_(5);
                if (pattern == 0) WandUtil.summonMinorSquareTrap(IronGoetyMob.this, target, ModEntityType.QUICK_GROWING_VINE.get(), Direction.m_122364_(target.m_6080_()), 200);
                else if (pattern == 1) WandUtil.summonHallTrap(IronGoetyMob.this, target, ModEntityType.QUICK_GROWING_VINE.get(), 200);
                else if (pattern == 2) WandUtil.summonCubeTrap(IronGoetyMob.this, target, ModEntityType.QUICK_GROWING_VINE.get(), 200);
                else if (pattern == 3) WandUtil.summonCircleTrap(IronGoetyMob.this, target, ModEntityType.QUICK_GROWING_VINE.get(), Direction.m_122364_(target.m_6080_()), 200);
                else WandUtil.summonSurroundTrap(IronGoetyMob.this, target, ModEntityType.QUICK_GROWING_VINE.get(), 200);
                summonDone = true;
                startSpellCooldown(20);
                return;
            }
            if (!stompStarted && isSpellReady() && !IronGoetyMob.this.isCasting()) {
                MobUtil.instaLook(IronGoetyMob.this, target);
                IronGoetyMob.this.m_146926_(IronGoetyMob.this.m_146909_() + 10f);
                IronGoetyMob.this.initiateCastSpell(SpellRegistry.STOMP_SPELL.get(), 3);
                startSpellCooldown(50);
                stompStarted = true;
                return;
            }
            // After the stomp's cast ends, or after 100 dispatched ticks, the mob moves on to
            // charge.
            if (stompStarted && !IronGoetyMob.this.isCasting()) nextModule(Module.CHARGE);
            if (moduleTick > 100) nextModule(Module.CHARGE);
        }

        private void tickSummon(LivingEntity target) {
            if (!summonDone) {
                spawnPoisonQuillVines(target);
                summonDone = true;
                // The 60-tick cooldown outlasts this module's 15-tick wait and charge's own
                // 20-tick request, so charge fires its grapple at once but its slash waits for the
                // rest of this cooldown.
                startSpellCooldown(60);
                return;
            }
            if (moduleTick > 15) nextModule(Module.CHARGE);
        }

        // Places one quill vine turret two blocks to each side of the look direction
        private void spawnPoisonQuillVines(LivingEntity target) {
            if (!(IronGoetyMob.this.m_9236_() instanceof ServerLevel sl)) return;
            // A horizontal perpendicular (-z, 0, x) of the look vector, scaled to length 2.
            // Example: looking along +x gives left (0, 0, 2) and right (0, 0, -2); the int casts
            // then truncate the offsets.
            Vec3 left = new Vec3(-IronGoetyMob.this.m_20154_().f_82481_, 0, IronGoetyMob.this.m_20154_().f_82479_).m_82541_().m_82490_(2);
            Vec3 right = left.m_82490_(-1);
            BlockPos leftPos = BlockFinder.SummonPosition(IronGoetyMob.this, IronGoetyMob.this.m_20183_().m_7918_((int) left.f_82479_, 0, (int) left.f_82481_));
            BlockPos rightPos = BlockFinder.SummonPosition(IronGoetyMob.this, IronGoetyMob.this.m_20183_().m_7918_((int) right.f_82479_, 0, (int) right.f_82481_));
            WandUtil.summonTurret(IronGoetyMob.this, leftPos, ModEntityType.POISON_QUILL_VINE.get(), target, 200, 2);
            WandUtil.summonTurret(IronGoetyMob.this, rightPos, ModEntityType.POISON_QUILL_VINE.get(), target, 200, 2);
            // Counted even when the server-level check fails? No: the early return above skips
            // this, so the count grows only when turrets were requested.
            activeVineCount += 2;
            vineDecayTimer = 220;
        }

        @Override
        public boolean m_183429_() {
            return true;
        }
    }

    /**
     * Each of the three sound overrides returns one fixed vanilla event, whatever the state or
     * damage source.
     */
    @Override
    protected SoundEvent m_7515_() { return SoundEvents.f_11861_; }

    @Override
    protected SoundEvent m_7975_(DamageSource source) { return SoundEvents.f_11866_; }

    @Override
    protected SoundEvent m_5592_() { return SoundEvents.f_11864_; }

    @Override
    protected boolean m_8028_() { return true; }

    @Override
    public boolean shouldSheathSword() { return false; }
}
