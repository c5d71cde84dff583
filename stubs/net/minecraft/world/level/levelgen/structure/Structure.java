// Stand-in for Minecraft 1.20.1 (host): a world structure kind.
package net.minecraft.world.level.levelgen.structure;

public abstract class Structure {
}
