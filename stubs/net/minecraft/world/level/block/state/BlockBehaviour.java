// Stand-in for Minecraft 1.20.1 (host): block behaviour base with its properties.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

public abstract class BlockBehaviour {
    protected final Properties f_60439_; // properties

    protected BlockBehaviour(Properties properties) { this.f_60439_ = properties; }

    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) { return InteractionResult.PASS; } // use

    public static class Properties {
        public float destroyTime, explosionResistance;
        public SoundType soundType = SoundType.f_56742_;
        public boolean requiresCorrectToolForDrops, hasCollision = true, isAir;
        public Fluid fluid = Fluids.f_76191_;

        public static Properties m_284310_() { return new Properties(); } // of
        /**
         * Stores the resistance as given, whereas the game clamps a negative resistance to zero.
         */
        public Properties m_60913_(float destroyTime, float resistance) { this.destroyTime = destroyTime; this.explosionResistance = resistance; return this; } // strength
        public Properties m_60918_(SoundType sound) { this.soundType = sound; return this; } // sound
        public Properties m_60999_() { this.requiresCorrectToolForDrops = true; return this; } // requiresCorrectToolForDrops
        /**
         * Only turns off collision, whereas the game's noCollission also makes the block
         * non-occluding.
         */
        public Properties m_60910_() { this.hasCollision = false; return this; } // noCollission
    }
}
