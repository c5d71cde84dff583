// Stand-in for Minecraft Forge 1.20.1 (event bus): listener priorities, highest first.
package net.minecraftforge.eventbus.api;

public enum EventPriority { HIGHEST, HIGH, NORMAL, LOW, LOWEST }
