// Stand-in for Goety (crafting): a ritual recipe: its ritual type (a goety:ritual_factory id) and its result.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.Polarice3.Goety.common.ritual.Ritual;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class RitualRecipe {
    private final ResourceLocation ritualType;
    private final ItemStack result;

    public RitualRecipe(ResourceLocation ritualType, ItemStack result) {
        this.ritualType = ritualType;
        this.result = result;
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) { // getResultItem
        return this.result;
    }

    public Ritual getRitual() {
        ModRitualFactory factory = BuiltInRegistries.lookup(ResourceKey.<ModRitualFactory>m_135788_(Goety.location("ritual_factory"))).m_7745_(this.ritualType);
        return factory != null ? factory.create(this) : new Ritual(this);
    }
}
