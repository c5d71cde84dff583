// Stand-in for Goety (particles): Goety's particle types, registered under "goety:...".
package com.Polarice3.Goety.client.particles;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.RegistryObject;

public class ModParticleTypes {
    public static final RegistryObject<SimpleParticleType> NONE = register("none", new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> SPELL_ELECTRIC = register("spell_electric", new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> WATER_TRAIL = register("water_trail", new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> BIG_SOUL_FIRE = register("big_soul_fire", new SimpleParticleType(false));
    public static final RegistryObject<SimpleParticleType> HEAL_EFFECT = register("heal_effect", new SimpleParticleType(false));
    public static final RegistryObject<ParticleType<CircleExplodeParticleOption>> CIRCLE_EXPLODE = register("circle_explode", new ParticleType<>(false));
    public static final RegistryObject<ParticleType<SmashParticleOption>> SMASH = register("smash", new ParticleType<>(false));
    public static final RegistryObject<ParticleType<WindGatherParticleOption>> WIND_GATHER = register("wind_gather", new ParticleType<>(false));
    public static final RegistryObject<ParticleType<DustCloudParticleOption>> DUST_CLOUD = register("dust_cloud", new ParticleType<>(false));

    public static void bootstrap() {
    }

    private static <O extends ParticleOptions, T extends ParticleType<O>> RegistryObject<T> register(String name, T type) {
        ResourceLocation id = new ResourceLocation("goety", name);
        BuiltInRegistries.PARTICLE_TYPE.register(id, type);
        return RegistryObject.of(id, type);
    }
}
