// Stand-in for Goety (items): the Goety items the mod names, registered under goety:<name>.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final RegistryObject<Item> OMINOUS_STAFF = reg("ominous_staff", new DarkWand(SpellType.ILL));
    public static final RegistryObject<Item> NECRO_STAFF = reg("necro_staff", new DarkWand(SpellType.NECROMANCY));
    public static final RegistryObject<Item> NETHER_STAFF = reg("nether_staff", new DarkWand(SpellType.NETHER));
    public static final RegistryObject<Item> WIND_STAFF = reg("wind_staff", new DarkWand(SpellType.WIND));
    public static final RegistryObject<Item> STORM_STAFF = reg("storm_staff", new DarkWand(SpellType.STORM));
    public static final RegistryObject<Item> GEO_STAFF = reg("geo_staff", new DarkWand(SpellType.GEOMANCY));
    public static final RegistryObject<Item> WILD_STAFF = reg("wild_staff", new DarkWand(SpellType.WILD));
    public static final RegistryObject<Item> VOID_STAFF = reg("void_staff", new DarkWand(SpellType.VOID));
    public static final RegistryObject<Item> MISTRAL_SCROLL = reg("mistral_scroll", new Item(new Item.Properties().m_41487_(1)));
    public static final RegistryObject<Item> HUNGRY_DAGGER = reg("hungry_dagger", new Item(new Item.Properties().m_41503_(250)));
    public static final RegistryObject<Item> FANGED_DAGGER = reg("fanged_dagger", new Item(new Item.Properties().m_41503_(250)));
    public static final RegistryObject<Item> DARK_CHESTPLATE = reg("dark_chestplate", new Item(new Item.Properties().m_41503_(240)));
    public static final RegistryObject<Item> DARK_LEGGINGS = reg("dark_leggings", new Item(new Item.Properties().m_41503_(225)));
    public static final RegistryObject<Item> BLACK_IRON_CHESTPLATE = reg("black_iron_chestplate", new Item(new Item.Properties().m_41503_(400)));
    public static final RegistryObject<Item> BLACK_IRON_LEGGINGS = reg("black_iron_leggings", new Item(new Item.Properties().m_41503_(375)));

    public static void bootstrap() {}

    private static RegistryObject<Item> reg(String name, Item item) {
        BuiltInRegistries.ITEM.register(Goety.location(name), item);
        return RegistryObject.of(Goety.location(name), item);
    }
}
