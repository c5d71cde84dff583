// Stand-in for Goety (projectiles): electric orb shot at a target, hurts what it hits.
package com.Polarice3.Goety.common.entities.projectiles;

import com.Polarice3.Goety.common.entities.ModEntityType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class ElectroOrb extends SteamMissile {
    public LivingEntity target;

    public ElectroOrb(EntityType<? extends ElectroOrb> type, Level level) {
        super(type, level);
    }

    public ElectroOrb(Level level, LivingEntity shooter, LivingEntity target) {
        super(ModEntityType.ELECTRO_ORB.get(), level);
        this.m_5602_(shooter);
        this.target = target;
        this.m_6034_(shooter.m_20185_(), shooter.m_20188_(), shooter.m_20189_());
    }
}
