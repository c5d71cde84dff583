// Stand-in for Minecraft 1.20.1 (host): mob with goal selectors, target, navigation and controls.
package net.minecraft.world.entity;

import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.control.MoveControl;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.entity.ai.sensing.Sensing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.BlockPathTypes;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector(); // goalSelector
    public final GoalSelector goalSelector = f_21345_;
    public final GoalSelector f_21346_ = new GoalSelector(); // targetSelector
    protected PathNavigation f_21344_; // navigation
    protected MoveControl f_21342_; // moveControl
    protected LookControl f_21365_; // lookControl
    private final Sensing sensing;
    protected int f_21364_; // xpReward
    @Nullable private LivingEntity target;
    private boolean persistenceRequired;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        this.f_21342_ = new MoveControl(this);
        this.f_21365_ = new LookControl(this);
        this.f_21344_ = m_6037_(level);
        this.sensing = new Sensing(this);
        if (level != null && !level.f_46443_) m_8099_();
    }

    public static AttributeSupplier.Builder m_21552_() { return LivingEntity.m_21183_().m_22268_(Attributes.f_22277_, 16.0D).m_22266_(Attributes.f_22282_); } // createMobAttributes

    protected void m_8099_() { } // registerGoals
    protected PathNavigation m_6037_(Level level) { return new PathNavigation(this, level); } // createNavigation
    public PathNavigation m_21573_() { return f_21344_; } // getNavigation
    public MoveControl m_21566_() { return f_21342_; } // getMoveControl
    public LookControl m_21563_() { return f_21365_; } // getLookControl
    public Sensing m_21574_() { return sensing; } // getSensing
    @Nullable public LivingEntity m_5448_() { return target; } // getTarget
    @Nullable public LivingEntity getTarget() { return m_5448_(); }
    public void m_6710_(@Nullable LivingEntity target) { this.target = target; } // setTarget
    public void setTarget(@Nullable LivingEntity target) { m_6710_(target); }
    public int m_8085_() { return 75; } // getMaxHeadYRot
    public int m_8132_() { return 40; } // getMaxHeadXRot
    /**
     * This call is ignored here, while Minecraft stores the malus for the pathfinder.
     */
    public void m_21441_(BlockPathTypes type, float malus) { } // setPathfindingMalus
    /**
     * This call is ignored here, while Minecraft stores the chance per slot for death drops.
     */
    public void m_21409_(EquipmentSlot slot, float chance) { } // setDropChance
    public void m_21530_() { persistenceRequired = true; } // setPersistenceRequired
    protected boolean m_8028_() { return true; } // shouldDespawnInPeaceful
    @Nullable protected SoundEvent m_7515_() { return null; } // getAmbientSound
    protected void m_213945_(RandomSource random, DifficultyInstance difficulty) { } // populateDefaultEquipmentSlots

    /**
     * Minecraft also gives a random follow-range bonus and may make the mob left-handed; this stub
     * changes nothing.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) { // finalizeSpawn
        return data;
    }

    @Override
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return m_6084_() ? m_6071_(player, hand) : InteractionResult.PASS; } // interact
    protected InteractionResult m_6071_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // mobInteract

    /**
     * Enchantment damage, knockback and fire aspect, which Minecraft adds, are left out here.
     */
    @Override
    public boolean m_7327_(Entity target) { // doHurtTarget
        float damage = (float) m_21133_(Attributes.f_22281_);
        boolean hurt = target.m_6469_(m_269291_().m_269333_(this), damage);
        if (hurt) { m_19970_(this, target); m_21335_(target); }
        return hurt;
    }

    /**
     * Both selectors run fully on every call and sensing is never ticked here, unlike Minecraft,
     * which ticks sensing first and runs full goal updates every other tick.
     */
    @Override
    protected void m_6140_() { // serverAiStep
        f_21346_.m_25373_();
        f_21345_.m_25373_();
        f_21344_.m_7638_();
        m_8024_();
        f_21342_.m_8126_();
        f_21365_.m_8128_();
    }

    protected void m_8024_() { } // customServerAiStep

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        tag.m_128379_("PersistenceRequired", persistenceRequired);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        persistenceRequired = tag.m_128471_("PersistenceRequired");
    }
}
