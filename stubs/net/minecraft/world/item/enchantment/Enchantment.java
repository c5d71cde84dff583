// Stand-in for Minecraft 1.20.1 (host): enchantment kind.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Enchantment {
    private final Rarity rarity;
    public final EnchantmentCategory f_44672_; // category
    private final EquipmentSlot[] slots;

    public Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        this.rarity = rarity;
        this.f_44672_ = category;
        this.slots = slots;
    }

    public Rarity m_44699_() { return rarity; } // getRarity

    public int m_6586_() { return 1; } // getMaxLevel

    public String m_44704_() { // getDescriptionId
        ResourceLocation id = BuiltInRegistries.ENCHANTMENT.m_7981_(this);
        return id == null ? "enchantment.unregistered" : "enchantment." + id.m_135827_() + "." + id.m_135815_();
    }

    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
}
