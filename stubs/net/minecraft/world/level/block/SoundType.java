// Stand-in for Minecraft 1.20.1 (host): block sound group.
package net.minecraft.world.level.block;

public class SoundType {
    public static final SoundType f_56742_ = new SoundType(1.0F, 1.0F); // STONE
    public final float f_56731_, f_56732_; // volume, pitch

    public SoundType(float volume, float pitch) { this.f_56731_ = volume; this.f_56732_ = pitch; }
}
