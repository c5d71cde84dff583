/*
 * Electric projectile that damages what it strikes directly, then on any impact bursts into a
 * radius-sized spell explosion, rings of particles, sounds and, when its owner is a living entity,
 * a plus of five shock fires. Damage, extra damage, radius, fire level and the texture frame live
 * in synced entity data so clients read the same values, and save/load copies all but the frame to
 * NBT. Each tick advances the frame and discards the projectile once it has flown for ten seconds'
 * worth of ticks. Which entities it may strike is filtered by owner, the owner's target and
 * alliances before the base rules apply.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.client.particles.CircleExplodeParticleOption;
import com.Polarice3.Goety.client.particles.DustCloudParticleOption;
import com.Polarice3.Goety.client.particles.ModParticleTypes;
import com.Polarice3.Goety.common.entities.projectiles.WaterHurtingProjectile;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.BlockFinder;
import com.Polarice3.Goety.utils.ColorUtil;
import com.Polarice3.Goety.utils.MathHelper;
import com.Polarice3.Goety.utils.MobUtil;
import com.Polarice3.Goety.utils.ModDamageSource;
import com.Polarice3.Goety.utils.ServerParticleUtil;
import com.Polarice3.Goety.utils.SpellExplosion;
import com.Polarice3.Goety.utils.WandUtil;
import com.example.goety_arcane.client.ShockBlastTextures;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

import org.joml.Vector3f;

public class ShockBlast extends WaterHurtingProjectile {
    /**
     * Holds the animation frame index read by getAnimation and advanced every tick.
     */
    private static final EntityDataAccessor<Integer> DATA_TYPE_ID;
    public static final EntityDataAccessor<Float> DATA_RADIUS;
    public static final EntityDataAccessor<Float> DATA_DAMAGE;
    public static final EntityDataAccessor<Float> DATA_EXTRA_DAMAGE;
    /**
     * Fire level: any entity hit directly or hurt by the explosion burns for 5 seconds per level,
     * so level 2 gives 10 seconds; zero means no burning.
     */
    public static final EntityDataAccessor<Integer> DATA_FIERY;

    public ShockBlast(EntityType<? extends ShockBlast> type, Level world) {
        super(type, world);
    }

    public ShockBlast(LivingEntity livingEntity, double x, double y, double z, Level world) {
        super(ModEntities.SHOCK_BLAST.get(), livingEntity, x, y, z, world);
        this.rotateToMatchMovement();
    }

    public ShockBlast(double x, double y, double z, double velX, double velY, double velZ, Level world) {
        super(ModEntities.SHOCK_BLAST.get(), x, y, z, velX, velY, velZ, world);
    }

    /**
     * Default synced values: frame 0, damage 6, no extra damage, radius 1.5, not fiery; a blast
     * keeps these until setters or loaded NBT change them.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_TYPE_ID, 0);
        this.f_19804_.m_135372_(DATA_DAMAGE, 6.0F);
        this.f_19804_.m_135372_(DATA_EXTRA_DAMAGE, 0.0F);
        this.f_19804_.m_135372_(DATA_RADIUS, 1.5F);
        this.f_19804_.m_135372_(DATA_FIERY, 0);
    }

    public void m_8119_() {
        super.m_8119_();
        // Cycles the frame through the texture map's indices: with four textures it runs 0, 1, 2,
        // 3, 0 and so on, and with one texture it stays at 0.
        if (this.getAnimation() < ShockBlastTextures.TEXTURES.size() - 1) {
            this.setAnimation(this.getAnimation() + 1);
        } else {
            this.setAnimation(0);
        }

        // Lifetime cap: once the tick count reaches ten seconds' worth of ticks the blast is
        // discarded without exploding.
        if (this.f_19797_ >= MathHelper.secondsToTicks(10)) {
            this.m_146870_();
        }

    }

    public int getAnimation() {
        return this.f_19804_.m_135370_(DATA_TYPE_ID);
    }

    public void setAnimation(int i) {
        this.f_19804_.m_135381_(DATA_TYPE_ID, i);
    }

    public ResourceLocation getResourceLocation() {
        // Falls back to frame 0's texture if the synced frame index has no entry in the map.
        return ShockBlastTextures.TEXTURES.getOrDefault(this.getAnimation(), ShockBlastTextures.TEXTURES.get(0));
    }


    public void trailParticle() {
        Entity entity = this.m_19749_();
        // On the client this always passes; on the server only while the owner is absent or not
        // removed and the blast's chunk is loaded.
        if (this.m_9236_().f_46443_ || (entity == null || !entity.m_213877_()) && this.m_9236_().m_46805_(this.m_20183_())) {
            Vec3 motion = this.m_20184_();
            double x = this.m_20185_() - motion.f_82479_;
            double y = this.m_20186_() - motion.f_82480_;
            double z = this.m_20189_() - motion.f_82481_;
            // At most one electric particle per call, with a 5% chance, placed one motion step
            // behind the blast and 0.15 higher.
            if (this.m_9236_().f_46441_.m_188501_() <= 0.05F) {
                this.m_9236_().m_7106_(ModParticleTypes.SPELL_ELECTRIC.get(), x, y + 0.15, z, 0.0F, 0.0F, 0.0F);
            }

        }
    }

    public float getDamage() {
        return this.f_19804_.m_135370_(DATA_DAMAGE);
    }

    public void setDamage(float amount) {
        this.f_19804_.m_135381_(DATA_DAMAGE, amount);
    }

    public float getExtraDamage() {
        return this.f_19804_.m_135370_(DATA_EXTRA_DAMAGE);
    }

    public void setExtraDamage(float amount) {
        this.f_19804_.m_135381_(DATA_EXTRA_DAMAGE, amount);
    }

    public float getRadius() {
        return this.f_19804_.m_135370_(DATA_RADIUS);
    }

    public void setRadius(float amount) {
        this.f_19804_.m_135381_(DATA_RADIUS, amount);
    }

    public int getFiery() {
        return this.f_19804_.m_135370_(DATA_FIERY);
    }

    public void setFiery(int i) {
        this.f_19804_.m_135381_(DATA_FIERY, i);
    }

    /**
     * Direct-hit damage, server only: base damage is scaled by WandUtil.damageMultiply() only for
     * player owners and extra damage is added unscaled, so damage 6, extra 2 and a multiplier of
     * 1.5 deal 6 × 1.5 + 2 = 11.
     */
    protected void m_5790_(EntityHitResult result) {
        super.m_5790_(result);
        if (!this.m_9236_().f_46443_) {
            Entity target = result.m_82443_();
            Entity owner = this.m_19749_();
            float damage = this.getDamage();
            float extraDamage = this.getExtraDamage();
            int fiery = this.getFiery();
            if (owner instanceof Player) {
                damage *= WandUtil.damageMultiply();
            }

            target.m_6469_(ModDamageSource.indirectShock(this, owner), damage + extraDamage);
            if (owner instanceof LivingEntity) {
                // Applies the owner's hit-related enchantment effects against the target, only
                // when the owner is a living entity.
                this.m_19970_((LivingEntity)owner, target);
            }

            if (fiery != 0) {
                target.m_20254_(5 * fiery);
            }

        }
    }

    /**
     * Impact handling for block and entity hits alike, server only; the blast is discarded at the
     * end of each hit.
     */
    protected void m_6532_(HitResult pResult) {
        super.m_6532_(pResult);
        if (!this.m_9236_().f_46443_) {
            Entity owner = this.m_19749_();
            // Default centre is the projectile's own block, replaced below by the free block
            // before the hit face or by the struck entity's block.
            Vec3 impactPos = Vec3.m_82512_(this.m_20183_());
            if (owner instanceof LivingEntity) {
                LivingEntity livingEntity = (LivingEntity)owner;
                if (pResult instanceof BlockHitResult) {
                    BlockHitResult blockHitResult = (BlockHitResult)pResult;
                    // The block adjacent to the struck face, on the side the blast came from; used
                    // only if replaceable, otherwise the projectile's block stays the centre.
                    BlockPos blockPos = blockHitResult.m_82425_().m_121945_(blockHitResult.m_82434_());
                    if (BlockFinder.canBeReplaced(this.m_9236_(), blockPos)) {
                        impactPos = Vec3.m_82512_(blockPos);
                    }
                } else if (pResult instanceof EntityHitResult) {
                    EntityHitResult entityHitResult = (EntityHitResult)pResult;
                    Entity target = entityHitResult.m_82443_();
                    impactPos = Vec3.m_82512_(target.m_20183_());
                }

                ShockFire center = new ShockFire(this.m_9236_(), impactPos, livingEntity);
                // Neighbour fires are placed only if the centre fire was actually added; the
                // horizontal filter keeps four of the six directions.
                if (this.m_9236_().m_7967_(center)) {
                    // surround the centre fire on its four horizontal sides
                    for (Direction direction : Direction.values()) {
                        if (direction.m_122434_().m_122479_()) {
                            ShockFire shockFire = new ShockFire(this.m_9236_(), Vec3.m_82512_(center.m_20183_().m_121945_(direction)), livingEntity);
                            this.m_9236_().m_7967_(shockFire);
                        }
                    }
                }
            }

            // Explosion power is the synced radius, attributed to the owner or, without one, to
            // the blast itself; the override also sets each hurt entity burning when the source's
            // direct entity is a ShockBlast with a positive fire level.
            new SpellExplosion(this.m_9236_(), owner != null ? owner : this, ModDamageSource.indirectShock(this, owner), impactPos.f_82479_, impactPos.f_82480_, impactPos.f_82481_, this.getRadius(), 0.0F) {
                public void explodeHurt(Entity entity, DamageSource source, double x, double y, double z, double seen, float damage) {
                    super.explodeHurt(entity, source, x, y, z, seen, damage);
                    if (source.m_7640_() instanceof ShockBlast && ((ShockBlast)source.m_7640_()).getFiery() > 0) {
                        entity.m_20254_(5 * ((ShockBlast)source.m_7640_()).getFiery());
                    }

                }
            };
            // Server-only visuals: two rings of sizes 4 and 5 at ground height below the blast,
            // then three dust circles (two in the first colour, one in the second) whose radius is
            // twice the blast radius, e.g. 3.0 for the default 1.5.
            if (this.m_9236_() instanceof ServerLevel) {
                ServerLevel serverWorld = (ServerLevel)this.m_9236_();
                ServerParticleUtil.addParticlesAroundSelf(serverWorld, ModParticleTypes.SPELL_ELECTRIC.get(), this);
                ColorUtil colorUtil = new ColorUtil(1483741);
                serverWorld.m_8767_(new CircleExplodeParticleOption(colorUtil.red, colorUtil.green, colorUtil.blue, 4.0F, 1), impactPos.f_82479_, BlockFinder.moveDownToGround(this), impactPos.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
                serverWorld.m_8767_(new CircleExplodeParticleOption(colorUtil.red, colorUtil.green, colorUtil.blue, 5.0F, 1), impactPos.f_82479_, BlockFinder.moveDownToGround(this), impactPos.f_82481_, 1, 0.0F, 0.0F, 0.0F, 0.0F);
                DustCloudParticleOption dustParticleOptions = new DustCloudParticleOption(new Vector3f(Vec3.m_82501_(1067629).m_252839_()), 1.0F);
                DustCloudParticleOption dustParticleOptions1 = new DustCloudParticleOption(new Vector3f(Vec3.m_82501_(1483741).m_252839_()), 1.0F);

                for(int i = 0; i < 2; ++i) {
                    ServerParticleUtil.circularParticles(serverWorld, dustParticleOptions, impactPos.f_82479_, this.m_20186_() + 0.25, impactPos.f_82481_, 0.0F, 0.14, 0.0F, this.getRadius() * 2.0F);
                }

                ServerParticleUtil.circularParticles(serverWorld, dustParticleOptions1, impactPos.f_82479_, this.m_20186_() + 0.25, impactPos.f_82481_, 0.0F, 0.14, 0.0F, this.getRadius() * 2.0F);
            }

            // Two impact sounds at volume 4, then the blast is discarded so it cannot hit again.
            this.m_5496_(SoundEvents.f_11913_, 4.0F, 1.0F);
            this.m_5496_(ModSounds.HELL_BLAST_IMPACT.get(), 4.0F, 1.0F);
            this.m_146870_();
        }

    }

    /**
     * Checked in order: never the owner; a Mob owner's current target is handed to the base rules
     * even if allied, since this test precedes the ally test; allies are skipped; when both sides
     * are IOwned the hit is allowed unless MobUtil.ownerStack links them; everything else falls to
     * the base rules.
     */
    protected boolean m_5603_(Entity entity) {
        if (this.m_19749_() != null) {
            if (entity == this.m_19749_()) {
                return false;
            }

            if (this.m_19749_() instanceof Mob && ((Mob)this.m_19749_()).m_5448_() == entity) {
                return super.m_5603_(entity);
            }

            if (MobUtil.areAllies(this.m_19749_(), entity)) {
                return false;
            }

            if (entity instanceof IOwned && this.m_19749_() instanceof IOwned) {
                IOwned otherOwned = (IOwned)entity;
                IOwned self = (IOwned)this.m_19749_();
                return !MobUtil.ownerStack(otherOwned, self);
            }
        }

        return super.m_5603_(entity);
    }

    /**
     * Returns the empty particle type so the base class draws no trail of its own.
     */
    protected ParticleOptions m_5967_() {
        return ModParticleTypes.NONE.get();
    }

    /**
     * Persists the four gameplay values; the animation frame is not saved and starts again from
     * its default.
     */
    public void m_7380_(CompoundTag tagCompound) {
        super.m_7380_(tagCompound);
        tagCompound.m_128405_("Fiery", this.getFiery());
        tagCompound.m_128350_("Radius", this.getRadius());
        tagCompound.m_128350_("Damage", this.getDamage());
        tagCompound.m_128350_("ExtraDamage", this.getExtraDamage());
    }

    /**
     * Each key is read only if present, so a tag without it keeps the synced default; ExtraDamage
     * is checked with tag type 99, which matches any numeric tag.
     */
    public void m_7378_(CompoundTag tagCompound) {
        super.m_7378_(tagCompound);
        if (tagCompound.m_128441_("Fiery")) {
            this.setFiery(tagCompound.m_128451_("Fiery"));
        }

        if (tagCompound.m_128441_("Radius")) {
            this.setRadius(tagCompound.m_128457_("Radius"));
        }

        if (tagCompound.m_128441_("Damage")) {
            this.setDamage(tagCompound.m_128457_("Damage"));
        }

        if (tagCompound.m_128425_("ExtraDamage", 99)) {
            this.setExtraDamage(tagCompound.m_128457_("ExtraDamage"));
        }

    }

    public void rotateToMatchMovement() {
        this.m_37283_();
    }

    /**
     * Never reports itself as burning, even when fiery.
     */
    public boolean m_6060_() {
        return false;
    }

    /**
     * Not pickable, so crosshair and ray picks pass through it.
     */
    public boolean m_6087_() {
        return false;
    }

    /**
     * Ignores all damage, so attacks can neither destroy nor deflect it.
     */
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        return false;
    }

    /**
     * Uses Forge's spawning packet so the client constructs this modded entity type.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    static {
        // Integer serializers back the frame and fire level, float serializers the radius, damage
        // and extra damage.
        DATA_TYPE_ID = SynchedEntityData.m_135353_(ShockBlast.class, EntityDataSerializers.f_135028_);
        DATA_RADIUS = SynchedEntityData.m_135353_(ShockBlast.class, EntityDataSerializers.f_135029_);
        DATA_DAMAGE = SynchedEntityData.m_135353_(ShockBlast.class, EntityDataSerializers.f_135029_);
        DATA_EXTRA_DAMAGE = SynchedEntityData.m_135353_(ShockBlast.class, EntityDataSerializers.f_135029_);
        DATA_FIERY = SynchedEntityData.m_135353_(ShockBlast.class, EntityDataSerializers.f_135028_);
    }
}
