// Stand-in for Minecraft 1.20.1 (host): path node kinds.
package net.minecraft.world.level.pathfinder;

public enum BlockPathTypes { OPEN, WATER, LAVA, DANGER_FIRE, DAMAGE_FIRE }
