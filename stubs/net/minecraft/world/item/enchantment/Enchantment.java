// Stand-in for Minecraft 1.20.1 (host): enchantment kind.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.entity.EquipmentSlot;

public class Enchantment {
    /**
     * Ignores all three arguments; vanilla stores them.
     */
    public Enchantment(Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {}

    public int m_6586_() { return 1; } // getMaxLevel

    public enum Rarity { COMMON, UNCOMMON, RARE, VERY_RARE }
}
