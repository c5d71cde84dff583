// Stand-in for Minecraft 1.20.1 (host): vanilla damage type keys; bootstrap() registers their DamageType values.
package net.minecraft.world.damagesource;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public final class DamageTypes {
    public static final ResourceKey<DamageType> GENERIC_KILL = register("generic_kill", "genericKill");
    public static final ResourceKey<DamageType> MAGIC = register("magic", "magic");
    public static final ResourceKey<DamageType> WITHER = register("wither", "wither");
    public static final ResourceKey<DamageType> LIGHTNING_BOLT = register("lightning_bolt", "lightningBolt");
    public static final ResourceKey<DamageType> MOB_ATTACK = register("mob_attack", "mob");
    public static final ResourceKey<DamageType> PLAYER_ATTACK = register("player_attack", "player");
    public static final ResourceKey<DamageType> ARROW = register("arrow", "arrow");

    private static ResourceKey<DamageType> register(String name, String msgId) {
        ResourceKey<DamageType> key = ResourceKey.m_135785_(Registries.f_268580_, new ResourceLocation("minecraft", name));
        // Every type gets exhaustion 0.1, where in the game some, such as magic, use 0.0;
        // registration runs on class load, so bootstrap does nothing.
        BuiltInRegistries.DAMAGE_TYPE.register(key.m_135782_(), new DamageType(msgId, 0.1F));
        return key;
    }

    public static void bootstrap() { }
}
