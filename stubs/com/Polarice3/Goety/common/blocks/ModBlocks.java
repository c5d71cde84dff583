// Stand-in for Goety (blocks): the dark altar and pedestal blocks and their block entity types, registered under goety:<name>.
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.blocks.entities.PedestalBlockEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {
    public static final RegistryObject<Block> DARK_ALTAR = block("dark_altar", new AltarBlock(true));
    public static final RegistryObject<Block> PEDESTAL = block("pedestal", new AltarBlock(false));
    public static final RegistryObject<BlockEntityType<DarkAltarBlockEntity>> DARK_ALTAR_ENTITY =
            blockEntity("dark_altar", BlockEntityType.Builder.m_155273_(DarkAltarBlockEntity::new, DARK_ALTAR.get()).m_58966_(null));
    public static final RegistryObject<BlockEntityType<PedestalBlockEntity>> PEDESTAL_ENTITY =
            blockEntity("pedestal", BlockEntityType.Builder.m_155273_(PedestalBlockEntity::new, PEDESTAL.get()).m_58966_(null));

    public static void bootstrap() {}

    private static RegistryObject<Block> block(String name, Block block) {
        BuiltInRegistries.BLOCK.register(Goety.location(name), block);
        BuiltInRegistries.ITEM.register(Goety.location(name), new BlockItem(block, new Item.Properties()));
        return RegistryObject.of(Goety.location(name), block);
    }

    private static <T extends BlockEntity> RegistryObject<BlockEntityType<T>> blockEntity(String name, BlockEntityType<T> type) {
        BuiltInRegistries.BLOCK_ENTITY_TYPE.register(Goety.location(name), type);
        return RegistryObject.of(Goety.location(name), type);
    }

    static class AltarBlock extends Block implements EntityBlock {
        private final boolean altar;

        AltarBlock(boolean altar) {
            super(BlockBehaviour.Properties.m_284310_().m_60913_(3.0F, 9.0F));
            this.altar = altar;
        }

        @Override
        public BlockEntity m_142194_(BlockPos pos, BlockState state) { // newBlockEntity
            return this.altar ? new DarkAltarBlockEntity(pos, state) : new PedestalBlockEntity(pos, state);
        }

        @Override
        public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { // use
            // The pedestal always passes here, so a click neither puts an item on it nor takes one
            // off. Goety's pedestal holds an item placed on it by hand.
            return this.altar && level.m_7702_(pos) instanceof DarkAltarBlockEntity altar ? altar.use(player, hand) : InteractionResult.PASS;
        }

        @Override
        public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) { // getTicker
            return this.altar ? (l, p, s, be) -> ((DarkAltarBlockEntity) be).tick() : null;
        }
    }
}
