// Stand-in for Minecraft Forge 1.20.1 (FML): a registered config spec of a mod.
package net.minecraftforge.fml.config;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * A record here, so the accessors are type(), spec() and modId(), not Forge's getType() style
 * getters.
 */
public record ModConfig(Type type, ForgeConfigSpec spec, String modId) {
    public enum Type { COMMON, CLIENT, SERVER }
}
