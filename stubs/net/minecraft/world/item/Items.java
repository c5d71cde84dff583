// Stand-in for Minecraft 1.20.1 (host): the vanilla items the mod names, registered under minecraft ids.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties())); // AIR
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties())); // STICK
    public static final Item f_42383_ = register("iron_sword", new SwordItem(Tiers.IRON, 3, -2.4F, new Item.Properties())); // IRON_SWORD
    public static final Item f_42388_ = register("diamond_sword", new SwordItem(Tiers.DIAMOND, 3, -2.4F, new Item.Properties())); // DIAMOND_SWORD
    public static final Item f_42412_ = register("arrow", new ArrowItem(new Item.Properties())); // ARROW
    /**
     * Spectral and tipped arrows are plain ArrowItem here, so they create ordinary arrows and
     * count as infinite with Infinity; vanilla gives each its own subclass.
     */
    public static final Item f_42737_ = register("spectral_arrow", new ArrowItem(new Item.Properties())); // SPECTRAL_ARROW
    public static final Item f_42738_ = register("tipped_arrow", new ArrowItem(new Item.Properties())); // TIPPED_ARROW
    public static final Item f_42695_ = register("prismarine_shard", new Item(new Item.Properties())); // PRISMARINE_SHARD
    public static final Item f_42696_ = register("prismarine_crystals", new Item(new Item.Properties())); // PRISMARINE_CRYSTALS

    private static Item register(String name, Item item) {
        return BuiltInRegistries.f_257033_.register(new ResourceLocation("minecraft", name), item);
    }

    public static void bootstrap() {}
}
