// Stand-in for Minecraft Forge 1.20.1 (capabilities): a named capability token.
package net.minecraftforge.common.capabilities;

public class Capability<T> {}
