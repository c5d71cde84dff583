// Stand-in for Minecraft 1.20.1 (host): accelerating projectile (fireball kind) that flies straight and hits by touch.
package net.minecraft.world.entity.projectile;

import javax.annotation.Nullable;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractHurtingProjectile extends Projectile {
    public double f_36813_, f_36814_, f_36815_; // xPower, yPower, zPower

    protected AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, Level level) { super(type, level); }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, double x, double y, double z, double dx, double dy, double dz, Level level) {
        this(type, level);
        m_7678_(x, y, z, m_146908_(), m_146909_());
        double d = Math.sqrt(dx * dx + dy * dy + dz * dz);
        if (d != 0.0D) { f_36813_ = dx / d * 0.1D; f_36814_ = dy / d * 0.1D; f_36815_ = dz / d * 0.1D; }
    }

    public AbstractHurtingProjectile(EntityType<? extends AbstractHurtingProjectile> type, LivingEntity shooter, double dx, double dy, double dz, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20186_(), shooter.m_20189_(), dx, dy, dz, level);
        m_5602_(shooter);
        m_146922_(shooter.m_146908_());
        m_146926_(shooter.m_146909_());
    }

    protected float m_6884_() { return 0.95F; } // getInertia
    protected boolean m_5931_() { return true; } // shouldBurn
    @Nullable protected ParticleOptions m_5967_() { return null; } // getTrailParticle

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        if (m_5931_()) m_20254_(1);
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        // The projectile flies on after its owner is removed. Minecraft discards it then, or when
        // its chunk is unloaded.
        if (m_213877_()) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Inertia stays the same in water. Minecraft uses 0.8 there.
        m_20256_(v.m_82520_(f_36813_, f_36814_, f_36815_).m_82490_(m_6884_()));
        m_37283_();
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        super.m_7380_(tag);
        // Power is saved as three named doubles. Minecraft writes one list under power instead.
        tag.m_128347_("xPower", f_36813_);
        tag.m_128347_("yPower", f_36814_);
        tag.m_128347_("zPower", f_36815_);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        f_36813_ = tag.m_128459_("xPower");
        f_36814_ = tag.m_128459_("yPower");
        f_36815_ = tag.m_128459_("zPower");
    }
}
