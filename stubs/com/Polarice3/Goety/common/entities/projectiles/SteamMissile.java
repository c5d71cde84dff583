// Stand-in for Goety (projectiles): steam missile, hurts what it hits and vanishes.
package com.Polarice3.Goety.common.entities.projectiles;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;

public class SteamMissile extends WaterHurtingProjectile {
    private static final ResourceLocation TEXTURE = new ResourceLocation("goety", "textures/entity/projectiles/steam_missile.png");
    public float extraDamage;

    public SteamMissile(EntityType<? extends SteamMissile> type, Level level) {
        super(type, level);
    }

    // onHitEntity
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_ && result.m_82443_() instanceof LivingEntity target && target != this.m_19749_()) {
            target.m_6469_(this.m_269291_().m_268998_(DamageTypes.MAGIC, this, this.m_19749_()), 4.0F + this.extraDamage);
        }
    }

    public ResourceLocation getResourceLocation() {
        return TEXTURE;
    }

    public void setExtraDamage(float damage) {
        this.extraDamage = damage;
    }

    // onHit
    protected void m_6532_(HitResult result) {
        super.m_6532_(result);
        if (!this.m_9236_().f_46443_) this.m_146870_();
    }
}
