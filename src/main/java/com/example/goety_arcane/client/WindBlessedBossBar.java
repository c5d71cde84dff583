/*
 * Draws a custom boss bar in place of the default one for bars that belong to nearby WindBlessed
 * entities, on the client only. On each boss-bar progress event it scans a 256-block box around
 * the player and records the boss-event ids those entities carry. Only events whose id is in that
 * set are cancelled and redrawn with a bordered bar, a tilted name and expanding rings. The ripple
 * list, the last spawn time and the border blend are static, so animation state carries across
 * frames and is shared by every bar drawn here.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.WindBlessed;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "goety_arcane", value = Dist.CLIENT)
public class WindBlessedBossBar {

    /**
     * Bar size in GUI pixels; the ripple spawn range and the two marks drawn at 37 and 148 px
     * assume this width.
     */
    private static final int BAR_W = 186;
    private static final int BAR_H = 14;

    /**
     * Boss-event id strings seen on WindBlessed entities near the player; refilled and pruned on
     * every event by registerNearbyBosses.
     */
    private static final Set<String> KNOWN_BOSS_IDS = new HashSet<>();

    /**
     * Live ripples, appended during drawing and dropped once 280 ms old.
     */
    private static final List<Ripple> ripples = new ArrayList<>();
    private static long lastRippleMs = 0;

    /**
     * Border blend from white (0) to gold (1), moving 0.02 per event call, so a full change takes
     * 50 calls.
     */
    private static float borderGold = 0.0f;
    private static boolean wasLow = false;

    @SubscribeEvent
    public static void onBossEventProgress(CustomizeGuiOverlayEvent.BossEventProgress event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        // Without a player or level nothing is registered and the default bar is left alone.
        if (player == null || mc.f_91073_ == null) return;

        String eventId = event.getBossEvent().m_18860_().toString();

        // Registering before the lookup lets a bar be replaced on the first event after its boss
        // comes in range.
        registerNearbyBosses(player);

        if (!KNOWN_BOSS_IDS.contains(eventId)) return;

        WindBlessed boss = findBossById(player, eventId);
        // A boss that fails the m_6084_ check loses its id from the set, but its bar is still
        // drawn this time; a boss that is not found keeps the default bar.
        if (boss == null || !boss.m_6084_()) {
            KNOWN_BOSS_IDS.remove(eventId);
            if (boss == null) return;
        }

        // Cancelling stops the default bar from drawing for this event.
        event.setCanceled(true);
        GuiGraphics gfx = event.getGuiGraphics();

        // Clamping keeps the fill width between 0 and BAR_W.
        float hpPct = Mth.m_14036_(event.getBossEvent().m_142717_(), 0f, 1f);
        boolean lowHp = hpPct < 0.50f;

        if (lowHp) {
            wasLow = true;
            borderGold = Mth.m_14036_(borderGold + 0.02f, 0f, 1f);
        } else {
            borderGold = Mth.m_14036_(borderGold - 0.02f, 0f, 1f);
            if (borderGold <= 0f) wasLow = false;
        }

        int barX = event.getX();
        int barY = event.getY();

        long now = System.currentTimeMillis();

        // Below half progress, rings spawn every 400 ms in gold; otherwise they spawn every 600 ms
        // in white.
        long rippleInterval = lowHp ? 400 : 600;
        int rippleColor = lowHp ? 0xFFFFD700 : 0xFFFFFFFF;
        if (now - lastRippleMs >= rippleInterval && hpPct > 0.02f) {
            lastRippleMs = now;
            // Spawn X lies inside the filled part with a 4 px inset; at 50% progress the range is
            // barX+4 to barX+89.
            float spawnX = barX + 4 + (float) Math.random() * (BAR_W * hpPct - 8);
            // Spawn Y falls between barY+3 and barY+11 on the 14 px bar.
            float spawnY = barY + 3 + (float) Math.random() * 8;
            ripples.add(new Ripple(now, spawnX, spawnY));
        }

        // The pose matrix is taken from GuiGraphics so the quads follow any transform already on
        // its stack.
        Matrix4f mat = gfx.m_280168_().m_85850_().m_252922_();
        renderBar(mat, barX, barY, hpPct, borderGold);

        int nameColor = calcHitColor(boss);
        renderName(gfx, mat, barX, barY, hpPct, nameColor);

        // Each ripple emits rings every 40 ms, and each ring grows over 100 ms to a radius of 11.9
        // while its alpha falls from 1 to 0. At age 130 ms, activeCount is 3: ring 0 (subAge 130)
        // is skipped, ring 1 (subAge 90) has radius 10.7 and alpha 0.1, and ring 2 (subAge 50) has
        // radius 5.95 and alpha 0.5.
        List<Ripple> expired = new ArrayList<>();
        for (Ripple r : ripples) {
            long age = now - r.time;
            int activeCount = (int)(age / 40L);
            // From 280 ms on, activeCount reaches 7 and the ripple is expired; removal waits until
            // after the loop so the list is not changed while it is being iterated.
            if (activeCount > 6) { expired.add(r); continue; }

            for (int i = 0; i < activeCount; i++) {
                long subStart = i * 40L;
                long subAge = age - subStart;
                if (subAge < 0 || subAge > 100) continue;
                float prog = subAge / 100f;
                float radius = 11.900001f * prog;
                drawRing(mat, r.x, r.y, radius, rippleColor, 1.0f - prog);
            }
        }
        ripples.removeAll(expired);
    }

    /**
     * Returns gold unless the last-hurt timestamp is 0 to 2500 ms old. Within that window, t rises
     * 0 to 1 over the first second, holds at 1 until 1500 ms, then falls back to 0 by 2500 ms. The
     * colour moves from gold (255,215,0) at t 0 toward (0xA8,0x55,0xF7) at t 1.
     */
    private static int calcHitColor(WindBlessed boss) {
        long hurtTime = boss.m_20088_().m_135370_(WindBlessed.LAST_HURT_TIMESTAMP);
        long elapsed = System.currentTimeMillis() - hurtTime;
        if (elapsed < 0 || elapsed > 2500) return 0xFFFFD700;

        float t;
        if (elapsed < 1000) t = elapsed / 1000f;
        else if (elapsed < 1500) t = 1.0f;
        else t = 1.0f - (elapsed - 1500) / 1000f;

        t = Mth.m_14036_(t, 0f, 1f);
        int r = (int) Mth.m_14179_(t, 255, 0xA8);
        int g = (int) Mth.m_14179_(t, 215, 0x55);
        int b = (int) Mth.m_14179_(t, 0, 0xF7);
        return (0xFF << 24) | (r << 16) | (g << 8) | b;
    }


    private static void renderBar(Matrix4f mat, int x, int y, float hpPct, float gold) {
        // Red stays 255, green goes 255 to 215 and blue goes 255 to 0 as gold goes 0 to 1, which
        // takes the border from white to gold.
        int br = (int) Mth.m_14179_(gold, 255, 255);
        int bg = (int) Mth.m_14179_(gold, 255, 215);
        int bb = (int) Mth.m_14179_(gold, 255, 0);
        int borderColor = (0xFF << 24) | (br << 16) | (bg << 8) | bb;

        // The border is drawn as a larger quad first, and the background and fill cover all of it
        // except a 2 px frame.
        fill(mat, x - 2, y - 2, BAR_W + 4, BAR_H + 4, borderColor);
        fill(mat, x, y, BAR_W, BAR_H, 0xFF101020);
        // Truncated to whole pixels, so 0.5 gives 93 px.
        int fillW = (int)(BAR_W * hpPct);
        if (fillW > 0) {
            fill(mat, x, y, fillW, BAR_H, 0xFF4FC3F7);
        }

        // Fixed 1 px translucent marks at 37 and 148 px, about 20% and 80% of the width.
        fill(mat, x + 37, y, 1, BAR_H, 0xCCFFFFFF);
        fill(mat, x + 148, y, 1, BAR_H, 0xCCFFFFFF);
    }

    private static void renderName(GuiGraphics gfx, Matrix4f mat, int x, int y, float hpPct, int color) {
        String name = "Wind Favored";
        float tiltRad = -0.12f;

        // The pose is pushed here and popped at the end so the rotation does not reach later
        // drawing.
        gfx.m_280168_().m_85836_();

        float pivotX = x + BAR_W / 2.0f;
        float pivotY = y + 7.0f;

        // Translating to the pivot, rotating, then translating back turns the text about the bar's
        // centre instead of the screen origin.
        gfx.m_280168_().m_252880_(pivotX, pivotY, 0);
        gfx.m_280168_().m_252781_(new Quaternionf().rotationZ(tiltRad));
        gfx.m_280168_().m_252880_(-pivotX, -pivotY, 0);

        int nameWidth = Minecraft.m_91087_().f_91062_.m_92895_(name);
        // Centres the name horizontally from its measured width.
        float textDrawX = x + (BAR_W - nameWidth) / 2.0f;
        float textDrawY = y + 3.0f;

        Minecraft.m_91087_().f_91062_.m_271703_(
                name, textDrawX, textDrawY, color, false, gfx.m_280168_().m_85850_().m_252922_(),
                gfx.m_280091_(), Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0
        );

        gfx.m_280168_().m_85849_();
    }


    /**
     * Draws one w by h quad at (x, y) with position and colour vertices and submits it right away,
     * so every call is its own draw; blending is on so alpha colours such as 0xCCFFFFFF show
     * through.
     */
    private static void fill(Matrix4f mat, float x, float y, float w, float h, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        buf.m_252986_(mat, x,     y + h, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + w, y + h, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + w, y,     0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x,     y,     0).m_193479_(color).m_5752_();
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    private static void drawFilledCircle(Matrix4f mat, float cx, float cy, float radius, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        int segments = 36;
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_FAN, DefaultVertexFormat.f_85815_);
        buf.m_252986_(mat, cx, cy, 0).m_193479_(color).m_5752_();
        for (int i = 0; i <= segments; i++) {
            double angle = i * 2.0 * Math.PI / segments;
            buf.m_252986_(mat, cx + (float)Math.cos(angle) * radius,
                            cy + (float)Math.sin(angle) * radius, 0).m_193479_(color).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    /**
     * Builds a strip that alternates outer and inner vertices over 37 angle steps, 0 through 2π
     * inclusive, so the ring closes. The inner radius is clamped at 0, so rings smaller than 1.5
     * become discs. alpha is scaled to 0 to 255 and replaces the alpha byte of rgbColor.
     */
    private static void drawRing(Matrix4f mat, float cx, float cy, float radius, int rgbColor, float alpha) {
        float thickness = 1.5f;
        float inner = Math.max(0f, radius - thickness);
        int a = (int)(alpha * 255);
        int color = (a << 24) | (rgbColor & 0x00FFFFFF);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        int segments = 36;
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
        for (int i = 0; i <= segments; i++) {
            double angle = i * 2.0 * Math.PI / segments;
            float cos = (float)Math.cos(angle);
            float sin = (float)Math.sin(angle);
            buf.m_252986_(mat, cx + cos * radius, cy + sin * radius, 0).m_193479_(color).m_5752_();
            buf.m_252986_(mat, cx + cos * inner,  cy + sin * inner,  0).m_193479_(color).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    /**
     * Adds ids from WindBlessed entities that pass m_6084_ and have a non-empty id. It then drops
     * every id that no WindBlessed in the box still carries, whether or not it passes m_6084_. The
     * box is queried once more for each remaining id.
     */
    private static void registerNearbyBosses(Player player) {
        AABB box = player.m_20191_().m_82400_(256.0D);
        for (Entity e : player.m_9236_().m_6249_((Entity) null, box, ent -> ent instanceof WindBlessed)) {
            if (e instanceof WindBlessed wf && wf.m_6084_()) {
                String id = wf.m_20088_().m_135370_(WindBlessed.BOSS_EVENT_ID);
                if (!id.isEmpty()) KNOWN_BOSS_IDS.add(id);
            }
        }
        KNOWN_BOSS_IDS.removeIf(id -> {
            for (Entity e : player.m_9236_().m_6249_((Entity) null, box, ent -> ent instanceof WindBlessed)) {
                if (e instanceof WindBlessed wf && id.equals(wf.m_20088_().m_135370_(WindBlessed.BOSS_EVENT_ID)))
                    return false;
            }
            return true;
        });
    }

    /**
     * Returns the first WindBlessed in the 256-block box whose BOSS_EVENT_ID equals eventId,
     * without checking m_6084_, or null if none matches.
     */
    private static WindBlessed findBossById(Player player, String eventId) {
        AABB box = player.m_20191_().m_82400_(256.0D);
        for (Entity e : player.m_9236_().m_6249_((Entity) null, box, ent -> ent instanceof WindBlessed)) {
            if (e instanceof WindBlessed wf && eventId.equals(wf.m_20088_().m_135370_(WindBlessed.BOSS_EVENT_ID)))
                return wf;
        }
        return null;
    }

    /**
     * One ripple: spawn time in milliseconds and its centre in GUI coordinates.
     */
    private static class Ripple {
        final long time;
        final float x, y;
        Ripple(long t, float x, float y) { this.time = t; this.x = x; this.y = y; }
    }
}
