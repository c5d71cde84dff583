/*
 * A soul bolt that, after its parent's impact handling, spawns an updraft blast at its own
 * position on the server, owned by the shooter when that shooter is a living entity.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import com.Polarice3.Goety.config.SpellConfig;
import com.Polarice3.Goety.utils.WandUtil;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class WindSoulBolt extends SoulBolt {

    public WindSoulBolt(double pX, double pY, double pZ, double pXPower, double pYPower, double pZPower, Level pLevel) {
        super(pX, pY, pZ, pXPower, pYPower, pZPower, pLevel);
    }

    // On impact, also spawns an updraft blast at the hit position
    @Override
    protected void m_6532_(HitResult result) {
        // The parent's impact logic runs first, then the blast is added.
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_ && this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity owner = this.m_19749_();
            UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), serverLevel);
            if (owner instanceof LivingEntity living) {
                blast.setOwner(living);
            }
            // Configured updraft damage scaled by the wand multiplier; a config of 5.0 and
            // multiplier of 1.5 give 7.5, while the area stays fixed at 1.0.
            float damage = SpellConfig.UpdraftBlastDamage.get().floatValue() * WandUtil.damageMultiply();
            blast.setDamage(damage);
            blast.setAreaOfEffect(1.0F);
            // Uses the bolt's position at impact rather than the hit result's location.
            blast.m_146884_(this.m_20182_());
            serverLevel.m_7967_(blast);
        }
    }
}
