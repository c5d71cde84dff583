/*
 * A summoned servant mob that hovers and shoots bursts of bubble projectiles at its target,
 * hitting in melee when the target is within two blocks. One synced byte holds two bit flags:
 * value 1 marks the charged wind-up, which the client shows as soul-fire particles, and value 2
 * marks elite status. The inner attack goal sets and clears the charged flag, reads the elite flag
 * and the extra bubble damage, and uses them to pick between one bouncy bubble and a five-shot
 * shock bubble spread. Flight comes from two steps each tick: falling speed is damped, and the mob
 * is pushed upward when its target is higher than a height offset that changes at random.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.projectiles.BouncyBubble;
import com.Polarice3.Goety.config.AttributesConfig;
import com.Polarice3.Goety.utils.MobUtil;

import java.util.EnumSet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobType;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.BlockPathTypes;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

public class BouncyBlaze  extends Summoned {
    /**
     * A single MobType instance made here and returned by m_6336_ for every BouncyBlaze, so it
     * matches no other MobType constant.
     */
    private static final MobType ABYSS = new MobType();
    /**
     * How far the target's eye may sit above this mob's eye before flyingTick pushes it upward;
     * flyingTick rerolls it from the random source every 100 ticks.
     */
    protected float allowedHeightOffset = 0.5F;
    /**
     * Countdown to the next reroll of allowedHeightOffset; it starts at 0, so the first flyingTick
     * rerolls at once.
     */
    protected int nextHeightOffsetChangeTick;
    /**
     * Added to the configured range damage of every projectile the attack goal fires; saved under
     * "BubbleDamage".
     */
    protected float extraBubbleDamage = 0.0F;
    /**
     * Synced byte of bit flags: value 1 means charged and value 2 means elite. It starts at 0 in
     * m_8097_.
     */
    private static final EntityDataAccessor<Byte> DATA_FLAGS_ID = SynchedEntityData.m_135353_(BouncyBlaze.class, EntityDataSerializers.f_135027_);

    public BouncyBlaze(EntityType<? extends Summoned> type, Level worldIn) {
        super(type, worldIn);
        // Sets a per-path-type cost: water and both fire types get 0, and lava gets -1.
        this.m_21441_(BlockPathTypes.WATER, 0.0F);
        this.m_21441_(BlockPathTypes.LAVA, -1.0F);
        this.m_21441_(BlockPathTypes.DANGER_FIRE, 0.0F);
        this.m_21441_(BlockPathTypes.DAMAGE_FIRE, 0.0F);
    }
    public boolean isElite() {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        return (flags & 2) != 0;
    }

    /**
     * Changes only the elite bit and keeps the charged bit: -3 is every bit except value 2, so
     * flags 3 (charged and elite) becomes 1.
     */
    public void setElite(boolean elite) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (elite) {
            flags = (byte)(flags | 2);
        } else {
            flags = (byte)(flags & -3);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    public void onAddedToWorld() {
        super.onAddedToWorld();
        // On the server only, an elite gets 1.5 times the configured health and 8 more armor than
        // configured. The health fraction is taken before max health changes so that it can be
        // restored afterwards: with a configured 30 and health 15/30, the fraction is 0.5, max
        // becomes 45 and health becomes 22.5.
        if (!this.m_9236_().f_46443_ && this.isElite()) {
            float healthRatio = this.m_21223_() / this.m_21233_();
            MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BlazeServantHealth.get() * 1.5D);
            this.m_21153_(this.m_21233_() * healthRatio);
            this.m_21051_(Attributes.f_22284_).m_22100_(AttributesConfig.BlazeServantArmor.get() + 8.0D);
        }
    }

    protected void m_8099_() {
        super.m_8099_();
        // The attack goal is added through the public attackGoal method, so a subclass can replace
        // it while keeping the other goals.
        this.attackGoal();
        this.f_21345_.m_25352_(5, new MoveTowardsRestrictionGoal(this, 1.0D));
        this.f_21345_.m_25352_(7, new WanderGoal(this, 1.0, 0.0F));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Target selector: picks whatever hurt this mob.
        this.f_21346_.m_25352_(1, (new HurtByTargetGoal(this)).m_26044_(new Class[0]));
    }

    public void attackGoal(){
        this.f_21345_.m_25352_(4, new BouncyBlazeAttackGoal(this));
    }

    /**
     * Default attributes: health, melee damage and armor come from config, another attribute is
     * set to 0.23, and the attribute that getFollowDistance reads is set to 48.
     */
    public static AttributeSupplier.Builder setCustomAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, AttributesConfig.BlazeServantHealth.get())
                .m_22268_(Attributes.f_22281_, AttributesConfig.BlazeServantMeleeDamage.get())
                .m_22268_(Attributes.f_22284_, AttributesConfig.BlazeServantArmor.get())
                .m_22268_(Attributes.f_22279_, 0.23)
                .m_22268_(Attributes.f_22277_, 48.0F);
    }

    /**
     * Resets base attributes to the plain config values and adds no elite bonus.
     */
    public void setConfigurableAttributes() {
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22276_), AttributesConfig.BlazeServantHealth.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22281_), AttributesConfig.BlazeServantMeleeDamage.get());
        MobUtil.setBaseAttributes(this.m_21051_(Attributes.f_22284_), AttributesConfig.BlazeServantArmor.get());
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_FLAGS_ID, (byte)0);
    }

    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128350_("BubbleDamage", this.getBubbleDamage());
        pCompound.m_128379_("Elite", this.isElite());
    }

    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // BubbleDamage is read only when the key is present, so an older save keeps the default of
        // 0. Elite has no presence check.
        if (pCompound.m_128441_("BubbleDamage")) {
            this.setBubbleDamage(pCompound.m_128457_("BubbleDamage"));
        }
        this.setElite(pCompound.m_128471_("Elite"));

    }


    @Override
    public MobType m_6336_() {
        return ABYSS;
    }

    public float getBubbleDamage(){
        return this.extraBubbleDamage;
    }

    public void setBubbleDamage(float damage){
        this.extraBubbleDamage = damage;
    }

    protected SoundEvent m_7515_() {
        return SoundEvents.f_11999_;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_12005_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_12002_;
    }

    public float m_213856_() {
        return 1.0F;
    }

    public int xpReward() {
        return 10;
    }

    protected void m_213945_(RandomSource randomSource, DifficultyInstance difficulty) {
    }

    @Nullable
    public EntityType<?> getVariant(@Nullable Player player, Level world, BlockPos pos) {
        // Returns the same entity type whatever the player, world and position are.
        return ModEntities.BOUNCY_BLAZE.get();
    }

    public void m_8107_() {
        // While airborne and falling, vertical speed is scaled by 0.6 every tick, so -0.5 becomes
        // -0.3; this gives the slow floating descent.
        if (!this.m_20096_() && this.m_20184_().f_82480_ < 0.0D) {
            this.m_20256_(this.m_20184_().m_82542_(1.0D, 0.6, 1.0D));
        }

        // Client-only sound and particles run before the parent tick.
        if (this.m_9236_().f_46443_) {
            this.clientTick();
        }

        super.m_8107_();
    }

    public void clientTick() {
        // About one tick in 24 plays an ambient sound at random volume and pitch, unless the mob
        // is silent.
        if (this.f_19796_.m_188503_(24) == 0 && !this.m_20067_()) {
            this.m_9236_().m_7785_(this.m_20185_() + 0.5F, this.m_20186_() + 0.5F, this.m_20189_() + 0.5F, SoundEvents.f_11774_, this.m_5720_(), 1.0F + this.f_19796_.m_188501_(), this.f_19796_.m_188501_() * 0.7F + 0.3F, false);
        }

        // Charged shows three soul-fire particles per tick and uncharged shows two vanilla
        // particles, each at a random point within half the body width.
        if (this.isCharged()) {
            for(int l = 0; l < 3; ++l) {
                this.m_9236_().m_7106_(ModParticleTypes.BIG_SOUL_FIRE.get(), this.m_20208_(0.5D), this.m_20187_(), this.m_20262_(0.5D), 0.0F, 0.0F, 0.0F);
            }
        } else {
            for(int i = 0; i < 2; ++i) {
                this.m_9236_().m_7106_(ParticleTypes.f_123795_, this.m_20208_(0.5D), this.m_20187_(), this.m_20262_(0.5D), 0.0F, 0.0F, 0.0F);
            }
        }

    }

    public boolean m_6126_() {
        return false;
    }

    protected void m_8024_() {
        // Height control runs before the parent step, so the velocity change it makes is used in
        // the same tick.
        this.flyingTick();
        super.m_8024_();
    }

    public void flyingTick(){
        --this.nextHeightOffsetChangeTick;
        if (this.nextHeightOffsetChangeTick <= 0) {
            this.nextHeightOffsetChangeTick = 100;
            // Every 100 ticks the offset is rerolled.
            this.allowedHeightOffset = (float)this.f_19796_.m_216328_(0.5, 6.891);
        }

        LivingEntity target = this.m_5448_();
        // The target must pass m_6779_ before the mob climbs toward it.
        if (target != null && target.m_20188_() > this.m_20188_() + this.allowedHeightOffset && this.m_6779_(target)) {
            Vec3 vec3 = this.m_20184_();
            // Adds 0.3 × (0.3 − vy) upward, so vertical speed moves toward 0.3: from vy 0 it gains
            // 0.09, and at vy 0.3 it gains nothing.
            this.m_20256_(this.m_20184_().m_82520_(0.0, 0.30000001192092896 * (0.30000001192092896 - vec3.f_82480_), 0.0));
            this.f_19812_ = true;
        }
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    public boolean isCharged() {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        // Charged is bit value 1 of the shared flags byte.
        return (flags & 1) != 0;
    }

    protected void setCharged(boolean pCharged) {
        byte flags = this.f_19804_.m_135370_(DATA_FLAGS_ID);
        if (pCharged) {
            flags = (byte)(flags | 1);
        } else {
            // -2 clears only bit value 1, so the elite bit survives.
            flags = (byte)(flags & -2);
        }

        this.f_19804_.m_135381_(DATA_FLAGS_ID, flags);
    }

    @Override
    public InteractionResult m_6071_(Player pPlayer, InteractionHand pHand) {
        // Healing happens only on the server, only for the owner, only with one of two items, and
        // only below max health. Every other case falls through to the parent interaction.
        if (!this.m_9236_().f_46443_) {
            ItemStack itemStack = pPlayer.m_21120_(pHand);
            if (this.getTrueOwner() != null) {
                if (pPlayer == this.getTrueOwner() && (itemStack.m_150930_(Items.f_42696_) || itemStack.m_150930_(Items.f_42695_)) && this.m_21223_() < this.m_21233_()) {
                    // One item is used up unless the player's abilities flag is set.
                    if (!pPlayer.m_150110_().f_35937_) {
                        itemStack.m_41774_(1);
                    }
                    this.m_5496_(SoundEvents.f_11999_, 1.0F, 1.25F);
                    float health = 1.0F;
                    // The first item checked heals 4 and the other heals 1.
                    if (itemStack.m_150930_(Items.f_42696_)) {
                        health = 4.0F;
                    }
                    this.m_5634_(health);
                    if (m_9236_() instanceof ServerLevel serverLevel) {
                        // Seven heal particles are sent with small random speeds, scaled by 0.02.
                        for(int l = 0; l < 7; ++l) {
                            double xSpeed = this.f_19796_.m_188583_() * 0.02D;
                            double ySpeed = this.f_19796_.m_188583_() * 0.02D;
                            double zSpeed = this.f_19796_.m_188583_() * 0.02D;
                            serverLevel.m_8767_(ModParticleTypes.HEAL_EFFECT.get(), this.m_20208_(1.0D), this.m_20187_() + 0.5D, this.m_20262_(1.0D), 0, xSpeed, ySpeed, zSpeed, 0.5D);
                        }
                    }

                    pPlayer.m_6674_(pHand);
                    return InteractionResult.SUCCESS;
                }
            }
        }

        return super.m_6071_(pPlayer, pHand);
    }

    /**
     * Attack cycle: charge for 60 ticks, fire three shots 6 ticks apart, then rest 100 ticks with
     * the charge cleared. attackStep counts through the cycle, attackTime is the countdown and
     * lastSeen counts ticks since the target was last visible.
     */
    static class BouncyBlazeAttackGoal extends Goal {
        private final BouncyBlaze blaze;
        private int attackStep;
        private int attackTime;
        private int lastSeen;


        public BouncyBlazeAttackGoal(BouncyBlaze pBlaze) {
            this.blaze = pBlaze;
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
        }

        /**
         * Returns whether execution should begin. You can also read and cache any state necessary for execution in this
         * method as well.
         */
        public boolean m_8036_() {
            LivingEntity target = this.blaze.m_5448_();
            // Starts only with a live target that passes m_6779_.
            return target != null && target.m_6084_() && this.blaze.m_6779_(target);
        }

        /**
         * Execute a one shot task or start executing a continuous task
         */
        public void m_8056_() {
            // Only the step is reset, so any remaining attackTime cooldown carries into the next
            // run.
            this.attackStep = 0;
        }

        /**
         * Reset the task's internal state. Called when this task is interrupted by another one
         */
        public void m_8041_() {
            // Clears charged so the client stops the soul-fire particles when the goal ends.
            this.blaze.setCharged(false);
            this.lastSeen = 0;
        }

        public boolean m_183429_() {
            // Requests a tick every game tick, because attackTime and lastSeen count single ticks.
            return true;
        }

        /**
         * Keep ticking a continuous task that has already been started
         */
        public void m_8037_() {
            // The countdown drops even when there is no target.
            --this.attackTime;
            LivingEntity target = this.blaze.m_5448_();
            if (target != null) {
                boolean canSee = this.blaze.m_21574_().m_148306_(target);
                if (canSee) {
                    this.lastSeen = 0;
                } else {
                    ++this.lastSeen;
                }

                double distanceSq = this.blaze.m_20280_(target);
                // Within 2 blocks (distance squared below 4), the mob melees once every 20 ticks
                // while it can see the target. If it can't, the method returns early and skips
                // movement.
                if (distanceSq < 4.0F) {
                    if (!canSee) {
                        return;
                    }

                    if (this.attackTime <= 0) {
                        this.attackTime = 20;
                        this.blaze.m_7327_(target);
                    }

                    this.blaze.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
                } else if (distanceSq < this.getFollowDistance() * this.getFollowDistance() && canSee) {
                    double dx = target.m_20185_() - this.blaze.m_20185_();
                    double dy = target.m_20227_(0.5F) - this.blaze.m_20227_(0.5F);
                    double dz = target.m_20189_() - this.blaze.m_20189_();
                    if (this.attackTime <= 0) {
                        ++this.attackStep;
                        // Step 1 charges and fires nothing. Steps 2 to 4 each fire after 6 ticks.
                        // Step 5 resets the step to 0 before the firing check below, so it fires
                        // nothing and starts the 100-tick rest.
                        if (this.attackStep == 1) {
                            this.attackTime = 60;
                            this.blaze.setCharged(true);
                        } else if (this.attackStep <= 4) {
                            this.attackTime = 6;
                        } else {
                            this.attackTime = 100;
                            this.attackStep = 0;
                            this.blaze.setCharged(false);
                        }

                        if (this.attackStep > 1) {
                            // Scatter grows with the square root of the distance: a distance
                            // squared of 256 (16 blocks) gives √16 × 0.5 = 2.0, so the scatter
                            // argument is 2.297 × 2.0 = 4.594.
                            double spread = Math.sqrt(Math.sqrt(distanceSq)) * 0.5F;
                            if (!this.blaze.m_20067_()) {
                                this.blaze.m_9236_().m_5898_(null, 1018, this.blaze.m_20183_(), 0);
                            }

                            float damage = AttributesConfig.BlazeServantRangeDamage.get().floatValue() + this.blaze.getBubbleDamage();
                            // An elite has a 45% chance per shot to fire five shock bubbles
                            // instead of one bubble. Each does 1 more damage, and the last two (i
                            // = 3, 4) also spawn shock fire.
                            if (this.blaze.isElite() && this.blaze.m_217043_().m_188501_() < 0.45F) {
                                for (int i = 0; i < 5; ++i) {
                                    double shotX = this.blaze.m_217043_().m_216328_(dx, 2.297 * spread);
                                    double shotZ = this.blaze.m_217043_().m_216328_(dz, 2.297 * spread);
                                    // Projectiles start 0.5 above the mob's mid-height, with x and
                                    // z scattered around the target offset and y aimed straight.
                                    ShockBubble shockBubble = new ShockBubble(this.blaze.m_20185_(), this.blaze.m_20227_(0.5D) + 0.5D, this.blaze.m_20189_(), shotX, dy, shotZ, this.blaze.m_9236_());
                                    shockBubble.m_5602_(this.blaze);
                                    shockBubble.setExtraDamage(damage + 1.0F);
                                    if (i >= 3) {
                                        shockBubble.setSpawnShockFire(true);
                                    }
                                    shockBubble.m_6686_(shotX, dy, shotZ, 1.0F, 0.0F);
                                    this.blaze.m_9236_().m_7967_(shockBubble);
                                }
                            } else {
                                for(int i = 0; i < 1; ++i) {
                                    double shotX = this.blaze.m_217043_().m_216328_(dx, 2.297 * spread);
                                    double shotZ = this.blaze.m_217043_().m_216328_(dz, 2.297 * spread);
                                    BouncyBubble bubble = new BouncyBubble(this.blaze.m_20185_(), this.blaze.m_20227_(0.5D) + 0.5D, this.blaze.m_20189_(), shotX, dy, shotZ, this.blaze.m_9236_());
                                    bubble.m_5602_(this.blaze);
                                    bubble.setExtraDamage(damage);
                                    bubble.m_6686_(shotX, dy, shotZ, 1.0F, 0.0F);
                                    this.blaze.m_9236_().m_7967_(bubble);
                                }
                            }
                        }
                    }

                    this.blaze.m_21563_().m_24960_(target, 10.0F, 10.0F);
                } else if (this.lastSeen < 5) {
                    this.blaze.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
                }

                super.m_8037_();
            }
        }

        private double getFollowDistance() {
            // Read live on each use, so attribute changes apply immediately.
            return this.blaze.m_21133_(Attributes.f_22277_);
        }
    }
}
