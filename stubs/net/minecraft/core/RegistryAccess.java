// Stand-in for Minecraft 1.20.1 (host): access to the registry stores.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess BUILTIN = new RegistryAccess();

    public <T> Registry<T> m_175515_(ResourceKey<? extends Registry<T>> key) { return BuiltInRegistries.lookup(key); } // registryOrThrow
}
