// Stand-in for Goety (blocks): the pedestal's block entity, one item slot offered as the item handler capability.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.ItemStackHandler;

public class PedestalBlockEntity extends BlockEntity {
    protected final ItemStackHandler handler = new ItemStackHandler(1) {
        @Override
        public int getSlotLimit(int slot) {
            return 1;
        }
    };

    public PedestalBlockEntity(BlockPos pos, BlockState state) {
        this(ModBlocks.PEDESTAL_ENTITY.get(), pos, state);
    }

    protected PedestalBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        // Only the side-less overload is overridden, so a Forge lookup that names a side gets no
        // item handler from this stub.
        return cap == ForgeCapabilities.ITEM_HANDLER ? LazyOptional.of(() -> this.handler).cast() : super.getCapability(cap);
    }
}
