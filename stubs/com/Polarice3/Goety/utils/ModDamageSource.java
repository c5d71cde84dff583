// Stand-in for Goety (utils): Goety's damage types (registered under goety:<name>) and sources built from them.
package com.Polarice3.Goety.utils;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;

public class ModDamageSource {
    public static final ResourceKey<DamageType> SHOCK = register("shock");
    public static final ResourceKey<DamageType> INDIRECT_SHOCK = register("indirect_shock");
    public static final ResourceKey<DamageType> HELLFIRE = register("hellfire");
    public static final ResourceKey<DamageType> DRENCH = register("drench");

    public static void bootstrap() {}

    private static ResourceKey<DamageType> register(String name) {
        // The stub also puts a DamageType with exhaustion 0.1 into a built-in registry; in
        // Minecraft, damage types come from data packs and a key alone registers nothing.
        BuiltInRegistries.DAMAGE_TYPE.register(Goety.location(name), new DamageType(name, 0.1F));
        return ResourceKey.m_135785_(Registries.f_268580_, Goety.location(name));
    }

    private static DamageSource source(ResourceKey<DamageType> type, Entity direct, Entity causing) {
        return direct.m_9236_().m_269111_().m_268998_(type, direct, causing);
    }

    public static DamageSource directShock(LivingEntity attacker) {
        return source(SHOCK, attacker, attacker);
    }

    public static DamageSource indirectShock(Entity direct, Entity owner) {
        return source(INDIRECT_SHOCK, direct, owner);
    }

    public static DamageSource hellfire(Entity direct, Entity owner) {
        return source(HELLFIRE, direct, owner);
    }

    public static DamageSource directDrench(LivingEntity attacker) {
        return source(DRENCH, attacker, attacker);
    }
}
