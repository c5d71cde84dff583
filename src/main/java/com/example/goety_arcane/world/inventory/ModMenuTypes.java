/*
 * Registers the test_book menu type, whose factory rebuilds a TestBookContainer on the receiving
 * side from the window id, player inventory and two integers read from the extra data sent with
 * the menu.
 */
package com.example.goety_arcane.world.inventory;

import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
            DeferredRegister.create(ForgeRegistries.MENU_TYPES, "goety_arcane");

    public static final RegistryObject<MenuType<TestBookContainer>> TEST_BOOK =
            MENU_TYPES.register("test_book",
                    () -> IForgeMenuType.create((id, inv, data) -> {
                        // The two reads must follow the order the data was written: slot first,
                        // then tier; reversing them would swap the two values.
                        int slot = data.m_130242_();
                        int tier = data.m_130242_();
                        return new TestBookContainer(id, inv, slot, tier);
                    }));
}
