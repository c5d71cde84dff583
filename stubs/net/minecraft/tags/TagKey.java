// Stand-in for Minecraft 1.20.1 (host): named tag of a registry; members kept in a static table.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import java.util.*;

public record TagKey<T>(ResourceKey<? extends Registry<T>> f_203867_, ResourceLocation f_203868_) { // registry, location
    /**
     * Members live in this static table filled by add; the game's tags have no add and take
     * members from loaded data.
     */
    private static final Map<TagKey<?>, Set<ResourceLocation>> MEMBERS = new HashMap<>();

    public static <T> TagKey<T> m_203882_(ResourceKey<? extends Registry<T>> registry, ResourceLocation id) { return new TagKey<>(registry, id); } // create

    public TagKey<T> add(String... ids) {
        Set<ResourceLocation> set = MEMBERS.computeIfAbsent(this, k -> new HashSet<>());
        for (String id : ids) set.add(new ResourceLocation(id));
        return this;
    }

    public boolean contains(ResourceLocation id) { return MEMBERS.getOrDefault(this, Set.of()).contains(id); }
    @Override public String toString() { return "#" + f_203868_; }
}
