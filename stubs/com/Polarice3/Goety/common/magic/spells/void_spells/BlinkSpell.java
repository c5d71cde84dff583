// Stand-in for Goety (spells): plain BlinkSpell of the VOID school, with its teleport spot search.
package com.Polarice3.Goety.common.magic.spells.void_spells;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

public class BlinkSpell extends Spell {
    @Override
    public SpellType getSpellType() {
        return SpellType.VOID;
    }

    public static Vec3 findTeleportLocation(ServerLevel level, LivingEntity caster, float range) {
        Vec3 end = caster.m_20299_(1.0F).m_82549_(caster.m_20252_(1.0F).m_82490_(range));
        BlockPos column = BlockPos.m_274446_(end);
        for (int dy = 8; dy >= -8; dy--) {
            BlockPos feet = column.m_6630_(dy);
            if (!level.m_8055_(feet.m_7495_()).m_60795_() && level.m_8055_(feet).m_60795_() && level.m_8055_(feet.m_7494_()).m_60795_()) {
                return new Vec3(feet.m_123341_() + 0.5, feet.m_123342_(), feet.m_123343_() + 0.5);
            }
        }
        return null;
    }
}
