// Stand-in for Goety (enchantments): Goety's focus enchantments, registered under goety:<name>.
package com.Polarice3.Goety.common.enchantments;

import com.Polarice3.Goety.Goety;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.registries.RegistryObject;

public class ModEnchantments {
    public static final RegistryObject<Enchantment> POTENCY = reg("potency", 5);
    public static final RegistryObject<Enchantment> DURATION = reg("duration", 3);
    public static final RegistryObject<Enchantment> RADIUS = reg("radius", 3);
    public static final RegistryObject<Enchantment> BURNING = reg("burning", 3);
    public static final RegistryObject<Enchantment> VELOCITY = reg("velocity", 3);
    public static final RegistryObject<Enchantment> SOUL_EATER = reg("soul_eater", 5);

    public static void bootstrap() {}

    private static RegistryObject<Enchantment> reg(String name, int maxLevel) {
        Enchantment enchantment = new GoetyEnchantment(maxLevel);
        BuiltInRegistries.ENCHANTMENT.register(Goety.location(name), enchantment);
        return RegistryObject.of(Goety.location(name), enchantment);
    }

    static class GoetyEnchantment extends Enchantment {
        private final int maxLevel;

        GoetyEnchantment(int maxLevel) {
            super(Enchantment.Rarity.COMMON, EnchantmentCategory.BREAKABLE, new EquipmentSlot[]{EquipmentSlot.MAINHAND});
            this.maxLevel = maxLevel;
        }

        @Override
        public int m_6586_() { // getMaxLevel
            return this.maxLevel;
        }
    }
}
