// Stand-in for Minecraft Forge 1.20.1 (registries): IForgeRegistry over the shared vanilla store of its kind.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final Registry<V> store;

    public ForgeRegistry(Registry<V> store) { this.store = store; }

    @Override public ResourceKey<? extends Registry<V>> getRegistryKey() { return store.m_123023_(); }
    @Override public V getValue(ResourceLocation key) { return store.m_7745_(key); }
    @Override public ResourceLocation getKey(V value) { return store.m_7981_(value); }
    @Override public boolean containsKey(ResourceLocation key) { return store.containsKey(key); }
    @Override public void register(ResourceLocation key, V value) { ((MappedRegistry<V>) store).register(key, value); }
    @Override public Iterator<V> iterator() { return store.iterator(); }

    @Override
    public Collection<V> getValues() {
        Collection<V> values = new ArrayList<>();
        store.forEach(values::add);
        return values;
    }
}
