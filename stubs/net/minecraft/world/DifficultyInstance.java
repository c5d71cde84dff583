// Stand-in for Minecraft 1.20.1 (host): local difficulty (grows slowly with the day time).
package net.minecraft.world;

import net.minecraft.util.Mth;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effective;

    public DifficultyInstance(Difficulty base, long dayTime, long inhabitedTime, float moonBrightness) {
        this.base = base;
        this.effective = base == Difficulty.PEACEFUL ? 0 : base.m_19028_() * (0.75F + Mth.m_14036_(dayTime / 1440000.0F, 0, 1) * 0.25F);
    }

}
