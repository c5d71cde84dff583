// Stand-in for Minecraft 1.20.1 (host): vanilla effects, registered under their ids.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class MobEffects {
    public static final MobEffect f_19596_ = register("speed", MobEffectCategory.BENEFICIAL, 3402751); // MOVEMENT_SPEED
    public static final MobEffect f_19597_ = register("slowness", MobEffectCategory.HARMFUL, 9154528); // MOVEMENT_SLOWDOWN
    public static final MobEffect f_19599_ = register("mining_fatigue", MobEffectCategory.HARMFUL, 4866583); // DIG_SLOWDOWN
    public static final MobEffect f_19605_ = register("regeneration", MobEffectCategory.BENEFICIAL, 13458603); // REGENERATION
    public static final MobEffect f_19606_ = register("resistance", MobEffectCategory.BENEFICIAL, 9520880); // DAMAGE_RESISTANCE
    public static final MobEffect f_216964_ = register("darkness", MobEffectCategory.HARMFUL, 2696993); // DARKNESS

    private static MobEffect register(String name, MobEffectCategory category, int color) {
        MobEffect e = new MobEffect(category, color);
        // Registers by name only, while Minecraft also gives each effect a fixed numeric id.
        BuiltInRegistries.MOB_EFFECT.register(new ResourceLocation("minecraft", name), e);
        return e;
    }

    public static void bootstrap() { }
}
