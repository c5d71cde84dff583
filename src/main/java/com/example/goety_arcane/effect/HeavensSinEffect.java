/*
 * Defines a beneficial status effect with color 0x4A0080 and no added behavior.
 */
package com.example.goety_arcane.effect;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class HeavensSinEffect extends MobEffect {
    public HeavensSinEffect() {
        super(MobEffectCategory.BENEFICIAL, 0x4A0080);
    }
}
