/*
 * Spawns a travelling line of updraft blasts on the ground in front of an owner. spawn copies the
 * owner's UUID, facing and position plus the damage and radius into a new entity. Every
 * TICKS_PER_STEP ticks on the server, the tick method re-resolves the owner by UUID and places a
 * blast one block further along the stored direction from the owner's current position, plus two
 * side lines at 30 degrees either way when threeLines is set. It removes itself after MAX_DISTANCE
 * steps or as soon as the owner can't be found, and saves its progress so a reloaded cascade
 * resumes.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.common.entities.ModEntityType;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

// Steps outward from the owner, spawning one (or three) lines of updraft blasts on the ground
public class WindCascade extends Entity {

    /**
     * With 4 ticks per step and 16 steps, blasts land at 2 through 17 blocks and the last ones
     * appear 64 ticks after spawn.
     */
    private static final int TICKS_PER_STEP = 4;
    private static final int MAX_DISTANCE = 16;
    private static final int START_DISTANCE = 2;

    /**
     * Starting at a full step delays the first blasts by 4 ticks instead of firing immediately.
     */
    private int timer = TICKS_PER_STEP;
    /**
     * Steps taken so far, and also the offset added to START_DISTANCE.
     */
    private int spawnIndex = 0;
    private float damage;
    private float radius;
    @Nullable
    private UUID ownerUUID;
    private boolean threeLines;

    /**
     * Captured once at spawn, so later turning by the owner does not change the line's heading.
     */
    private Vec3 direction = Vec3.f_82478_;

    public WindCascade(EntityType<?> entityType, Level level) {
        super(entityType, level);
        this.f_19794_ = true;
    }

    public static void spawn(ServerLevel level, LivingEntity owner, float damage, float radius, boolean threeLines) {
        WindCascade cascade = ModEntities.WIND_CASCADE.get().m_20615_(level);
        // Entity creation can yield null, in which case nothing is spawned.
        if (cascade == null) {
            return;
        }
        cascade.ownerUUID = owner.m_20148_();
        cascade.damage = damage;
        cascade.radius = radius;
        cascade.threeLines = threeLines;
        cascade.direction = owner.m_20154_();
        // Only the entity's own location; blasts are placed relative to the owner's position at
        // each step.
        cascade.m_146884_(owner.m_20182_());
        level.m_7967_(cascade);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        if (this.m_9236_().f_46443_) {
            return;
        }

        // Timer 4 to 3 to 2 to 1 returns early; on reaching 0 it resets to 4 and runs one step.
        this.timer--;
        if (this.timer > 0) {
            return;
        }

        this.timer = TICKS_PER_STEP;
        LivingEntity owner = this.getOwner();
        // An owner that can no longer be resolved ends the cascade.
        if (owner == null || spawnIndex >= MAX_DISTANCE) {
            this.m_146870_();
            return;
        }

        // Step 0 places blasts 2 blocks out, step 5 places them 7 blocks out.
        double dist = START_DISTANCE + spawnIndex;
        Vec3 look = this.direction.m_82541_();
        // Using the owner's current position means a moving owner carries the line along with it.
        Vec3 origin = owner.m_20182_();

        spawnUpdraftAt(origin, look, dist);
        if (this.threeLines) {
            // Both side lines use the same distance as the centre line, so all three advance
            // together.
            spawnUpdraftAt(origin, rotateY(look, Math.toRadians(30)), dist);
            spawnUpdraftAt(origin, rotateY(look, Math.toRadians(-30)), dist);
        }

        spawnIndex++;
        // Removes right after the last step instead of waiting another 4 ticks for the timer.
        if (spawnIndex >= MAX_DISTANCE) {
            this.m_146870_();
        }
    }

    private void spawnUpdraftAt(Vec3 origin, Vec3 dir, double dist) {
        if (!(this.m_9236_() instanceof ServerLevel serverLevel)) return;
        LivingEntity owner = this.getOwner();
        if (owner == null) return;

        Vec3 targetPos = origin.m_82549_(dir.m_82490_(dist));
        // With no ground in range this line skips the step, while the other lines may still spawn.
        BlockPos ground = findGround(BlockPos.m_274446_(targetPos));
        if (ground == null) return;

        UpdraftBlast blast = new UpdraftBlast(ModEntityType.UPDRAFT_BLAST.get(), serverLevel);
        blast.setOwner(owner);
        blast.setDamage(this.damage);
        blast.setAreaOfEffect(this.radius);
        // Centred on top of the found block: ground at (3, 63, -5) gives a blast at (3.5, 64.0,
        // -5.5).
        blast.m_6034_(ground.m_123341_() + 0.5, ground.m_123342_() + 1.0, ground.m_123343_() + 0.5);
        serverLevel.m_7967_(blast);
    }

    @Nullable
    private LivingEntity getOwner() {
        if (this.ownerUUID == null) return null;
        if (this.m_9236_() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.m_8791_(this.ownerUUID);
            return entity instanceof LivingEntity living ? living : null;
        }
        return null;
    }

    // Searches up to 10 blocks downward for a solid block
    @Nullable
    private BlockPos findGround(BlockPos from) {
        BlockPos.MutableBlockPos pos = from.m_122032_();
        int maxDown = 10;
        // The position moves down before its first check, so the starting block is never tested;
        // the search ends after 10 blocks or at the level's minimum height.
        for (int i = 0; i < maxDown && pos.m_123342_() > this.m_9236_().m_141937_(); i++) {
            pos.m_122184_(0, -1, 0);
            BlockState state = this.m_9236_().m_8055_(pos);
            // Ground is a block that is not air and reports itself solid.
            if (!state.m_60795_() && state.m_280555_()) {
                return pos.m_7949_();
            }
        }
        return null;
    }

    /**
     * Rotates about the vertical axis, leaving Y as is; (0, 0, 1) rotated by 30 degrees gives
     * about (0.5, 0, 0.866).
     */
    private static Vec3 rotateY(Vec3 vec, double angleRad) {
        double cos = Math.cos(angleRad);
        double sin = Math.sin(angleRad);
        return new Vec3(vec.f_82479_ * cos + vec.f_82481_ * sin, vec.f_82480_, -vec.f_82479_ * sin + vec.f_82481_ * cos);
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        // Without an Owner key ownerUUID stays null and the cascade removes itself on its next
        // step.
        if (tag.m_128403_("Owner")) {
            this.ownerUUID = tag.m_128342_("Owner");
        }
        this.timer = tag.m_128451_("Timer");
        this.spawnIndex = tag.m_128451_("SpawnIndex");
        this.damage = tag.m_128457_("Damage");
        this.radius = tag.m_128457_("Radius");
        this.threeLines = tag.m_128471_("ThreeLines");
        // Direction is read only when DirX exists; otherwise the zero default stays.
        if (tag.m_128441_("DirX")) {
            this.direction = new Vec3(tag.m_128459_("DirX"), tag.m_128459_("DirY"), tag.m_128459_("DirZ"));
        }
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        if (this.ownerUUID != null) {
            tag.m_128362_("Owner", this.ownerUUID);
        }
        tag.m_128405_("Timer", this.timer);
        tag.m_128405_("SpawnIndex", this.spawnIndex);
        tag.m_128350_("Damage", this.damage);
        tag.m_128350_("Radius", this.radius);
        tag.m_128379_("ThreeLines", this.threeLines);
        // Stored as three separate doubles that m_7378_ reads back into a Vec3.
        tag.m_128347_("DirX", this.direction.f_82479_);
        tag.m_128347_("DirY", this.direction.f_82480_);
        tag.m_128347_("DirZ", this.direction.f_82481_);
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // Sends the standard add-entity packet so clients create their copy of the cascade.
        return new ClientboundAddEntityPacket(this);
    }
}
