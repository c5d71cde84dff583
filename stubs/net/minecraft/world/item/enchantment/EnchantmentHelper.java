// Stand-in for Minecraft 1.20.1 (host): reads and writes enchantment levels in an item's tag.
package net.minecraft.world.item.enchantment;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    @Nullable public static ResourceLocation m_182432_(Enchantment ench) { return BuiltInRegistries.ENCHANTMENT.m_7981_(ench); } // getEnchantmentId

    public static CompoundTag m_182443_(@Nullable ResourceLocation id, int level) { // storeEnchantment
        CompoundTag t = new CompoundTag();
        t.m_128359_("id", String.valueOf(id));
        t.m_128376_("lvl", (short) level);
        return t;
    }

    public static int m_44843_(Enchantment ench, ItemStack stack) { // getItemEnchantmentLevel
        if (stack.m_41619_()) return 0;
        String id = String.valueOf(m_182432_(ench));
        for (Tag t : stack.m_41785_()) {
            CompoundTag c = (CompoundTag) t;
            // Ids must match as exact strings and levels come back unclamped; vanilla parses ids
            // and clamps levels to 0 to 255.
            if (id.equals(c.m_128461_("id"))) return c.m_128451_("lvl");
        }
        return 0;
    }
}
