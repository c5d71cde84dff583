/*
 * Runs a timed summoning sequence that ends by spawning a StormBoss at this entity's position.
 * Everything is driven from m_8119_ by comparing the f_19797_ counter against 150, 300 and 450.
 * Between those points the server side emits wind-gather particles whose spacing and size are
 * derived from progress toward 450. At 450 it releases a particle burst, prepares and adds the
 * boss, then calls m_146870_ on itself. The class keeps no fields of its own, so its save and load
 * hooks are empty.
 */
package com.example.goety_arcane.entity;

import com.Polarice3.Goety.client.particles.WindGatherParticleOption;
import com.Polarice3.Goety.init.ModSounds;
import com.Polarice3.Goety.utils.ColorUtil;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.Difficulty;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.monster.warden.Warden;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;

public class SummonStormBoss extends Entity {

    public SummonStormBoss(EntityType<?> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
        this.f_19794_ = true;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7378_(CompoundTag compound) {
    }

    @Override
    protected void m_7380_(CompoundTag compound) {
    }

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Summoning sequence: warning at 150 ticks, ambient sound at 300, the boss appears at 450
        if (this.f_19797_ == 150) {
            this.m_5496_(SoundEvents.f_12166_.get(), 1.0F, 1.0F);
            // Every Player inside this entity's bounding box grown by 32 in each direction
            // receives the translated message.
            for (Player playerEntity : this.m_9236_().m_45976_(Player.class, this.m_20191_().m_82400_(32.0D))) {
                playerEntity.m_5661_(Component.m_237115_("info.goety_arcane.storm.summon"), true);
            }
            
            // The Warden call needs a ServerLevel, so on the client this step is skipped while the
            // sound and message lines above still run.
            if (this.m_9236_() instanceof ServerLevel serverLevel) {
                Warden.m_219375_(serverLevel, this.m_20182_(), null, 32);
            }
        }
        
        if (this.f_19797_ == 300) {
            this.m_5496_(ModSounds.APOSTLE_AMBIENT.get(), 1.0F, 1.0F);
        }

        if (this.f_19797_ == 450) {
            this.m_5496_(SoundEvents.f_12090_, 1.0F, 1.0F);
        }

        // Only the server side runs the rest; the ServerLevel cast on the next line relies on this
        // check.
        if (!m_9236_().f_46443_) {
            ServerLevel serverWorld = (ServerLevel) this.m_9236_();
            // On peaceful difficulty m_146870_ is called, but the tick carries on through the code
            // below in the same call.
            if (serverWorld.m_46791_() == Difficulty.PEACEFUL) {
                this.m_146870_();
            }

            if (this.f_19797_ >= 300) {
                serverWorld.m_8767_(ParticleTypes.f_123755_, this.m_20208_(0.5D), this.m_20187_(), this.m_20262_(0.5D), 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }

            // Fraction of the way to the spawn tick, clamped to 0..1; for example a counter of 225
            // gives 0.5, and anything past 450 stays at 1.
            float progress = Mth.m_14036_(this.f_19797_ / 450.0F, 0.0F, 1.0F);
            
            // interval is used as a modulus below, so it must never be zero; both values it is
            // derived from, 8 and 2, are positive.
            int interval = Mth.m_269140_(progress, 8, 2);
            int width = Mth.m_269140_(progress, 8, 15);
            float height = Mth.m_14179_(progress, 0.3F, 0.9F);
            
            if (this.f_19797_ % interval == 0) {
                // Magnitude is the random double times 3 plus 2, then given a random sign, so each
                // axis offset lies between 2 and 5 blocks either way; a draw of 0.5 gives 3.5.
                double offsetX = (this.f_19796_.m_188500_() * 3.0D + 2.0D) * (this.f_19796_.m_188499_() ? 1 : -1);
                double offsetZ = (this.f_19796_.m_188500_() * 3.0D + 2.0D) * (this.f_19796_.m_188499_() ? 1 : -1);
                // The first colour is picked when m_188503_(3) returns 0, the grey one otherwise;
                // width and height come from the progress values above.
                serverWorld.m_8767_(new WindGatherParticleOption(this.f_19796_.m_188503_(3) == 0 ? new ColorUtil(186.0F, 190.0F, 237.0F) : new ColorUtil(84f, 84f, 84f), width, height, 90, this.m_19879_()),
                        this.m_20185_() + offsetX, this.m_20186_() + this.m_20206_(), this.m_20189_() + offsetZ, 1, 0.0D, 0.0D, 0.0D, 0.0D);
            }
            
            if (this.f_19797_ == 450) {
                // Burst of 200 particles with random angles over a full turn of 2π and speeds up
                // to 4, placed at one tenth of their speed from the centre, so within 0.4 blocks.
                for (int k = 0; k < 200; ++k) {
                    float distance = this.f_19796_.m_188501_() * 4.0F;
                    float angle = this.f_19796_.m_188501_() * 6.2831855F;
                    double xSpeed = distance * Mth.m_14089_(angle);
                    double ySpeed = 0.01D + this.f_19796_.m_188500_() * 0.5D;
                    double zSpeed = distance * Mth.m_14031_(angle);
                    serverWorld.m_8767_(ParticleTypes.f_123744_, this.m_20185_() + xSpeed * 0.1D, this.m_20186_() + 0.3D, this.m_20189_() + zSpeed * 0.1D, 0, xSpeed, ySpeed, zSpeed, 0.5D);
                }

                StormBoss stormBoss = new StormBoss(ModEntities.STORM_BOSS.get(), this.m_9236_());
                stormBoss.m_6034_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                // Spawn setup runs with MOB_SUMMONED and the local difficulty at this entity's
                // block position before the boss is added to the world.
                stormBoss.m_6518_(serverWorld, serverWorld.m_6436_(this.m_20183_()), MobSpawnType.MOB_SUMMONED, null, null);

                // setRightWeather(true) and the m_21153_ call are applied only when
                // serverWorld.m_46470_() is true.
                if (serverWorld.m_46470_()) {
                    stormBoss.setRightWeather(true);
                    stormBoss.m_21153_(stormBoss.m_21233_());
                }

                // The boss is added before m_146870_ is called, so both happen in the same server
                // tick.
                serverWorld.m_7967_(stormBoss);
                this.m_146870_();
            }
        }
    }

    @Override
    public PushReaction m_7752_() {
        return PushReaction.IGNORE;
    }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        return new ClientboundAddEntityPacket(this);
    }
}
