// Stand-in for Minecraft 1.20.1 (host): registry of named objects.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.Set;

public interface Registry<T> extends Iterable<T> {
    T m_7745_(ResourceLocation id); // get
    ResourceLocation m_7981_(T value); // getKey
    Set<ResourceLocation> m_6566_(); // keySet
    boolean containsKey(ResourceLocation id);
    ResourceKey<? extends Registry<T>> m_123023_(); // key
    default T get(ResourceLocation id) { return m_7745_(id); }
}
