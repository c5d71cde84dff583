/*
 * Defines a beneficial status effect with color 0xAA0000 and no added behavior.
 */
package com.example.goety_arcane.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class WoundMeNotEffect extends MobEffect {
    public WoundMeNotEffect() {
        super(MobEffectCategory.BENEFICIAL, 0xAA0000);
    }
}
