// Stand-in for Goety (config): servant attribute settings at their default values.
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class AttributesConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.DoubleValue BlazeServantHealth = BUILDER.defineInRange("blazeServantHealth", 20.0, 1.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue BlazeServantArmor = BUILDER.defineInRange("blazeServantArmor", 0.0, 0.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue BlazeServantMeleeDamage = BUILDER.defineInRange("blazeServantMeleeDamage", 6.0, 0.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue BlazeServantRangeDamage = BUILDER.defineInRange("blazeServantRangeDamage", 5.0, 0.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue MiniGhastHealth = BUILDER.defineInRange("miniGhastHealth", 10.0, 1.0, Double.MAX_VALUE);
    public static final ForgeConfigSpec.DoubleValue MiniGhastDamage = BUILDER.defineInRange("miniGhastDamage", 4.0, 0.0, Double.MAX_VALUE);
}
