// Stand-in for Minecraft 1.20.1 (host): a block in the world (no properties kept).
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) { this.block = block; }

    public Block m_60734_() { return block; } // getBlock
    public Block getBlock() { return block; }
    public boolean m_60795_() { return block.f_60439_.isAir; } // isAir
    public FluidState m_60819_() { return block.f_60439_.fluid.m_76145_(); } // getFluidState
    public FluidState getFluidState() { return m_60819_(); }
    public boolean m_280555_() { return !m_60795_() && m_60819_().m_76178_() && block.f_60439_.hasCollision; } // blocksMotion
    @Override public String toString() { return "Block{" + block + "}"; }
}
