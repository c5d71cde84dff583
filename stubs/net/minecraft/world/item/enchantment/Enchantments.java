// Stand-in for Minecraft 1.20.1 (host): the vanilla enchantments the mod names, registered under minecraft ids.
package net.minecraft.world.item.enchantment;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;

public class Enchantments {
    private static final EquipmentSlot[] ARMOR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};
    private static final EquipmentSlot[] MAIN = {EquipmentSlot.MAINHAND};
    /**
     * Each entry is a plain Enchantment here, so every one reports a max level of 1; vanilla
     * builds them from subclasses such as ProtectionEnchantment and DamageEnchantment, several
     * with higher limits.
     */
    public static final Enchantment f_44965_ = register("protection", Enchantment.Rarity.COMMON, EnchantmentCategory.ARMOR, ARMOR); // ALL_DAMAGE_PROTECTION
    /**
     * Categorised as ARMOR here; vanilla's thorns uses ARMOR_CHEST.
     */
    public static final Enchantment f_44972_ = register("thorns", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.ARMOR, ARMOR); // THORNS
    public static final Enchantment f_44977_ = register("sharpness", Enchantment.Rarity.COMMON, EnchantmentCategory.WEAPON, MAIN); // SHARPNESS
    public static final Enchantment f_44978_ = register("smite", Enchantment.Rarity.UNCOMMON, EnchantmentCategory.WEAPON, MAIN); // SMITE
    public static final Enchantment f_44982_ = register("looting", Enchantment.Rarity.RARE, EnchantmentCategory.WEAPON, MAIN); // MOB_LOOTING
    public static final Enchantment f_44988_ = register("power", Enchantment.Rarity.COMMON, EnchantmentCategory.BOW, MAIN); // POWER_ARROWS
    public static final Enchantment f_44989_ = register("punch", Enchantment.Rarity.RARE, EnchantmentCategory.BOW, MAIN); // PUNCH_ARROWS
    public static final Enchantment f_44990_ = register("flame", Enchantment.Rarity.RARE, EnchantmentCategory.BOW, MAIN); // FLAMING_ARROWS
    public static final Enchantment f_44952_ = register("infinity", Enchantment.Rarity.VERY_RARE, EnchantmentCategory.BOW, MAIN); // INFINITY_ARROWS

    private static Enchantment register(String name, Enchantment.Rarity rarity, EnchantmentCategory category, EquipmentSlot[] slots) {
        return BuiltInRegistries.ENCHANTMENT.register(new ResourceLocation("minecraft", name), new Enchantment(rarity, category, slots));
    }

    public static void bootstrap() {}
}
