/*
 * Registers the mod's ritual factories into Goety's ritual_factory registry under the goety_arcane
 * namespace.
 */
package com.example.goety_arcane.ritual;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;

import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

/**
 * 暗域祭坛仪式注册。Factory 指向 {@link BowEnchantRitual}。
 */
public class ModRituals {
    public static final DeferredRegister<ModRitualFactory> RITUALS = DeferredRegister.create(
            Goety.location("ritual_factory"), "goety_arcane");

    /**
     * Registered as goety_arcane:bow_enchant; the factory receives a constructor reference to
     * BowEnchantRitual.
     */
    public static final RegistryObject<ModRitualFactory> BOW_ENCHANT = RITUALS.register(
            "bow_enchant", () -> new ModRitualFactory(BowEnchantRitual::new));
}
