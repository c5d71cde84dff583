// Stand-in for Minecraft 1.20.1 (host): structure lookup; the flat world has no structures.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

public class StructureManager {
    public StructureStart m_220491_(BlockPos pos, TagKey<Structure> tag) { return StructureStart.f_73561_; } // getStructureWithPieceAt
}
