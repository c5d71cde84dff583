/*
 * Declares a deferred register for damage types in the goety_arcane namespace and a mod-bus
 * listener for registry events; the listener currently adds nothing.
 */
package com.example.goety_arcane.damage;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageType;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.registries.RegistryObject;

@Mod.EventBusSubscriber(modid = "goety_arcane", bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModDamageTypes {
    public static final DeferredRegister<DamageType> DAMAGE_TYPES =
            DeferredRegister.create(Registries.f_268580_, "goety_arcane");

    public static RegistryObject<DamageType> SHOCK_FIRE;

    /**
     * Because the class annotation puts it on the mod bus, this runs once for each registry's
     * RegisterEvent.
     */
    @SubscribeEvent
    public static void registerDamageTypes(RegisterEvent event) {
        // No damage types are registered here yet
    }
}
