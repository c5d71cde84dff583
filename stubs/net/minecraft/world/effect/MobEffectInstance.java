// Stand-in for Minecraft 1.20.1 (host): an active effect with duration (-1 = infinite) and amplifier.
package net.minecraft.world.effect;

import javax.annotation.Nullable;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class MobEffectInstance {
    private final MobEffect effect;
    private int duration;
    private int amplifier;
    private boolean ambient, visible, showIcon;
    private MobEffectInstance hidden; // hiddenEffect: a weaker, longer one that takes over when this ends

    public MobEffectInstance(MobEffect effect) { this(effect, 0, 0); }
    public MobEffectInstance(MobEffect effect, int duration) { this(effect, duration, 0); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier) { this(effect, duration, amplifier, false, true); }
    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible) { this(effect, duration, amplifier, ambient, visible, visible); }

    public MobEffectInstance(MobEffect effect, int duration, int amplifier, boolean ambient, boolean visible, boolean showIcon) {
        this.effect = effect;
        this.duration = duration;
        this.amplifier = amplifier;
        this.ambient = ambient;
        this.visible = visible;
        this.showIcon = showIcon;
    }

    public MobEffect m_19544_() { return effect; } // getEffect
    public MobEffect getEffect() { return m_19544_(); }
    public int m_19557_() { return duration; } // getDuration
    public int getDuration() { return m_19557_(); }
    public int m_19564_() { return amplifier; } // getAmplifier
    public int getAmplifier() { return m_19564_(); }
    public boolean m_19571_() { return ambient; } // isAmbient
    public boolean isAmbient() { return m_19571_(); }
    public boolean m_19572_() { return visible; } // isVisible
    public boolean isVisible() { return m_19572_(); }
    public boolean m_19575_() { return showIcon; } // showIcon
    public boolean showIcon() { return m_19575_(); }
    public boolean m_267577_() { return duration == -1; } // isInfiniteDuration

    public boolean m_19558_(MobEffectInstance other) { // update
        boolean changed = false;
        // A stronger effect replaces this one outright; the game keeps the old one as hidden when
        // the new one is shorter.
        if (other.amplifier > amplifier) { amplifier = other.amplifier; duration = other.duration; changed = true; }
        else if (other.amplifier == amplifier && (other.m_267577_() || !m_267577_() && other.duration > duration)) { duration = other.duration; changed = true; }
        else if (other.amplifier < amplifier && !m_267577_() && (other.m_267577_() || other.duration > duration)) { if (hidden == null) hidden = new MobEffectInstance(other.effect, other.duration, other.amplifier, other.ambient, other.visible, other.showIcon); else hidden.m_19558_(other); }
        // Any ambient difference is copied; the game only switches ambient off, or copies it when
        // something else changed.
        if (other.ambient != ambient || other.visible != visible || other.showIcon != showIcon) {
            ambient = other.ambient; visible = other.visible; showIcon = other.showIcon; changed = true;
        }
        return changed;
    }

    public boolean m_19552_(LivingEntity entity, Runnable onUpdate) { // tick
        if (duration == 0) return false;
        // Infinite effects get Integer.MAX_VALUE as the tick number; the game passes the entity's
        // tick count.
        if (effect.m_6584_(m_267577_() ? Integer.MAX_VALUE : duration, amplifier)) effect.m_6742_(entity, amplifier);
        if (!m_267577_()) duration--;
        // Only the first hidden effect counts down; the game ticks every one in the chain.
        if (hidden != null && !hidden.m_267577_() && --hidden.duration <= 0) hidden = hidden.hidden;
        // onUpdate never runs on takeover and the hidden effect's flags are not copied; the game
        // does both.
        if (duration == 0 && hidden != null) { amplifier = hidden.amplifier; duration = hidden.duration; hidden = hidden.hidden; }
        return duration != 0;
    }

    /**
     * Uses lowercase keys and a string id and drops the hidden effect; the game saves a different
     * form.
     */
    public CompoundTag m_19555_(CompoundTag tag) { // save
        tag.m_128359_("id", String.valueOf(BuiltInRegistries.MOB_EFFECT.m_7981_(effect)));
        tag.m_128405_("amplifier", amplifier);
        tag.m_128405_("duration", duration);
        tag.m_128379_("ambient", ambient);
        tag.m_128379_("show_particles", visible);
        tag.m_128379_("show_icon", showIcon);
        return tag;
    }

    @Nullable
    public static MobEffectInstance m_19560_(CompoundTag tag) { // load
        MobEffect e = BuiltInRegistries.MOB_EFFECT.m_7745_(new ResourceLocation(tag.m_128461_("id")));
        if (e == null) return null;
        return new MobEffectInstance(e, tag.m_128451_("duration"), tag.m_128451_("amplifier"), tag.m_128471_("ambient"), tag.m_128471_("show_particles"), tag.m_128471_("show_icon"));
    }

    @Override public String toString() { return effect + " x " + (amplifier + 1) + ", Duration: " + (m_267577_() ? "infinite" : String.valueOf(duration)); }
}
