/*
 * Gives the Grave Golem a saved wind form and extra behaviour while that form is on. The isWind
 * flag is read and written with the entity's extra save data, and onMobInteract sets it when the
 * player's hand holds WHISPER_GHAST_FOCUS. onTick then reads the flag at the start of every tick.
 * In wind form it keeps Repulsive applied and adds eight Whisper Ghasts and two Cyclones during
 * the summon window. It then zeroes summonCount, and it spawns a Wind Cascade when attackTick
 * reads 22.
 */
package com.example.goety_arcane.mixin;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.undead.GraveGolem;
import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import com.Polarice3.Goety.utils.MathHelper;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.WhisperGhast;
import com.example.goety_arcane.entity.WindCascade;
import com.example.goety_arcane.item.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Grave Golem 扩展：
 * · 手持 WHISPER_GHAST_FOCUS 交互 -> 转为风化形态（保存在 NBT "iswind"）。
 * · 风化形态：持续拥有 Repulsive；召唤时额外生成 8 只 Whisper Ghast 与 2 个 Cyclone；
 *   攻击时生成 Wind Cascade。
 */
@Mixin(GraveGolem.class)
public abstract class GraveGolemMixin {

    /**
     * Starts false on each new golem; after that only the interaction hook or a loaded save
     * changes it.
     */
    @Unique
    private boolean isWind = false;

    /**
     * Field accessor into GraveGolem; with remap = false the name "summonCount" is looked up
     * exactly as written.
     */
    @Accessor(value = "summonCount", remap = false)
    abstract int getSummonCount();

    @Accessor(value = "summonCount", remap = false)
    abstract void setSummonCount(int count);

    /**
     * Runs after GraveGolem's own load; a tag that fails the m_128441_ check on "iswind" leaves
     * the flag at its default.
     */
    @Inject(method = "readAdditionalSaveData", at = @At("RETURN"))
    private void onReadNBT(CompoundTag compound, CallbackInfo ci) {
        if (compound.m_128441_("iswind")) {
            this.isWind = compound.m_128471_("iswind");
        }
    }

    @Inject(method = "addAdditionalSaveData", at = @At("RETURN"))
    private void onWriteNBT(CompoundTag compound, CallbackInfo ci) {
        // Written on every save, false included, so the flag survives a reload either way.
        compound.m_128379_("iswind", this.isWind);
    }

    /**
     * Injected at HEAD and cancellable: setting a return value skips GraveGolem's own mobInteract,
     * while falling through lets it run as usual, as it does for any golem already in wind form.
     */
    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void onMobInteract(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        GraveGolem self = (GraveGolem)(Object)this;
        if (!this.isWind) {
            ItemStack itemstack = player.m_21120_(hand);
            if (itemstack.m_41720_() == ModItems.WHISPER_GHAST_FOCUS.get()) {
                // The focus is used up unless f_35937_ is set on the player's abilities.
                if (!player.m_150110_().f_35937_) itemstack.m_41774_(1);
                this.isWind = true;
                self.m_5496_(SoundEvents.f_11887_, 1.0F, 1.5F);
                // Particles are sent only through a ServerLevel; on any other level the flag is
                // still set but nothing is shown.
                if (self.m_9236_() instanceof ServerLevel serverLevel) {
                    for (int i = 0; i < 20; i++) {
                        serverLevel.m_8767_(
                            ParticleTypes.f_123796_,
                            self.m_20208_(1.0), 
                            self.m_20187_() + 0.5, 
                            self.m_20262_(1.0), 
                            1, 0, 0.05, 0, 0.1F
                        );
                    }
                }
                // Returning SUCCESS here ends the interaction before GraveGolem's own handler can
                // act on the same click.
                cir.setReturnValue(InteractionResult.SUCCESS);
            }
        }
    }

