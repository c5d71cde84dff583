// Stand-in for Goety (utils): alliance checks, pushes, looking and ground helpers for mobs.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.api.entities.IOwned;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class MobUtil {
    public static boolean areAllies(Entity first, Entity second) {
        if (first == null || second == null) return false;
        if (first == second || first.m_7307_(second) || second.m_7307_(first)) return true;
        LivingEntity firstOwner = first instanceof IOwned owned ? owned.getTrueOwner() : null;
        LivingEntity secondOwner = second instanceof IOwned owned ? owned.getTrueOwner() : null;
        return firstOwner == second || secondOwner == first || (firstOwner != null && firstOwner == secondOwner);
    }

    public static boolean ownerStack(IOwned first, IOwned second) {
        LivingEntity firstOwner = first.getTrueOwner();
        LivingEntity secondOwner = second.getTrueOwner();
        return firstOwner == second || secondOwner == first || (firstOwner != null && firstOwner == secondOwner);
    }

    public static boolean canAttack(LivingEntity attacker, LivingEntity target) {
        return target != null && target != attacker && target.m_6084_() && !areAllies(attacker, target);
    }

    public static boolean healthIsHalved(LivingEntity entity) {
        return entity.m_21223_() <= entity.m_21233_() / 2.0F;
    }

    public static void push(Entity entity, double x, double y, double z) {
        entity.m_20256_(entity.m_20184_().m_82520_(x, y, z));
    }

    public static void forcePush(Entity entity, double x, double y, double z) {
        push(entity, x, y, z);
        entity.f_19864_ = true;
    }

    public static void instaLook(Mob mob, Entity target) {
        if (target != null) {
            instaLook(mob, new Vec3(target.m_20185_(), target.m_20188_(), target.m_20189_()));
        }
    }

    public static void instaLook(Mob mob, Vec3 target) {
        double dx = target.f_82479_ - mob.m_20185_();
        double dy = target.f_82480_ - mob.m_20188_();
        double dz = target.f_82481_ - mob.m_20189_();
        float yRot = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float xRot = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
        mob.m_146922_(yRot);
        mob.m_146926_(xRot);
        mob.f_20885_ = yRot;
        mob.f_20883_ = yRot;
    }

    public static void moveDownToGround(Entity entity) {
        entity.m_6034_(entity.m_20185_(), BlockFinder.moveDownToGround(entity), entity.m_20189_());
    }

    public static int getSummonLifespan(Level level) {
        return 20 * (30 + level.m_213780_().m_188503_(90));
    }

    public static void setBaseAttributes(AttributeInstance instance, double value) {
        if (instance != null) {
            instance.m_22100_(value);
        }
    }
}
