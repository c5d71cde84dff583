/*
 * Gathers the mod's spawn eggs into one deferred item register. Each egg is built lazily by its
 * supplier when Forge fires item registration. The items exist only once this register is attached
 * to the mod event bus, and calling get() on a RegistryObject before then fails. Most eggs use
 * Forge's ForgeSpawnEggItem, while the entries under the Goety servants heading use Goety's
 * ServantSpawnEggItem. Every egg takes fresh default properties from egg().
 */
package com.example.goety_arcane.item;

import com.Polarice3.Goety.common.items.ServantSpawnEggItem;
import com.example.goety_arcane.entity.ModEntities;

import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Spawn-egg registry for the mod's entities. Each egg uses fixed primary and
 * secondary display colors.
 */
public class ModSpawnEggs {
    /**
     * The namespace prefixes each name below, so the first egg's id becomes
     * goety_arcane:arcane_sorcerer_spawn_egg.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(
            ForgeRegistries.ITEMS,
            "goety_arcane");

    /**
     * The entity is passed as its RegistryObject, which is a supplier, so the entity type is
     * resolved when the egg needs it rather than when this class loads.
     */
    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER, 3877728, 9804699, egg()));

    /**
     * Each name must be unique within this register and use only lowercase ResourceLocation
     * characters; a repeated name makes DeferredRegister.register throw.
     */
    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_2_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_2_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER_2, 1725046, 8765929, egg()));

    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_3_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_3_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER_3, 8218120, 15844367, egg()));

    /**
     * The two ints are the primary and secondary colors as packed RGB, for example 15105570 is
     * 0xE67E22, which is red 230, green 126, blue 34.
     */
    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_4_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_4_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER_4, 7874591, 15105570, egg()));

    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_5_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_5_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER_5, 4858714, 11500229, egg()));

    public static final RegistryObject<ForgeSpawnEggItem> ARCANE_SORCERER_6_SPAWN_EGG = ITEMS.register(
            "arcane_sorcerer_6_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.ARCANE_SORCERER_6, 7437694, 16044095, egg()));

    public static final RegistryObject<ForgeSpawnEggItem> WIND_BLESSED_SPAWN_EGG = ITEMS.register(
            "wind_blessed_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.WIND_BLESSED, 6139362, 14084856, egg()));

    /**
     * Colors may repeat across eggs, as 8765929 does here and on the second sorcerer egg; the
     * registry name, not the color, identifies the item.
     */
    public static final RegistryObject<ForgeSpawnEggItem> SHOCK_DAMNED_SPAWN_EGG = ITEMS.register(
            "shock_damned_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.SHOCK_DAMNED, 2899536, 8765929, egg()));

    // ── Boss ─────────────────────────────────────────────────────────────────────

    public static final RegistryObject<ForgeSpawnEggItem> STORM_BOSS_SPAWN_EGG = ITEMS.register(
            "storm_boss_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.STORM_BOSS, 1845299, 16044095, egg()));

    // ── Goety servants ────────────────────────────────────────────────────────────

    public static final RegistryObject<ServantSpawnEggItem> ABYSS_SENTINEL_SPAWN_EGG = ITEMS.register(
            "abyss_sentinel_spawn_egg",
            () -> new ServantSpawnEggItem(ModEntities.ABYSS_SENTINEL, 942674, 1752220, egg()));

    /**
     * Goety's servant egg takes the same argument order as the Forge egg: entity supplier, primary
     * color, secondary color, properties.
     */
    public static final RegistryObject<ServantSpawnEggItem> CUSTOM_WIZARD_SERVANT_SPAWN_EGG = ITEMS.register(
            "custom_wizard_servant_spawn_egg",
            () -> new ServantSpawnEggItem(ModEntities.CUSTOM_WIZARD_SERVANT, 1725046, 5544391, egg()));

    public static final RegistryObject<ServantSpawnEggItem> WHISPER_GHAST_SPAWN_EGG = ITEMS.register(
            "whisper_ghast_spawn_egg",
            () -> new ServantSpawnEggItem(ModEntities.WHISPER_GHAST, 8244896, 14022115, egg()));

    public static final RegistryObject<ServantSpawnEggItem> WIND_BLESSED_SERVANT_SPAWN_EGG = ITEMS.register(
            "wind_blessed_servant_spawn_egg",
            () -> new ServantSpawnEggItem(ModEntities.WIND_BLESSED_SERVANT, 3049153, 11458289, egg()));

    public static final RegistryObject<ServantSpawnEggItem> BOUNCY_BLAZE_SPAWN_EGG = ITEMS.register(
            "bouncy_blaze_spawn_egg",
            () -> new ServantSpawnEggItem(ModEntities.BOUNCY_BLAZE, 15105570, 16377759, egg()));

    /**
     * Although it sits after the servant entries, this egg and the next use the plain Forge type.
     */
    public static final RegistryObject<ForgeSpawnEggItem> VOID_SLAYER_SPAWN_EGG = ITEMS.register(
            "void_slayer_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.VOID_SLAYER, 4849792, 1710638, egg()));

    public static final RegistryObject<ForgeSpawnEggItem> IRON_GOETY_MOB_SPAWN_EGG = ITEMS.register(
            "iron_goety_mob_spawn_egg",
            () -> new ForgeSpawnEggItem(ModEntities.IRON_GOETY_MOB, 3881787, 8172354, egg()));

    /**
     * Returns a new default Properties on each call, so no two eggs share one mutable builder; any
     * setting added here applies to every egg at once.
     */
    private static Item.Properties egg() {
        return new Item.Properties();
    }
}
