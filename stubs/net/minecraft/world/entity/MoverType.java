// Stand-in for Minecraft 1.20.1 (host): cause of an entity move.
package net.minecraft.world.entity;

public enum MoverType { SELF, PLAYER, PISTON, SHULKER_BOX, SHULKER }
