// Stand-in for Goety (config): mob settings at their default values.
package com.Polarice3.Goety.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class MobsConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    public static final ForgeConfigSpec.BooleanValue BlazeServantTexture = BUILDER.define("blazeServantTexture", true);
}
