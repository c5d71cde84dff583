// Stand-in for Minecraft 1.20.1 (host): what the camera is in.
package net.minecraft.world.level.material;

public enum FogType { LAVA, WATER, POWDER_SNOW, NONE }
