// Stand-in for Minecraft 1.20.1 (host): per-position block data.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

public class BlockEntity {
    protected final BlockEntityType<?> f_58857_; // type
    protected Level f_58858_; // level
    protected final BlockPos f_58859_; // worldPosition
    private BlockState blockState;

    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.f_58857_ = type;
        this.f_58859_ = pos.m_7949_();
        this.blockState = state;
    }

    public Level m_58904_() { return f_58858_; } // getLevel
    public void m_142339_(Level level) { this.f_58858_ = level; } // setLevel
    public BlockPos m_58899_() { return f_58859_; } // getBlockPos
    public BlockEntityType<?> m_58903_() { return f_58857_; } // getType
    /**
     * Does nothing here, whereas the game marks the chunk for saving and notifies comparators.
     */
    public void m_6596_() {} // setChanged
    public <T> LazyOptional<T> getCapability(Capability<T> cap) { return LazyOptional.empty(); }
}
