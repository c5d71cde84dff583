// Stand-in for Minecraft 1.20.1 (client sound): records played/stopped sounds and keeps the active ones.
package net.minecraft.client.sounds;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SoundInstance;

public class SoundManager {
    public final Set<SoundInstance> active = new LinkedHashSet<>();

    public void m_120367_(SoundInstance sound) { active.add(sound); Minecraft.record("sound play " + sound.m_7904_()); } // play
    public void m_120399_(SoundInstance sound) { if (active.remove(sound)) Minecraft.record("sound stop " + sound.m_7904_()); } // stop
    public boolean m_120403_(SoundInstance sound) { return active.contains(sound); } // isActive
}
