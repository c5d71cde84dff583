// Stand-in for Minecraft 1.20.1 (host): status effect kind; ticks call applyEffectTick when isDurationEffectTick says so.
package net.minecraft.world.effect;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    private final MobEffectCategory category;
    private final int color;

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /**
     * Does nothing, and isDurationEffectTick is always false; the game's base class handles
     * vanilla effects such as poison itself.
     */
    public void m_6742_(LivingEntity entity, int amplifier) { } // applyEffectTick
    public boolean m_6584_(int duration, int amplifier) { return false; } // isDurationEffectTick
    public MobEffectCategory m_19483_() { return category; } // getCategory
    public MobEffectCategory getCategory() { return m_19483_(); }

    @Override public String toString() { ResourceLocation id = BuiltInRegistries.MOB_EFFECT.m_7981_(this); return id == null ? super.toString() : id.toString(); }
}
