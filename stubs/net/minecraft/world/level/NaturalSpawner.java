// Stand-in for Minecraft 1.20.1 (host): spawn placement checks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public final class NaturalSpawner {
    public static boolean m_47056_(Level level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) { // isValidEmptySpawnBlock
        // Unlike the game, redstone sources and blocks dangerous to the type are not rejected
        // here.
        return !state.m_280555_() && fluid.m_76178_() && state.m_60734_() != net.minecraft.world.level.block.Blocks.f_50156_; // rails prevent spawning inside
    }

    public static boolean isValidEmptySpawnBlock(Level level, BlockPos pos, BlockState state, FluidState fluid, EntityType<?> type) { return m_47056_(level, pos, state, fluid, type); }
}
