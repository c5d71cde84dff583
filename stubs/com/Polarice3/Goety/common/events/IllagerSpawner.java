// Stand-in for Goety (events): Goety's illager patrol spawner; spawning its patrols is Goety content, left out.
package com.Polarice3.Goety.common.events;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;

public class IllagerSpawner {
    public int forceSpawn(ServerLevel level, Player player, ServerLevel overworld) {
        return 0;
    }
}
