/*
 * Mixin that strengthens the SquallGolem: once construction finishes it raises two attribute bases
 * and resets a value from a third getter, and at the start of each tick it keeps the SWIRLING
 * effect on the golem. The tick hook stops early while the level's f_46443_ flag is set.
 */
package com.example.goety_arcane.mixin;

import com.Polarice3.Goety.common.effects.GoetyEffects;
import com.Polarice3.Goety.common.entities.ally.golem.SquallGolem;
import com.Polarice3.Goety.common.entities.neutral.Owned;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(SquallGolem.class)
public abstract class SquallGolemMixin {
    /**
     * Injected at RETURN so the constructor has already set the base values that get adjusted.
     */
    @Inject(method = "<init>", at = @At("RETURN"))
    private void onInit(EntityType<? extends Owned> type, Level worldIn, CallbackInfo ci) {
        SquallGolem self = (SquallGolem) (Object) this;
        // Multiplies the current value by 1.25, so a base of 40 becomes 50.
        self.m_21051_(Attributes.f_22276_).m_22100_(self.m_21133_(Attributes.f_22276_) * 1.25);
        // Additive rather than scaled, so a base of 8 becomes 12.
        self.m_21051_(Attributes.f_22284_).m_22100_(self.m_21133_(Attributes.f_22284_) + 4);
        // Comes after both changes, so it reads the raised values.
        self.m_21153_(self.m_21233_());
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void onTick(CallbackInfo ci) {
        SquallGolem self = (SquallGolem) (Object) this;
        if (self.m_9236_().f_46443_) return;

        // Checked every tick so the effect returns if removed; -1 duration with amplifier 1 gives
        // an endless level II effect with particles hidden but icon shown.
        if (!self.m_21023_(GoetyEffects.SWIRLING.get())) {
            self.m_7292_(new MobEffectInstance(GoetyEffects.SWIRLING.get(), -1, 1, false, false, true));
        }
    }
}
