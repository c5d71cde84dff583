// Stand-in for Goety (utils): finds free ground positions for summons.
package com.Polarice3.Goety.utils;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class BlockFinder {
    public static boolean canBeReplaced(Level level, BlockPos pos) {
        return level.m_8055_(pos).m_60795_();
    }

    public static double moveDownToGround(Entity entity) {
        Level level = entity.m_9236_();
        BlockPos pos = entity.m_20183_();
        while (pos.m_123342_() > level.m_141937_() && canBeReplaced(level, pos.m_7495_())) {
            pos = pos.m_7495_();
        }
        return Math.min(entity.m_20186_(), pos.m_123342_());
    }

    private static BlockPos groundPos(Level level, BlockPos pos) {
        BlockPos ground = pos;
        for (int i = 0; i < 16 && !canBeReplaced(level, ground); i++) {
            ground = ground.m_7494_();
        }
        while (ground.m_123342_() > level.m_141937_() && canBeReplaced(level, ground.m_7495_())) {
            ground = ground.m_7495_();
        }
        return ground;
    }

    public static BlockPos SummonPosition(LivingEntity caster, BlockPos pos) {
        return groundPos(caster.m_9236_(), pos);
    }

    public static BlockPos SummonRadius(BlockPos pos, Entity summoned, Level level) {
        RandomSource random = level.m_213780_();
        return groundPos(level, pos.m_7918_(random.m_188503_(9) - 4, 0, random.m_188503_(9) - 4));
    }

    public static BlockPos SummonWaterRadius(LivingEntity caster, Level level) {
        RandomSource random = level.m_213780_();
        return caster.m_20183_().m_7918_(random.m_188503_(5) - 2, random.m_188503_(3) - 1, random.m_188503_(5) - 2);
    }
}