    /**
     * At HEAD, so summonTick and attackTick still hold the values left by the previous tick.
     */
    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        GraveGolem self = (GraveGolem)(Object)this;
        // When the level's f_46443_ flag is true, nothing below runs, so effects and spawns come
        // only from the other side.
        if (self.m_9236_().f_46443_) return;
        // Re-added whenever it is missing, so removing Repulsive from a wind golem lasts at most
        // one tick.
        if (this.isWind && !self.m_21023_(GoetyEffects.REPULSIVE.get()))
            self.m_7292_(new MobEffectInstance(GoetyEffects.REPULSIVE.get(),
                -1, 0, false, false, true));
        // summonCount != 0 together with the reset at the end makes the extra spawn happen once
        // per summon, on the first tick inside the summonTick window.
        if (this.isWind && this.getSummonCount() != 0
                && self.summonTick > 0
                && self.summonTick <= MathHelper.secondsToTicks(GraveGolem.SUMMON_SECONDS_TIME - 2.0F) + 1
                && self.m_9236_() instanceof ServerLevel serverLevel) {
            for(int i = 0; i < 8; ++i) {
                // Offsets are -8 plus a random draw with bound 16 on X and Z only; Y stays at the
                // golem's block.
                BlockPos spawnPos = self.m_20183_().m_7918_(
                    -8 + serverLevel.f_46441_.m_188503_(16), 0, -8 + serverLevel.f_46441_.m_188503_(16));
                WhisperGhast ghast = new WhisperGhast(ModEntities.WHISPER_GHAST.get(), serverLevel);
                ghast.setTrueOwner(self);
                ghast.setWindStaff(true);
                ghast.m_20035_(spawnPos.m_6630_(3), self.m_146908_(), 0.0F);
                ghast.m_6518_(serverLevel, serverLevel.m_6436_(spawnPos),
                    MobSpawnType.MOB_SUMMONED, null, null);
                // Ghasts take the golem's current target, which may be null.
                ghast.m_6710_(self.m_5448_());
                // Each ghast is limited to 20 seconds, converted to ticks by MathHelper.
                ghast.setLimitedLife(MathHelper.secondsToTicks(20));
                serverLevel.m_7967_(ghast);
            }
            for(int i = 0; i < 2; ++i) {
                // X and Z are random draws minus 0.5 and Y is 0, so the cyclone's direction lies
                // flat before m_82541_ is applied.
                Vec3 to = new Vec3(
                    serverLevel.f_46441_.m_188500_() - 0.5D, 0.0D,
                    serverLevel.f_46441_.m_188500_() - 0.5D).m_82541_();
                Cyclone cyclone = new Cyclone(serverLevel, self, to.f_82479_, to.f_82480_, to.f_82481_);
                cyclone.setOwner(self);
                // Cyclone damage follows the golem's own attack attribute value.
                cyclone.setDamage((float)self.m_21133_(Attributes.f_22281_));
                cyclone.setTotalLife(200);
                cyclone.setSize(2.0F);
                // A draw of 0.9 gives (0.9 - 0.5) * 6 = 2.4 blocks from the golem on that axis;
                // the cyclone is one block above the golem's Y.
                cyclone.m_6034_(
                    self.m_20185_() + (serverLevel.f_46441_.m_188500_() - 0.5D) * 6.0D,
                    self.m_20186_() + 1.0D,
                    self.m_20189_() + (serverLevel.f_46441_.m_188500_() - 0.5D) * 6.0D);
                serverLevel.m_7967_(cyclone);
            }
            // Zeroing the count makes the window check fail on later ticks until GraveGolem sets
            // summonCount again.
            this.setSummonCount(0);
        }
        // Fires on each tick that attackTick reads exactly 22, with damage from the golem's attack
        // attribute.
        if (this.isWind && self.attackTick == 22
                && self.m_9236_() instanceof ServerLevel serverLevel) {
            float damage = (float) self.m_21133_(Attributes.f_22281_);
            WindCascade.spawn(serverLevel, self, damage, 1.5F, true);
        }
    }
}
