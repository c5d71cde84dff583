// Stand-in for Minecraft 1.20.1 (host): the vanilla blocks the flat world is made of (and lava and rails), registered under their ids.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public final class Blocks {
    public static final Block f_50016_ = register("air", true, null); // AIR
    public static final Block f_50069_ = register("stone", false, null); // STONE
    public static final Block f_50440_ = register("grass_block", false, null); // GRASS_BLOCK
    public static final Block f_50752_ = register("bedrock", false, null); // BEDROCK
    public static final Block f_49990_ = register("water", false, Fluids.f_76193_); // WATER
    public static final Block f_49991_ = register("lava", false, Fluids.f_76195_); // LAVA
    public static final Block f_50156_ = BuiltInRegistries.BLOCK.register(new ResourceLocation("rail"), new Block(BlockBehaviour.Properties.m_284310_().m_60910_())); // RAIL

    private static Block register(String id, boolean air, Fluid fluid) {
        BlockBehaviour.Properties p = BlockBehaviour.Properties.m_284310_();
        p.isAir = air;
        if (fluid != null) { p.fluid = fluid; p.hasCollision = false; }
        return BuiltInRegistries.BLOCK.register(new ResourceLocation(id), new Block(p));
    }

    public static void bootstrap() {}
}
