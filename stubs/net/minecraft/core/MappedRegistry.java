// Stand-in for Minecraft 1.20.1 (host): map-backed registry, insertion ordered.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.*;

public class MappedRegistry<T> implements Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) { this.key = key; }

    /**
     * Never refuses a write; the game's registry throws once it is frozen.
     */
    public T register(ResourceLocation id, T value) {
        T old = byId.put(id, value);
        if (old != null) byValue.remove(old);
        byValue.put(value, id);
        return value;
    }

    @Override public T m_7745_(ResourceLocation id) { return id == null ? null : byId.get(id); }
    @Override public ResourceLocation m_7981_(T value) { return byValue.get(value); }
    @Override public Set<ResourceLocation> m_6566_() { return Collections.unmodifiableSet(byId.keySet()); }
    @Override public boolean containsKey(ResourceLocation id) { return byId.containsKey(id); }
    @Override public ResourceKey<? extends Registry<T>> m_123023_() { return key; }
    @Override public Iterator<T> iterator() { return Collections.unmodifiableCollection(byId.values()).iterator(); }
}
