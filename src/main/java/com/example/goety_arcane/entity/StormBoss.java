/*
 * Runs a cultist boss that fights with a bow and a timed blaze spell. A blue boss bar, built on
 * the server only, follows its health for each player who starts tracking it. Four synced values
 * carry the bar's UUID, the wall-clock time of the last accepted hit, the storm-weather flag and
 * the second-phase flag. On the server the phase is worked out from health on every AI step and
 * copied into synced data for clients. setRightWeather switches base max health between 320 and
 * 720, and arrow strength follows getLitLetterCount, which is derived from current health.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.hostile.cultists.Cultist;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.GoetyArcaneMod;
import com.example.goety_arcane.GoetyConfig;
import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.magic.spells.BouncyBlazeSpell;

import java.util.EnumSet;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public class StormBoss extends Cultist {
    /**
     * Holds the boss bar's UUID as text so clients can tie the bar to this mob; on the client it
     * stays empty until the server's value arrives.
     */
    public static final EntityDataAccessor<String> BOSS_EVENT_ID = SynchedEntityData.m_135353_(StormBoss.class, EntityDataSerializers.f_135030_);
    /**
     * Milliseconds from System.currentTimeMillis, not game ticks; 0 means the boss has never been
     * hit.
     */
    public static final EntityDataAccessor<Long> LAST_HURT_TIMESTAMP = SynchedEntityData.m_135353_(StormBoss.class, EntityDataSerializers.f_244073_);
    private static final EntityDataAccessor<Boolean> RIGHT_WEATHER = SynchedEntityData.m_135353_(StormBoss.class, EntityDataSerializers.f_135035_);
    /**
     * Written on each server AI step from health; clients learn the phase only from this flag,
     * through isSecondPhase.
     */
    private static final EntityDataAccessor<Boolean> SECOND_PHASE = SynchedEntityData.m_135353_(StormBoss.class, EntityDataSerializers.f_135035_);

    // Max health in plain weather; a thunderstorm raises it so the fight starts with no letter of the bar lit
    private static final double BASE_HEALTH = 320.0D;
    private static final double STORM_HEALTH = 720.0D;

    private final BouncyBlazeSpell blazeSpell = new BouncyBlazeSpell();
    /**
     * Null on the client, which is why every use below checks for null.
     */
    private ServerBossEvent bossEvent;
    /**
     * Becomes true on the first AI step in the second phase; after that, only loading a tag can
     * set it back.
     */
    protected boolean monolithPower = false;
    /**
     * AI steps left until the next blaze cast. 100 delays the first cast, and a tag without the
     * key loads as 0, so a loaded boss may cast at once.
     */
    protected int blazeCoolDown = 100;

    public StormBoss(EntityType<? extends Cultist> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 50;
        // Only the server builds the bar; f_46443_ is true on the client.
        if (!worldIn.f_46443_) {
            this.bossEvent = new ServerBossEvent(Component.m_237115_("entity.goety_arcane.storm_boss"), BossEvent.BossBarColor.BLUE, BossEvent.BossBarOverlay.PROGRESS);
            this.bossEvent.m_8321_(true);
            // This works because m_8097_ has already defined the key: it runs inside the Entity
            // constructor, before this body.
            this.f_19804_.m_135381_(BOSS_EVENT_ID, this.bossEvent.m_18860_().toString());
        }
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Max health starts at the plain-weather value; setRightWeather replaces the base later.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, BASE_HEALTH)
                .m_22268_(Attributes.f_22284_, 12.0D)
                .m_22268_(Attributes.f_22285_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 48.0D)
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22278_, 0.6D);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Added after the superclass goals at priority 2; it claims MOVE and LOOK, so goals
        // needing those flags compete with it by priority.
        this.f_21345_.m_25352_(2, new StormBowGoal());
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Defaults are no bar id, never hurt, plain weather and the first phase.
        this.f_19804_.m_135372_(BOSS_EVENT_ID, "");
        this.f_19804_.m_135372_(LAST_HURT_TIMESTAMP, 0L);
        this.f_19804_.m_135372_(RIGHT_WEATHER, false);
        this.f_19804_.m_135372_(SECOND_PHASE, false);
    }

    @Override
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag nbt) {
        // In this class the bow is given only here, and with a drop chance of 0 it is never
        // dropped.
        this.m_8061_(EquipmentSlot.MAINHAND, new ItemStack(ModItems.SUFFERING_BOW.get()));
        this.m_21409_(EquipmentSlot.MAINHAND, 0.0F);
        return super.m_6518_(level, difficulty, reason, data, nbt);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        // Weather first: the raised max health must hold before the saved health is read
        this.setRightWeather(tag.m_128471_("RightWeather"));
        super.m_7378_(tag);
        // The loaded flag is only a starting value, because the next server AI step overwrites it
        // from health.
        this.f_19804_.m_135381_(SECOND_PHASE, tag.m_128471_("SecondPhase"));
        this.monolithPower = tag.m_128471_("MonolithPower");
        this.blazeCoolDown = tag.m_128451_("BlazeCoolDown");
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("RightWeather", this.isRightWeather());
        tag.m_128379_("SecondPhase", this.isSecondPhase());
        tag.m_128379_("MonolithPower", this.monolithPower);
        tag.m_128405_("BlazeCoolDown", this.blazeCoolDown);
    }

    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Nether wind mode: damage is cut by the configured percentage
        if (this.m_9236_().m_46469_().m_46207_(GoetyArcaneMod.IS_NETHER_WIND)) {
            // Example: a configured 25 turns a 20-point hit into 20 × 0.75 = 15 before it reaches
            // the superclass.
            amount *= 1.0F - GoetyConfig.APOSTLE_NETHER_DAMAGE_REDUCTION.get() / 100.0F;
        }
        boolean result = super.m_6469_(source, amount);
        // Stamped only when the hit was accepted, so ignored damage keeps the old time.
        if (result) this.f_19804_.m_135381_(LAST_HURT_TIMESTAMP, System.currentTimeMillis());
        return result;
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // On the server this reads health, and writing it into SECOND_PHASE is how clients learn
        // the phase.
        boolean second = this.isSecondPhase();
        this.f_19804_.m_135381_(SECOND_PHASE, second);
        if (second) this.monolithPower = true;
        // The counter drops before the check, so a cooldown of 100 lets the cast happen on the
        // hundredth step.
        if (this.blazeCoolDown > 0) --this.blazeCoolDown;
        LivingEntity target = this.m_5448_();
        // Without a living target the counter rests at 0, so the spell fires on the first step a
        // target appears.
        if (target != null && target.m_6084_() && this.blazeCoolDown <= 0 && this.m_9236_() instanceof ServerLevel sl) {
            // The next cast comes after 300 steps in the second phase or 500 in the first.
            this.blazeCoolDown = second ? 300 : 500;
            SoundEvent s = this.blazeSpell.CastingSound(this);
            if (s != null) this.m_5496_(s, 1.0F, 1.0F);
            // Cast with an empty item stack as the staff, using the stats WandUtil gives this
            // caster for the spell.
            this.blazeSpell.SpellResult(sl, this, ItemStack.f_41583_, WandUtil.getStats(this, this.blazeSpell));
        }
        // Bar fill is health over max health; for example, 360 of 720 gives 0.5.
        if (this.bossEvent != null) this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    @Override
    public void m_6593_(@Nullable Component name) {
        super.m_6593_(name);
        // Keeps the bar title equal to the display name after a rename.
        if (this.bossEvent != null) this.bossEvent.m_6456_(this.m_5446_());
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        // Players see the bar while they track the boss: they are added here and removed in
        // m_6452_.
        if (this.bossEvent != null) this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        if (this.bossEvent != null) this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if (this.bossEvent != null) {
            // On death the bar is hidden and all players are removed from it; removal repeats this
            // for a boss that leaves without dying.
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
        }
    }

    @Override
    public void m_142687_(Entity.RemovalReason reason) {
        super.m_142687_(reason);
        if (this.bossEvent != null && !this.m_9236_().f_46443_) {
            this.bossEvent.m_8321_(false);
            this.bossEvent.m_7706_();
        }
    }

    @Override
    public Cultist.CultistArmPose getArmPose() {
        // Uses the bow pose whenever any target is set, alive or not, and crossed arms otherwise.
        return this.m_5448_() != null ? Cultist.CultistArmPose.BOW_AND_ARROW : Cultist.CultistArmPose.CROSSED;
    }

    public boolean isRightWeather() {
        return this.f_19804_.m_135370_(RIGHT_WEATHER);
    }

    public void setRightWeather(boolean rightWeather) {
        this.f_19804_.m_135381_(RIGHT_WEATHER, rightWeather);
        // Only the base of max health changes and current health is not raised, so switching to
        // 720 at 320 health leaves the bar at about 0.44.
        AttributeInstance health = this.m_21051_(Attributes.f_22276_);
        if (health != null) health.m_22100_(rightWeather ? STORM_HEALTH : BASE_HEALTH);
    }

    public boolean isSecondPhase() {
        if (this.m_9236_().f_46443_) return this.f_19804_.m_135370_(SECOND_PHASE);
        // At or below half of max health, for example 160 of 320 or 360 of 720.
        return this.m_21223_() <= this.m_21233_() * 0.5F;
    }

    public boolean isBoosted() {
        return this.m_21023_(GoetyEffects.ELECTRIFIED.get());
    }

    public boolean isSmited() {
        return this.m_6060_();
    }

    public boolean isMonolithPower() {
        return this.monolithPower;
    }

    // Letters of the boss bar lit at the current health (one more every 41 health lost below 677)
    public int getLitLetterCount() {
        // Examples: 720 health gives floor(-1.05) + 1 = -1, clamped to 0; 677 gives 1; 320 gives
        // floor(8.7) + 1 = 9; 0 gives 17, the top of the range.
        return Mth.m_14045_((int) Math.floor((677.0F - this.m_21223_()) / 41.0F) + 1, 0, 17);
    }

    public void shootStormArrow(LivingEntity target) {
        // The same lit count sets the arrow's empowerment, its speed multiplier and how much
        // spread is removed.
        int lit = this.getLitLetterCount();
        StormArrow arrow = new StormArrow(this.m_9236_(), this);
        arrow.applyBossEmpowerment(lit, this.m_217043_());
        double dx = target.m_20185_() - this.m_20185_();
        // Aims at a third of the target's height; the vertical offset is taken from the arrow's
        // own height, and the horizontal ones from the boss.
        double dy = target.m_20227_(0.3333333333333333D) - arrow.m_20186_();
        double dz = target.m_20189_() - this.m_20189_();
        // Spread starts at 6 and shrinks with the lit count: a reduction of 0.5 gives 3, and any
        // reduction of 1 or more gives 0.
        float inaccuracy = 6.0F * Math.max(0.0F, 1.0F - StormArrow.inaccuracyReduction(lit));
        arrow.m_6686_(dx, dy, dz, 1.6F * StormArrow.velocityMultiplier(lit), inaccuracy);
        this.m_9236_().m_7967_(arrow);
    }

    class StormBowGoal extends Goal {
        private int attackTime;

        StormBowGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = StormBoss.this.m_5448_();
            return target != null && target.m_6084_();
        }

        public boolean m_8045_() {
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            // The first shot comes 20 ticks after the goal starts.
            this.attackTime = 20;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = StormBoss.this.m_5448_();
            if (target == null) return;
            MobUtil.instaLook(StormBoss.this, target);
            boolean canSee = StormBoss.this.m_142582_(target);
            double dist = StormBoss.this.m_20270_(target);
            // Walks toward a target that is farther than 16 blocks or out of sight; otherwise it
            // stops to stand and shoot.
            if (dist > 16.0 || !canSee) StormBoss.this.m_21573_().m_5624_(target, 1.0);
            else StormBoss.this.m_21573_().m_26573_();
            // The timer keeps counting down while no shot is possible, so a shot goes off as soon
            // as the target is seen within 32 blocks again.
            if (--this.attackTime <= 0 && canSee && dist <= 32.0) {
                StormBoss.this.shootStormArrow(target);
                // Shoots every 20 ticks in the second phase and every 30 in the first.
                this.attackTime = StormBoss.this.isSecondPhase() ? 20 : 30;
            }
        }

        @Override
        public boolean m_183429_() { return true; }
    }
}
