// Stand-in for Iron's Spells 'n Spellbooks (items): the items the mod names, registered under irons_spellbooks:<name>.
package io.redspace.ironsspellbooks.registries;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class ItemRegistry {
    public static final RegistryObject<Item> NATURE_UPGRADE_ORB = reg("nature_upgrade_orb");
    public static final RegistryObject<Item> ENDER_UPGRADE_ORB = reg("ender_upgrade_orb");
    public static final RegistryObject<Item> PLAGUED_HELMET = reg("plagued_helmet");
    public static final RegistryObject<Item> PLAGUED_BOOT = reg("plagued_boot");
    public static final RegistryObject<Item> SHADOWWALKER_HELMET = reg("shadowwalker_helmet");
    public static final RegistryObject<Item> SHADOWWALKER_BOOTS = reg("shadowwalker_boots");

    public static void bootstrap() {}

    private static RegistryObject<Item> reg(String name) {
        ResourceLocation id = new ResourceLocation("irons_spellbooks", name);
        // Each entry here is a plain Item with default properties; in Iron's Spells the helmets
        // and boots are armor items.
        Item item = new Item(new Item.Properties());
        BuiltInRegistries.ITEM.register(id, item);
        return RegistryObject.of(id, item);
    }
}
