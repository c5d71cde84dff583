// Stand-in for Minecraft 1.20.1 (client render): held-item renderer handle given to item layers.
package net.minecraft.client.renderer;

public class ItemInHandRenderer {
}
