/*
 * Once per client tick, checks for a living StormBoss within range and stores the answer in a
 * static flag. The fog handlers read only that flag, and setActive starts or stops the boss track
 * as it changes. All handlers share these static fields, so there is one flag and at most one
 * tracked sound instance for the whole client.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.StormBoss;
import com.example.goety_arcane.sound.ModSounds;
import com.mojang.blaze3d.shaders.FogShape;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FogType;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ViewportEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Client-only boss fight effects for {@link StormBoss}: while a living boss is within
 * range, the terrain fog is pulled in and tinted grey and the boss theme plays in place
 * of the regular music.
 */
@Mod.EventBusSubscriber(modid = "goety_arcane", value = Dist.CLIENT)
public class StormBossCombatEffects {
    /**
     * Used twice: to grow the search box and, squared (5184), as the exact distance limit, so the
     * test is a sphere of radius 72.
     */
    private static final double BOSS_RANGE = 72.0D;
    /**
     * Near and far plane distances given to the terrain fog while active.
     */
    private static final float FOG_NEAR = 28.0F;
    private static final float FOG_FAR = 42.0F;

    /**
     * Written only by the tick handler and read by both fog handlers.
     */
    private static boolean active = false;
    /**
     * The boss track instance this class started, or null when none is tracked.
     */
    private static SoundInstance bossMusic = null;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Running only at END keeps the check to once per tick.
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft minecraft = Minecraft.m_91087_();
        Player player = minecraft.f_91074_;
        // With no player or level loaded, the effects are cleared and any boss track is stopped.
        if (player == null || minecraft.f_91073_ == null) {
            setActive(false, minecraft);
            return;
        }
        setActive(isBossNearby(player), minecraft);
    }

    private static boolean isBossNearby(Player player) {
        Level level = player.m_9236_();
        if (level == null) return false;
        // The grown box's corners reach farther than 72, which is why distance is checked again
        // below.
        AABB searchArea = player.m_20191_().m_82400_(BOSS_RANGE);
        List<StormBoss> bosses = level.m_6443_(StormBoss.class, searchArea, LivingEntity::m_6084_);
        for (StormBoss boss : bosses) {
            // Bosses whose level has a different dimension key are skipped.
            if (boss.m_9236_().m_46472_() != level.m_46472_()) continue;
            if (player.m_20280_(boss) <= BOSS_RANGE * BOSS_RANGE) return true;
        }
        return false;
    }

    private static void setActive(boolean value, Minecraft minecraft) {
        // Called every tick, so while active ensureMusicOn runs every tick.
        active = value;
        if (value) {
            ensureMusicOn(minecraft);
        } else if (bossMusic != null) {
            // The instance is stopped and then forgotten, so the next activation creates a fresh
            // one.
            minecraft.m_91106_().m_120399_(bossMusic);
            bossMusic = null;
        }
    }

    @SubscribeEvent
    public static void onRenderFog(ViewportEvent.RenderFog event) {
        if (!active) return;
        // Only terrain fog with no fluid or powder fog type is changed, which leaves underwater
        // and lava fog alone.
        if (event.getMode() != FogRenderer.FogMode.FOG_TERRAIN) return;
        if (event.getType() != FogType.NONE) return;
        event.setNearPlaneDistance(FOG_NEAR);
        event.setFarPlaneDistance(FOG_FAR);
        event.setFogShape(FogShape.CYLINDER);
        // Cancelling the event is what makes the new distances and shape take effect.
        event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onComputeFogColor(ViewportEvent.ComputeFogColor event) {
        if (!active) return;
        if (event.getCamera().m_167685_() != FogType.NONE) return;
        // Equal channels at 0.78 give a neutral light grey.
        event.setRed(0.78F);
        event.setGreen(0.78F);
        event.setBlue(0.78F);
    }

    private static void ensureMusicOn(Minecraft minecraft) {
        // Returns early while our track is still playing. If the track has ended or was never
        // started, a new one is created, so the theme restarts after it finishes.
        if (bossMusic != null && minecraft.m_91106_().m_120403_(bossMusic)) return;
        // Stop the regular music so only the boss track plays.
        minecraft.m_91397_().m_120186_();
        bossMusic = SimpleSoundInstance.m_119745_(ModSounds.STORM_FAVORED_BOSS_THEME.get());
        minecraft.m_91106_().m_120367_(bossMusic);
    }
}
