// Stand-in for Goety (config): spell settings at their default values.
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class SpellConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.IntValue CycloneCost = BUILDER.defineInRange("cycloneCost", 24, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue CycloneCoolDown = BUILDER.defineInRange("cycloneCoolDown", 100, 0, 72000);
    public static final ForgeConfigSpec.IntValue BombardmentCost = BUILDER.defineInRange("bombardmentCost", 8, 0, Integer.MAX_VALUE);
    public static final ForgeConfigSpec.IntValue BombardmentChargeUp = BUILDER.defineInRange("bombardmentChargeUp", 10, 0, 72000);
    public static final ForgeConfigSpec.IntValue BombardmentDuration = BUILDER.defineInRange("bombardmentDuration", 5, 0, 72000);
    public static final ForgeConfigSpec.IntValue BombardmentShots = BUILDER.defineInRange("bombardmentShots", 6, 0, 100);
    public static final ForgeConfigSpec.IntValue BombardmentCoolDown = BUILDER.defineInRange("bombardmentCoolDown", 100, 0, 72000);
    public static final ForgeConfigSpec.DoubleValue SpellDamageMultiplier = BUILDER.defineInRange("spellDamageMultiplier", 1.0, 0.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue LavaballDamage = BUILDER.defineInRange("lavaballDamage", 6.0, 0.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue UpdraftBlastDamage = BUILDER.defineInRange("updraftBlastDamage", 5.0, 0.0, Double.MAX_VALUE);
}
