// Stand-in for Minecraft 1.20.1 (client sound): a sound instance for one sound event.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;

public class SimpleSoundInstance implements SoundInstance {
    private final ResourceLocation location;

    public SimpleSoundInstance(ResourceLocation location) { this.location = location; }

    /**
     * Keeps only the location; Minecraft also sets music source and no attenuation.
     */
    public static SimpleSoundInstance m_119745_(SoundEvent sound) { return new SimpleSoundInstance(sound.m_11660_()); } // forMusic

    @Override
    public ResourceLocation m_7904_() { return location; }
}
