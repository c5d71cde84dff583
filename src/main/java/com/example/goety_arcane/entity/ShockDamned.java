/*
 * Defines a hostile melee monster that chases its current target and swings when it is within 2.5
 * blocks, at most once per cooldown of 20 ticks. The attack goal decides when to swing. The attack
 * override adds its extras only when the base attack reports a hit: 2 shock damage and a shock
 * fire entity placed at the target. Retaliation against whoever hurt it outranks picking the
 * nearest player as a target.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;

import java.util.EnumSet;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ShockDamned extends Monster {

    public ShockDamned(EntityType<? extends Monster> type, Level worldIn) {
        super(type, worldIn);
        this.f_21364_ = 10;
    }

    public static AttributeSupplier.Builder setCustomAttributes() {
        // Starts from the Monster defaults and overrides five attributes with fixed values; any
        // attribute not listed keeps the Monster default.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 40.0D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22279_, 0.28D)
                .m_22268_(Attributes.f_22277_, 32.0D);
    }

    @Override
    protected void m_8099_() {
        // The custom melee goal at priority 2 outranks the two look goals at 8, and because it
        // claims the MOVE and LOOK flags, those look goals cannot run alongside it.
        this.f_21345_.m_25352_(2, new ShockMeleeGoal());
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        // Priority 1 beats 2, so an attacker that hurt this mob is chosen over the nearest player.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, true));
    }

    // A landed hit also shocks the target and leaves a shock fire under it, as a shock blast impact does
    @Override
    public boolean m_7327_(Entity target) {
        boolean hit = super.m_7327_(target);
        // Extras are applied only on a landed hit and only on the logical server, so the second
        // damage and the fire are created once.
        if (hit && !this.m_9236_().f_46443_) {
            // Clears the counter left by the base hit so the 2.0 shock damage right after it is
            // not ignored.
            target.f_19802_ = 0;
            target.m_6469_(ModDamageSource.directShock(this), 2.0F);
            this.m_9236_().m_7967_(new ShockFire(this.m_9236_(), Vec3.m_82512_(target.m_20183_()), this));
        }
        return hit;
    }

    /**
     * Inner class so it can read this mob's target and navigation. The cooldown belongs to the
     * goal instance and starts at 0, so the first swing can happen as soon as the target is in
     * range.
     */
    class ShockMeleeGoal extends Goal {
        private int attackCoolDown;

        ShockMeleeGoal() {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE, Goal.Flag.LOOK));
        }

        public boolean m_8036_() {
            LivingEntity target = ShockDamned.this.m_5448_();
            return target != null && target.m_6084_();
        }

        public boolean m_8045_() {
            // Keeps running exactly as long as it could start, which is while a live target
            // exists.
            return m_8036_();
        }

        @Override
        public void m_8037_() {
            LivingEntity target = ShockDamned.this.m_5448_();
            // Guards against the target being cleared between the start check and this tick.
            if (target == null) return;
            MobUtil.instaLook(ShockDamned.this, target);
            ShockDamned.this.m_21573_().m_5624_(target, 1.2D);
            // The cooldown only counts down on ticks where the goal runs. Trace: a swing sets it
            // to 20, the next 20 ticks take it to 0, and the 21st tick can swing again, so a
            // target that stays in range is struck every 21 ticks.
            if (this.attackCoolDown > 0) {
                --this.attackCoolDown;
            } else if (ShockDamned.this.m_20270_(target) <= 2.5F) {
                ShockDamned.this.m_7327_(target);
                // Set whether or not the swing landed.
                this.attackCoolDown = 20;
            }
        }

        @Override
        public boolean m_183429_() { return true; }
    }
}
