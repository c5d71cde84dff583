// Stand-in for Goety (events): Goety's illager patrol spawner; a forced patrol is an envioker leading two conquillagers 24-47 blocks from the player.
package com.Polarice3.Goety.common.events;

import com.Polarice3.Goety.common.entities.ModEntityType;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;

public class IllagerSpawner {
    public int forceSpawn(ServerLevel level, Player player, ServerLevel overworld) {
        RandomSource random = level.m_213780_();
        BlockPos pos = player.m_20183_().m_7918_((24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1), 0, (24 + random.m_188503_(24)) * (random.m_188499_() ? -1 : 1));
        for (int i = 0; i < 3; i++) {
            Mob mob = (i == 0 ? ModEntityType.ENVIOKER : ModEntityType.CONQUILLAGER).get().m_20615_(level);
            BlockPos at = pos.m_7918_(i, 0, 0);
            mob.m_6034_(at.m_123341_() + 0.5, level.m_6924_(null, at.m_123341_(), at.m_123343_()), at.m_123343_() + 0.5);
            mob.m_6518_(level, level.m_6436_(at), MobSpawnType.PATROL, null, null);
            level.m_7967_(mob);
        }
        return 3;
    }
}
