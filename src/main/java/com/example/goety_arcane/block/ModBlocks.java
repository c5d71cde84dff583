/*
 * Holds a deferred block register for the goety_arcane namespace with a single block entry, which
 * is created only once BLOCKS is registered on a mod event bus.
 */
package com.example.goety_arcane.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "goety_arcane");

    /**
     * The supplier runs during registration rather than at class load, so calling get on this
     * object earlier fails.
     */
    public static final RegistryObject<Block> HOLLOW_YELLOW_SKY =
            BLOCKS.register("hollow_yellow_sky",
                    () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(3F, 6F).m_60918_(SoundType.f_56742_).m_60999_()));


}
