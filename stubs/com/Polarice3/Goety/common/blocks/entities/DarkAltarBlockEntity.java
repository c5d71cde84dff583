// Stand-in for Goety (blocks): the dark altar's block entity; a ritual takes the item in its slot and finishes at once.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class DarkAltarBlockEntity extends PedestalBlockEntity {
    public final LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(() -> this.handler);

    public DarkAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.DARK_ALTAR_ENTITY.get(), pos, state);
    }

    public void startRitual(Player player, RitualRecipe recipe) {
        ItemStack activationItem = this.handler.extractItem(0, 1, false);
        if (!activationItem.m_41619_()) {
            recipe.getRitual().finish(this.m_58904_(), this.m_58899_(), this, player, activationItem);
        }
    }
}
