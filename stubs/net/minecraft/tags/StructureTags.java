// Stand-in for Minecraft 1.20.1 (host): structure tags the mod checks.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.structure.Structure;

public final class StructureTags {
    public static final TagKey<Structure> f_215889_ = TagKey.m_203882_(Registries.STRUCTURE, new ResourceLocation("village")); // VILLAGE
}
