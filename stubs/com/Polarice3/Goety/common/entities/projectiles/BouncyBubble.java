// Stand-in for Goety (projectiles): bouncy bubble shot, hurts what it hits.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BouncyBubble extends SteamMissile {
    public BouncyBubble(EntityType<? extends BouncyBubble> type, Level level) {
        super(type, level);
    }

    public BouncyBubble(double x, double y, double z, double vx, double vy, double vz, Level level) {
        super(ModEntityType.BOUNCY_BUBBLE.get(), level);
        this.m_6034_(x, y, z);
        this.m_6686_(vx, vy, vz, 1.0F, 0.0F);
    }
}
