// Stand-in for Minecraft 1.20.1 (host): pathfinding mob; no home restriction is ever set here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public abstract class PathfinderMob extends Mob {
    protected PathfinderMob(EntityType<? extends PathfinderMob> type, Level level) { super(type, level); }

    public boolean m_21533_() { return true; } // isWithinRestriction
    public BlockPos m_21534_() { return m_20183_(); } // getRestrictCenter
}
