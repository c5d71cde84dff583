// Stand-in for Minecraft Forge 1.20.1 (FML): physical sides.
package net.minecraftforge.api.distmarker;

public enum Dist { CLIENT, DEDICATED_SERVER }
