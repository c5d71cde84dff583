// Stand-in for Minecraft 1.20.1 (host): server-side level access handed to finalizeSpawn.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel m_6018_(); // getLevel
}
