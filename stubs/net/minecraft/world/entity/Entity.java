// Stand-in for Minecraft 1.20.1 (host): entity base class, keeps state only (position, motion, data, NBT).
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();
    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    public final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_; // entityData
    public int f_19797_; // tickCount
    public float f_19789_; // fallDistance
    public boolean f_19794_; // noPhysics
    public int f_19802_; // invulnerableTime
    public boolean f_19864_; // hurtMarked
    public boolean f_19812_; // hasImpulse
    public boolean f_19811_; // noCulling
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    public float f_19859_, f_19860_; // yRotO, xRotO
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private AABB bb;
    private boolean onGround, noGravity, silent, invulnerable;
    private int remainingFireTicks;
    private RemovalReason removalReason;
    private Component customName;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        this.m_8097_();
        this.m_6034_(0, 0, 0);
    }

    protected abstract void m_8097_(); // defineSynchedData
    protected abstract void m_7378_(CompoundTag tag); // readAdditionalSaveData
    protected abstract void m_7380_(CompoundTag tag); // addAdditionalSaveData

    public Level m_9236_() { return level; } // level
    public Level level() { return m_9236_(); }
    public void m_284535_(Level level) { this.level = level; } // setLevel
    public EntityType<?> m_6095_() { return type; } // getType
    public SynchedEntityData m_20088_() { return f_19804_; } // getEntityData
    public int m_19879_() { return id; } // getId
    public UUID m_20148_() { return uuid; } // getUUID
    public UUID getUUID() { return m_20148_(); }
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public RandomSource getRandom() { return m_217043_(); }
    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources
    public DamageSources damageSources() { return m_269291_(); }

    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public double getX() { return m_20185_(); }
    public double getY() { return m_20186_(); }
    public double getZ() { return m_20189_(); }
    public double m_20227_(double scale) { return y + m_20206_() * scale; } // getY
    public double m_20188_() { return y + m_20192_(); } // getEyeY
    public float m_20192_() { return m_20206_() * 0.85F; } // getEyeHeight
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    public Vec3 position() { return m_20182_(); }
    public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    public BlockPos blockPosition() { return m_20183_(); }
    public Vec3 m_146892_() { return new Vec3(x, m_20188_(), z); } // getEyePosition
    /**
     * Ignores the partial tick and returns the current eye position, where Minecraft blends from
     * last tick's position.
     */
    public Vec3 m_20299_(float partial) { return m_146892_(); } // getEyePosition
    public float m_20205_() { return type.m_20678_(); } // getBbWidth
    public float m_20206_() { return type.m_20679_(); } // getBbHeight
    public double m_20208_(double scale) { return x + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; } // getRandomX
    public double m_20187_() { return y + m_20206_() * f_19796_.m_188500_(); } // getRandomY
    public double m_20262_(double scale) { return z + m_20205_() * (2 * f_19796_.m_188500_() - 1) * scale; } // getRandomZ
    public AABB m_20191_() { return bb; } // getBoundingBox

    public void m_6034_(double x, double y, double z) { // setPos
        this.x = x; this.y = y; this.z = z;
        float w = m_20205_() / 2;
        this.bb = new AABB(x - w, y, z - w, x + w, y + m_20206_(), z + w);
    }
    public void setPos(double x, double y, double z) { m_6034_(x, y, z); }
    public void m_146884_(Vec3 v) { m_6034_(v.f_82479_, v.f_82480_, v.f_82481_); } // setPos
    public void setPos(Vec3 v) { m_146884_(v); }
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z); f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot); m_146926_(xRot);
    }
    public void moveTo(double x, double y, double z, float yRot, float xRot) { m_7678_(x, y, z, yRot, xRot); }
    public void moveTo(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); }
    public void m_20219_(Vec3 v) { m_7678_(v.f_82479_, v.f_82480_, v.f_82481_, yRot, xRot); } // moveTo
    public void m_20035_(BlockPos p, float yRot, float xRot) { m_7678_(p.m_123341_() + 0.5, p.m_123342_(), p.m_123343_() + 0.5, yRot, xRot); } // moveTo
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); } // teleportTo
    public void teleportTo(double x, double y, double z) { m_6021_(x, y, z); }

    public Vec3 m_20184_() { return deltaMovement; } // getDeltaMovement
    public void m_20256_(Vec3 v) { this.deltaMovement = v; } // setDeltaMovement
    public void m_20334_(double x, double y, double z) { m_20256_(new Vec3(x, y, z)); } // setDeltaMovement
    public void m_5997_(double x, double y, double z) { m_20256_(deltaMovement.m_82520_(x, y, z)); f_19812_ = true; } // push

    public float m_146908_() { return yRot; } // getYRot
    public float m_146909_() { return xRot; } // getXRot
    public float getYRot() { return m_146908_(); }
    public float getXRot() { return m_146909_(); }
    public void m_146922_(float r) { this.yRot = r; } // setYRot
    public void m_146926_(float r) { this.xRot = r; } // setXRot
    public void setYRot(float r) { m_146922_(r); }
    public void setXRot(float r) { m_146926_(r); }
    public float m_6080_() { return 0.0F; } // getYHeadRot
    public void m_5616_(float r) { } // setYHeadRot
    public Direction m_6350_() { return Direction.m_122364_(yRot); } // getDirection
    public Vec3 m_20154_() { return m_20252_(1.0F); } // getLookAngle
    /**
     * Ignores the partial tick and reads current rotations, with f_20885_ in place of yaw for
     * living entities, without Minecraft's blending toward last tick's values.
     */
    public Vec3 m_20252_(float partial) { // getViewVector
        double f = Math.toRadians(xRot), g = Math.toRadians(-(this instanceof LivingEntity le ? le.f_20885_ : yRot));
        return new Vec3(Math.sin(g) * Math.cos(f), -Math.sin(f), Math.cos(g) * Math.cos(f));
    }

    public boolean m_20096_() { return onGround; } // onGround
    public boolean m_20068_() { return noGravity; } // isNoGravity
    public void m_20242_(boolean b) { this.noGravity = b; } // setNoGravity
    public boolean m_20067_() { return silent; } // isSilent
    public boolean m_20147_() { return invulnerable; } // isInvulnerable
    public void m_20331_(boolean b) { this.invulnerable = b; } // setInvulnerable
    /**
     * Ignores the source, so an invulnerable entity here resists even damage tagged to bypass
     * invulnerability and attacks by creative-mode players, which Minecraft lets through.
     */
    public boolean m_6673_(DamageSource source) { return m_213877_() || invulnerable; } // isInvulnerableTo
    /**
     * Ignores fire immunity and the client-side burning flag that Minecraft also checks.
     */
    public boolean m_6060_() { return remainingFireTicks > 0; } // isOnFire
    public int m_20094_() { return remainingFireTicks; } // getRemainingFireTicks
    /**
     * Skips the fire protection enchantment that shortens burning for living entities in
     * Minecraft.
     */
    public void m_20254_(int seconds) { remainingFireTicks = Math.max(remainingFireTicks, seconds * 20); } // setSecondsOnFire
    public void m_20095_() { remainingFireTicks = 0; } // clearFire
    /**
     * This and isCrouching always give false here, while Minecraft checks eye-level water and the
     * crouching pose.
     */
    public boolean m_5842_() { return false; } // isUnderWater
    public boolean m_6047_() { return false; } // isCrouching
    /**
     * Looks only at the fluid in the block at the entity's feet, whereas Minecraft tests lava
     * against the whole bounding box.
     */
    public boolean m_20077_() { return level.m_8055_(m_20183_()).m_60819_().m_192917_(net.minecraft.world.level.material.Fluids.f_76195_); } // isInLava
    public boolean m_6087_() { return false; } // isPickable
    public boolean m_6072_() { return true; } // canChangeDimensions
    public boolean m_6783_(double distance) { return true; } // shouldRenderAtSqrDistance
    public PushReaction m_7752_() { return PushReaction.NORMAL; } // getPistonPushReaction
    public boolean m_142535_(float distance, float multiplier, DamageSource source) { return false; } // causeFallDamage
    protected MovementEmission m_142319_() { return MovementEmission.ALL; } // getMovementEmission
    /**
     * Fixed at full brightness, while Minecraft reads the light level at the entity's position.
     */
    public float m_213856_() { return 1.0F; } // getLightLevelDependentMagicValue
    protected void m_20101_() { } // checkInsideBlocks
    @Nullable public Entity m_20202_() { return null; } // getVehicle
    public boolean m_7307_(Entity other) { return false; } // isAlliedTo

    public double m_20275_(double x, double y, double z) { double a = this.x - x, b = this.y - y, c = this.z - z; return a * a + b * b + c * c; } // distanceToSqr
    public double m_20238_(Vec3 v) { return m_20275_(v.f_82479_, v.f_82480_, v.f_82481_); } // distanceToSqr
    public double m_20280_(Entity e) { return m_20238_(e.m_20182_()); } // distanceToSqr
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); } // distanceTo

    public Component m_7755_() { return customName != null ? customName : Component.m_237115_(type.m_20675_()); } // getName
    public Component getName() { return m_7755_(); }
    /**
     * Returns the bare name, while Minecraft also adds team formatting and a hover event.
     */
    public Component m_5446_() { return m_7755_(); } // getDisplayName
    public void m_6593_(@Nullable Component name) { this.customName = name; } // setCustomName
    public SoundSource m_5720_() { return SoundSource.NEUTRAL; } // getSoundSource
    public void m_5496_(SoundEvent sound, float volume, float pitch) { // playSound
        if (!silent) level.m_6263_(null, x, y, z, sound, m_5720_(), volume, pitch);
    }

    public Packet<ClientGamePacketListener> m_5654_() { return null; } // getAddEntityPacket
    public void m_141965_(ClientboundAddEntityPacket packet) { } // recreateFromPacket
    public void m_6457_(ServerPlayer player) { } // startSeenByPlayer
    public void m_6452_(ServerPlayer player) { } // stopSeenByPlayer
    public void m_7822_(byte id) { } // handleEntityEvent
    public void onAddedToWorld() { } // Forge hook, called by Level.addFreshEntity
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact
    public void m_19970_(LivingEntity attacker, Entity target) { } // doEnchantDamageEffects

    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public boolean hurt(DamageSource source, float amount) { return m_6469_(source, amount); }
    public void m_6074_() { m_142687_(RemovalReason.KILLED); } // kill

    public void m_8119_() { m_6075_(); } // tick
    /**
     * Fire only counts down and never burns, while Minecraft also deals fire and lava damage and
     * updates water and portal state each tick.
     */
    public void m_6075_() { // baseTick
        f_19854_ = x; f_19855_ = y; f_19856_ = z; f_19859_ = yRot; f_19860_ = xRot;
        f_19797_++;
        if (remainingFireTicks > 0) remainingFireTicks--;
        if (y < level.m_141937_() - 64) m_146870_();
    }

    /**
     * Checks only the block at the destination, so sideways motion never collides, unlike
     * Minecraft's box collision. A downward move that ends inside a solid block is raised to its
     * top face, so 63.4 becomes 64.
     */
    public void m_6478_(MoverType type, Vec3 d) { // move
        double nx = x + d.f_82479_, ny = y + d.f_82480_, nz = z + d.f_82481_;
        if (f_19794_) { m_6034_(nx, ny, nz); return; }
        boolean ground = false;
        if (d.f_82480_ <= 0 && solidAt(nx, ny, nz)) { ny = Math.floor(ny) + 1; ground = true; }
        else if (d.f_82480_ <= 0 && solidAt(nx, ny - 0.01, nz)) ground = true;
        if (ground && d.f_82480_ < 0) { f_19789_ = 0; m_20256_(new Vec3(deltaMovement.f_82479_, 0, deltaMovement.f_82481_)); }
        else if (d.f_82480_ < 0) f_19789_ -= (float) d.f_82480_;
        onGround = ground;
        m_6034_(nx, ny, nz);
    }

    protected boolean solidAt(double x, double y, double z) {
        return level.m_8055_(BlockPos.m_274561_(x, y, z)).m_280555_();
    }

    public void m_146870_() { m_142687_(RemovalReason.DISCARDED); } // discard
    public void discard() { m_146870_(); }
    public void m_142687_(RemovalReason reason) { m_146912_(reason); } // remove
    /**
     * Only records the first reason, while Minecraft also dismounts passengers and tells the
     * level's entity callback.
     */
    public void m_146912_(RemovalReason reason) { if (removalReason == null) removalReason = reason; } // setRemoved
    public boolean m_213877_() { return removalReason != null; } // isRemoved
    public boolean m_6084_() { return !m_213877_(); } // isAlive
    public boolean isAlive() { return m_6084_(); }

    public CompoundTag m_20240_(CompoundTag tag) { // saveWithoutId
        tag.m_128365_("Pos", doubles(x, y, z));
        tag.m_128365_("Motion", doubles(deltaMovement.f_82479_, deltaMovement.f_82480_, deltaMovement.f_82481_));
        ListTag rot = new ListTag();
        rot.add(FloatTag.m_128566_(yRot));
        rot.add(FloatTag.m_128566_(xRot));
        tag.m_128365_("Rotation", rot);
        tag.m_128350_("FallDistance", f_19789_);
        tag.m_128376_("Fire", (short) remainingFireTicks);
        tag.m_128379_("OnGround", onGround);
        tag.m_128379_("Invulnerable", invulnerable);
        tag.m_128362_("UUID", uuid);
        // Saves the name as plain text, so load below restores it as literal text without styling,
        // while Minecraft stores it as JSON.
        if (customName != null) tag.m_128359_("CustomName", customName.getString());
        if (silent) tag.m_128379_("Silent", true);
        if (noGravity) tag.m_128379_("NoGravity", true);
        m_7380_(tag);
        return tag;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double v : values) list.add(DoubleTag.m_128500_(v));
        return list;
    }

    /**
     * Does not zero motion components above 10 or reject non-finite positions, as Minecraft does.
     */
    public void m_20258_(CompoundTag tag) { // load
        ListTag pos = tag.m_128437_("Pos", 6), motion = tag.m_128437_("Motion", 6), rot = tag.m_128437_("Rotation", 5);
        if (pos.size() == 3) m_7678_(pos.m_128772_(0), pos.m_128772_(1), pos.m_128772_(2), yRot, xRot);
        if (motion.size() == 3) m_20334_(motion.m_128772_(0), motion.m_128772_(1), motion.m_128772_(2));
        if (rot.size() == 2) { m_146922_(rot.m_128775_(0)); m_146926_(rot.m_128775_(1)); }
        f_19789_ = tag.m_128457_("FallDistance");
        remainingFireTicks = tag.m_128448_("Fire");
        onGround = tag.m_128471_("OnGround");
        invulnerable = tag.m_128471_("Invulnerable");
        if (tag.m_128403_("UUID")) uuid = tag.m_128342_("UUID");
        if (tag.m_128441_("CustomName")) customName = Component.m_237113_(tag.m_128461_("CustomName"));
        silent = tag.m_128471_("Silent");
        noGravity = tag.m_128471_("NoGravity");
        m_7378_(tag);
    }

    public enum MovementEmission { NONE, SOUNDS, EVENTS, ALL }

    public enum RemovalReason { KILLED, DISCARDED, UNLOADED_TO_CHUNK, UNLOADED_WITH_PLAYER, CHANGED_DIMENSION }
}
