/*
 * Registers three status effects under the goety_arcane namespace through one deferred register,
 * each built from its no-argument constructor.
 */
package com.example.goety_arcane.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModEffects {

    public static final DeferredRegister<MobEffect> EFFECTS =
            DeferredRegister.create(ForgeRegistries.MOB_EFFECTS, "goety_arcane");

    /**
     * Each field holds a handle, not the effect itself; get() works only after this register is
     * added to the mod bus and registration has run.
     */
    public static final RegistryObject<MobEffect> WOUND_ME_NOT =
            EFFECTS.register("wound_me_not", WoundMeNotEffect::new);
    public static final RegistryObject<MobEffect> HEAVENS_SIN =
            EFFECTS.register("heavens_sin", HeavensSinEffect::new);
    public static final RegistryObject<MobEffect> LIGHTNING_MARK =
            EFFECTS.register("lightning_mark", LightningMarkEffect::new);
}
