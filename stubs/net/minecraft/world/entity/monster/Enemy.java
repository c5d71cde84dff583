// Stand-in for Minecraft 1.20.1 (host): marker for hostile creatures.
package net.minecraft.world.entity.monster;

public interface Enemy { }
