/*
 * Declares a Forge config spec holding one integer setting, ranged 0 to 100 with default 20, and
 * registers that spec as a common config when init is called.
 */
package com.example.goety_arcane;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;

public class GoetyConfig {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    // General Settings
    public static final ForgeConfigSpec.IntValue APOSTLE_NETHER_DAMAGE_REDUCTION = BUILDER
            .comment("Percentage damage reduction for Apostle/StormBoss when in Nether Wind mode")
            .defineInRange("apostleNetherDamageReduction", 20, 0, 100);

    /**
     * Static fields initialise top to bottom, so every define call must sit above this build or it
     * is left out of SPEC.
     */
    public static final ForgeConfigSpec SPEC = BUILDER.build();

    public static void init() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, SPEC);
    }
}
