// Stand-in for Minecraft 1.20.1 (client render): keeps the registered item properties; a frame reads those of the held item.
package net.minecraft.client.renderer.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static void register(Item item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, function);
    }

    public static Map<ResourceLocation, ClampedItemPropertyFunction> all(Item item) {
        return PROPERTIES.getOrDefault(item, Map.of());
    }
}
