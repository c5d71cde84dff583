// Stand-in for Minecraft 1.20.1 (host): vanilla particle types the mod spawns, registered under their ids.
package net.minecraft.core.particles;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Holds only the types listed here; the game's class registers every vanilla particle type.
 */
public final class ParticleTypes {
    public static final SimpleParticleType f_123744_ = register("flame"); // FLAME
    public static final SimpleParticleType f_123755_ = register("large_smoke"); // LARGE_SMOKE
    public static final SimpleParticleType f_123760_ = register("portal"); // PORTAL
    public static final SimpleParticleType f_123771_ = register("witch"); // WITCH
    public static final SimpleParticleType f_123795_ = register("bubble"); // BUBBLE
    public static final SimpleParticleType f_123796_ = register("cloud"); // CLOUD
    public static final SimpleParticleType f_123809_ = register("enchant"); // ENCHANT
    public static final SimpleParticleType f_175830_ = register("electric_spark"); // ELECTRIC_SPARK

    private static SimpleParticleType register(String id) {
        SimpleParticleType t = new SimpleParticleType(false);
        BuiltInRegistries.PARTICLE_TYPE.register(new ResourceLocation(id), t);
        return t;
    }

    public static void bootstrap() {}
}
