// Stand-in for Minecraft Forge 1.20.1 (FML): logical side of a tick or event.
package net.minecraftforge.fml;

public enum LogicalSide { CLIENT, SERVER }
