/*
 * Defines a guardian-based servant whose one attack is WaterJetAttackGoal. The goal holds the
 * sentinel still and facing its target, charges briefly, then deals drench damage on every tick
 * for a fixed window. When the goal starts and stops it calls GuardianServant's private
 * setActiveAttackTarget method by reflection, passing the target's id and then 0. The
 * owner-following goal is not added in m_8099_; it is added only when followGoal is called.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.ally.GuardianServant;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.neutral.Owned;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.lang.reflect.Method;
import java.util.EnumSet;
import java.util.function.Predicate;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MoveTowardsRestrictionGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class AbyssSentinel extends GuardianServant {

    public AbyssSentinel(EntityType<? extends Owned> type, Level worldIn) {
        super(type, worldIn);
    }

    @Override
    protected void m_8099_() {
        MoveTowardsRestrictionGoal moveTowardsRestrictionGoal = new MoveTowardsRestrictionGoal(this, 1.0D);
        this.f_21345_.m_25352_(3, new WaterJetAttackGoal(this));
        this.f_21345_.m_25352_(5, moveTowardsRestrictionGoal);
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(9, new RandomLookAroundGoal(this));
        // The flags are set on the same instance that was passed in above, so the change reaches
        // the registered goal even though it comes after the add.
        moveTowardsRestrictionGoal.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
    }

    public void followGoal() {
        // Uses slot 4, which falls between the jet attack's 3 and the restriction goal's 5. Each
        // call adds a new instance, so calling it twice registers two follow goals.
        this.f_21345_.m_25352_(4, new Summoned.FollowOwnerWaterGoal(this, 1.0D, 10.0F, 2.0F));
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22281_, 6.0D)
                .m_22268_(Attributes.f_22279_, 0.5D)
                .m_22268_(Attributes.f_22277_, 16.0D)
                .m_22268_(Attributes.f_22276_, 30.0D);
    }

    public Predicate<Entity> summonPredicate() {
        // Matches any AbyssSentinel, this one included, and nothing else.
        return livingEntity -> livingEntity instanceof AbyssSentinel;
    }

    /**
     * attackTime counts this goal's m_8037_ calls since m_8056_ reset it. The window of both
     * constants below bounds how long the goal runs and when damage lands.
     */
    static class WaterJetAttackGoal extends Goal {
        private final AbyssSentinel sentinel;
        private int attackTime;
        private static final int CHARGE_TIME = 10;
        /**
         * Since attackTime is incremented before the check, calls 1 to 9 only charge. Damage lands
         * while attackTime is 10 through 109, which is 100 calls. m_8045_ ends the goal once
         * attackTime reaches 110.
         */
        private static final int HOLD_TIME = 100;

        public WaterJetAttackGoal(AbyssSentinel entity) {
            this.sentinel = entity;
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.sentinel.m_5448_();
            return target != null && target.m_6084_() && this.sentinel.m_142582_(target)
                    && this.sentinel.m_20280_(target) <= 36.0D;
        }

        @Override
        public boolean m_8045_() {
            // Unlike m_8036_, there is no 36.0 check here, so a running jet keeps going while the
            // target stays alive and visible, however far it gets.
            return this.attackTime < (CHARGE_TIME + HOLD_TIME)
                    && this.sentinel.m_5448_() != null
                    && this.sentinel.m_5448_().m_6084_()
                    && this.sentinel.m_142582_(this.sentinel.m_5448_());
        }

        @Override
        public void m_8056_() {
            this.attackTime = 0;
            this.sentinel.m_21573_().m_26573_();
            LivingEntity target = this.sentinel.m_5448_();
            if (target != null) {
                try {
                    // The lookup, the access and the call all sit in the try block, and any
                    // exception is discarded. If the method cannot be reached, the damage loop in
                    // m_8037_ still runs unchanged.
                    Method m = GuardianServant.class.getDeclaredMethod("setActiveAttackTarget", int.class);
                    m.setAccessible(true);
                    m.invoke(this.sentinel, target.m_19879_());
                } catch (Exception ignored) {}
            }
        }

        @Override
        public void m_8041_() {
            try {
                Method m = GuardianServant.class.getDeclaredMethod("setActiveAttackTarget", int.class);
                m.setAccessible(true);
                // Passing 0 replaces the id that m_8056_ stored.
                m.invoke(this.sentinel, 0);
            } catch (Exception ignored) {}
        }

        @Override
        public boolean m_183429_() {
            return true;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.sentinel.m_5448_();
            if (target == null) {
                return;
            }

            // The same m_26573_ call made in m_8056_ is repeated on every tick, so it is not
            // limited to the start of the goal.
            this.sentinel.m_21573_().m_26573_();
            this.sentinel.m_21563_().m_24960_(target, 90.0F, 90.0F);
            // Worked example: the first tick makes attackTime 1 and the tenth makes it 10, which
            // is the first damaging tick.
            this.attackTime++;

            if (this.attackTime >= CHARGE_TIME && this.attackTime < (CHARGE_TIME + HOLD_TIME)) {
                // Damage and particles run only when f_46443_ is false and the level is a
                // ServerLevel.
                if (!this.sentinel.m_9236_().f_46443_
                        && this.sentinel.m_9236_() instanceof ServerLevel worldIn) {

                    if (target.m_6084_() && this.sentinel.m_142582_(target)) {
                        // The damage is a fixed 4.0F and does not come from the attribute values
                        // set in setCustomAttributes.
                        float damage = 4.0F;
                        if (target.m_6469_(ModDamageSource.directDrench(this.sentinel), damage)) {
                            // m_20095_ runs only when m_6469_ reports true, so a hit the target
                            // rejects triggers no follow-up.
                            target.m_20095_();
                        }

                        // One WATER_TRAIL particle with speed 0.15 appears at the target on each
                        // living, visible damage tick, whether or not the hit landed.
                        worldIn.m_8767_(ModParticleTypes.WATER_TRAIL.get(),
                                target.m_20185_(), target.m_20227_(0.5D), target.m_20189_(),
                                1, 0.0D, 0.0D, 0.0D, 0.15D);
                    }
                }
            }
        }
    }
}
