// Stand-in for Minecraft 1.20.1 (client sound): a playable sound.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;

public interface SoundInstance {
    ResourceLocation m_7904_(); // getLocation
}
