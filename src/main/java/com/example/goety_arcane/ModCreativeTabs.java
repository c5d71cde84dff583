/*
 * Declares a single creative mode tab registered under the id goety_arcane. Its builder is given a
 * component built from the "itemGroup.goety_arcane" key, a supplier that creates an ItemStack of
 * the wind blessed summon scroll, and a callback that adds this mod's items, then the spawn eggs,
 * then the suffering bow.
 */
package com.example.goety_arcane;

import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.item.ModSpawnEggs;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTabs {
    /**
     * This register is bound to the creative mode tab registry and uses the mod's namespace.
     * GoetyArcaneMod attaches it to the mod bus after the item registers.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS = DeferredRegister.create(Registries.f_279569_, "goety_arcane");

    /**
     * The builder lambda runs only when the register creates the entry. The inner suppliers run
     * later still, so every item reference below is resolved after item registration.
     */
    public static final RegistryObject<CreativeModeTab> GOETY_ARCANE_TAB = CREATIVE_MODE_TABS.register("goety_arcane", () -> CreativeModeTab.builder()
            .m_257941_(Component.m_237115_("itemGroup.goety_arcane"))
            .m_257737_(() -> new ItemStack(ModItems.WIND_BLESSED_SUMMON_SCROLL.get()))
            .m_257501_((parameters, output) -> {
                output.m_246326_(ModItems.HOLLOW_YELLOW_SKY.get());
                output.m_246326_(ModItems.SKY_FRUIT.get());
                output.m_246326_(ModItems.CURSE_CURSING_SWORD.get());
                output.m_246326_(ModItems.WIND_BLESSED_SUMMON_SCROLL.get());
                output.m_246326_(ModItems.WIND_CASCADE_FOCUS.get());
                output.m_246326_(ModItems.WHISPER_GHAST_FOCUS.get());
                output.m_246326_(ModItems.BOUNCY_BLAZE_FOCUS.get());
                output.m_246326_(ModItems.SHOCK_BLAST_FOCUS.get());
                output.m_246326_(ModItems.SHOCK_CYCLONE_FOCUS.get());
                output.m_246326_(ModItems.TEST_BOOK_1.get());
                output.m_246326_(ModItems.TEST_BOOK_2.get());
                output.m_246326_(ModItems.TEST_BOOK_3.get());
                output.m_246326_(ModItems.TEST_BOOK_4.get());
                output.m_246326_(ModItems.TEST_BOOK_5.get());
                output.m_246326_(ModItems.TEST_BOOK_6.get());


// Spawn Eggs
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_2_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_3_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_4_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_5_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ARCANE_SORCERER_6_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.CUSTOM_WIZARD_SERVANT_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.WIND_BLESSED_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.WHISPER_GHAST_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.WIND_BLESSED_SERVANT_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.BOUNCY_BLAZE_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.SHOCK_DAMNED_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.STORM_BOSS_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.ABYSS_SENTINEL_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.IRON_GOETY_MOB_SPAWN_EGG.get());
                output.m_246326_(ModSpawnEggs.VOID_SLAYER_SPAWN_EGG.get());
                // The suffering bow comes from ModItems but is added after all the spawn eggs, so
                // it is the last entry in the list.
                output.m_246326_(ModItems.SUFFERING_BOW.get());})
            .m_257652_());
}
