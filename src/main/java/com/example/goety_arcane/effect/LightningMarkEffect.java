/*
 * Defines a harmful status effect with color 0x77AAFF and no added behavior.
 */
package com.example.goety_arcane.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class LightningMarkEffect extends MobEffect {
    public LightningMarkEffect() {
        super(MobEffectCategory.HARMFUL, 0x77AAFF);
    }
}
