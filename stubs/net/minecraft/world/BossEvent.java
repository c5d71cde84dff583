// Stand-in for Minecraft 1.20.1 (host): a boss bar's state.
package net.minecraft.world;

import net.minecraft.network.chat.Component;
import java.util.UUID;

public abstract class BossEvent {
    private final UUID id;
    protected Component f_18841_; // name
    protected float f_146638_ = 1.0F; // progress
    protected BossBarColor f_18842_; // color
    protected BossBarOverlay f_18843_; // overlay

    public BossEvent(UUID id, Component name, BossBarColor color, BossBarOverlay overlay) {
        this.id = id;
        this.f_18841_ = name;
        this.f_18842_ = color;
        this.f_18843_ = overlay;
    }

    public UUID m_18860_() { return id; } // getId
    public Component m_18861_() { return f_18841_; } // getName
    public void m_6456_(Component name) { f_18841_ = name; } // setName
    public float m_142717_() { return f_146638_; } // getProgress
    public void m_142711_(float progress) { f_146638_ = progress; } // setProgress

    public enum BossBarColor { PINK, BLUE, RED, GREEN, YELLOW, PURPLE, WHITE }
    public enum BossBarOverlay { PROGRESS, NOTCHED_6, NOTCHED_10, NOTCHED_12, NOTCHED_20 }
}
