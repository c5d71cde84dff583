// Stand-in for Minecraft 1.20.1 (host): typed key (registry name + location).
package net.minecraft.resources;

import net.minecraft.core.Registry;
import java.util.Objects;

/**
 * Keys are not interned as in Minecraft, so equality compares the registry and location values
 * instead.
 */
public class ResourceKey<T> {
    private static final ResourceLocation ROOT = new ResourceLocation("minecraft", "root");
    private final ResourceLocation registry, location;

    private ResourceKey(ResourceLocation registry, ResourceLocation location) { this.registry = registry; this.location = location; }

    public static <T> ResourceKey<T> m_135785_(ResourceKey<? extends Registry<T>> registryKey, ResourceLocation loc) { return new ResourceKey<>(registryKey.location, loc); } // create
    public static <T> ResourceKey<Registry<T>> m_135788_(ResourceLocation loc) { return new ResourceKey<>(ROOT, loc); } // createRegistryKey
    public ResourceLocation m_135782_() { return location; } // location
    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
    @Override public boolean equals(Object o) { return o instanceof ResourceKey<?> k && k.registry.equals(registry) && k.location.equals(location); }
    @Override public int hashCode() { return Objects.hash(registry, location); }
}
