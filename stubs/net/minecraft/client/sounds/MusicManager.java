// Stand-in for Minecraft 1.20.1 (client sound): background music; stopping is recorded.
package net.minecraft.client.sounds;

import net.minecraft.client.Minecraft;

public class MusicManager {
    /**
     * Only records; Minecraft stops the current track.
     */
    public void m_120186_() { Minecraft.record("music stop"); } // stopPlaying
}
