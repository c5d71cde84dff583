// Stand-in for Minecraft 1.20.1 (host): a block kind with its default state.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);

    public Block(BlockBehaviour.Properties properties) { super(properties); }

    public final BlockState m_49966_() { return defaultState; } // defaultBlockState
    /**
     * Looks the item up by the block's registry id, whereas the game uses its block-to-item map.
     */
    @Override public Item m_5456_() { return BuiltInRegistries.ITEM.m_7745_(BuiltInRegistries.BLOCK.m_7981_(this)); } // asItem

    @Override public String toString() {
        ResourceLocation id = BuiltInRegistries.BLOCK.m_7981_(this);
        return id == null ? super.toString() : id.toString();
    }
}
