// Stand-in for Minecraft 1.20.1 (host): arrow flight (gravity, drag), entity damage and sticking in the ground.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    public boolean f_36703_; // inGround
    public Pickup f_36705_ = Pickup.DISALLOWED; // pickup
    private double baseDamage = 2.0D;
    private int knockback;
    private boolean crit;
    private int life;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) { super(type, level); }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    public void m_36781_(double d) { baseDamage = d; } // setBaseDamage
    public double m_36789_() { return baseDamage; } // getBaseDamage
    public void m_36735_(int k) { knockback = k; } // setKnockback
    public int m_150123_() { return knockback; } // getKnockback
    public void m_36762_(boolean c) { crit = c; } // setCritArrow
    public boolean m_36792_() { return crit; } // isCritArrow
    protected ItemStack m_7941_() { return ItemStack.f_41583_; } // getPickupItem
    protected void m_7761_(LivingEntity target) { } // doPostHurtEffects

    @Override
    public void m_8119_() { // tick
        super.m_8119_();
        // The arrow stays stuck even if its block is removed. Minecraft's arrows start falling
        // then.
        if (f_36703_) { if (++life >= 1200) m_146870_(); return; }
        HitResult hit = ProjectileUtil.m_278158_(this, this::m_5603_);
        if (hit.m_6662_() != HitResult.Type.MISS) m_6532_(hit);
        if (m_213877_() || f_36703_) return;
        Vec3 v = m_20184_();
        m_6034_(m_20185_() + v.f_82479_, m_20186_() + v.f_82480_, m_20189_() + v.f_82481_);
        // Drag stays 0.99 in water. Minecraft uses the arrow's water inertia there, 0.6 by
        // default.
        v = v.m_82490_(0.99);
        if (!m_20068_()) v = v.m_82520_(0, -0.05, 0);
        m_20256_(v);
        m_37283_();
    }

    @Override
    protected void m_5790_(EntityHitResult result) { // onHitEntity
        Entity target = result.m_82443_();
        int damage = (int) Math.ceil(Math.min(m_20184_().m_82553_() * baseDamage, Integer.MAX_VALUE));
        if (crit) damage += f_19796_.m_188503_(damage / 2 + 2);
        Entity owner = m_19749_();
        DamageSource source = m_269291_().m_269418_(this, owner == null ? this : owner);
        if (m_6060_()) target.m_20254_(5);
        if (target.m_6469_(source, damage)) {
            if (target instanceof LivingEntity living) {
                if (knockback > 0) {
                    Vec3 push = m_20184_().m_82542_(1, 0, 1).m_82541_().m_82490_(knockback * 0.6);
                    living.m_5997_(push.f_82479_, 0.1, push.f_82481_);
                }
                m_7761_(living);
            }
            // Any accepted hit removes the arrow. Minecraft lets it pierce as many targets as its
            // pierce level allows.
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
            m_146922_(m_146908_() + 180.0F);
        }
    }

    @Override
    protected void m_8060_(BlockHitResult result) { // onHitBlock
        m_146884_(result.m_82450_());
        m_20256_(Vec3.f_82478_);
        f_36703_ = true;
        crit = false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) { // addAdditionalSaveData
        // life is not saved, so a grounded arrow's 1200-tick despawn count restarts on load.
        // Minecraft saves it.
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
        tag.m_128379_("crit", crit);
    }

    @Override
    protected void m_7378_(CompoundTag tag) { // readAdditionalSaveData
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        f_36705_ = Pickup.values()[Math.max(0, Math.min(2, tag.m_128451_("pickup")))];
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
        crit = tag.m_128471_("crit");
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}
