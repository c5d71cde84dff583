/*
 * Replaces the on-screen boss bar for StormBoss entities found in a box 256 units around the
 * player with a custom-drawn bar, and returns early for other boss events so they draw as usual.
 * On each BossEventProgress overlay event it refreshes a set of known boss event IDs, matches the
 * event to a nearby StormBoss, cancels the default drawing, then advances shared static animation
 * state (ripples, snowflakes, border colour blend) and draws either a flat rectangular bar or a
 * curved one. topY and bottomY define the curved outline and are reused by the fill, dividers,
 * edges, letters and ripple placement so they all follow one shape. All state is static and
 * changes once per handled event, so animation speed follows how often the event fires.
 */
package com.example.goety_arcane.client;

import com.example.goety_arcane.entity.StormBoss;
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
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

@Mod.EventBusSubscriber(modid = "goety_arcane", value = Dist.CLIENT)
public class StormBossBossBar {

    // base dimensions
    private static final float BAR_W = 186;
    private static final float BAR_H = 14;

    // curvature knobs
    private static final float OVERHANG_X = BAR_W / 12.0f;   // how far each end extends
    /**
     * With BAR_H 14 this is about 2.33, and BOT_ARCH below is about 9.33; both feed the control
     * points in topY, bottomY and the border curves.
     */
    private static final float EXTEND_Y = BAR_H / 6.0f;  // how far above/below the straight line
    private static final float TOP_SAG = EXTEND_Y * 2;  // sag on top border
    private static final float BOT_ARCH = EXTEND_Y * 4;  // arch on bottom border

    /**
     * Border curves are drawn 2 units thick, 1 unit on each side of the curve.
     */
    private static final float BORDER_THICKNESS = 2.0f;
    private static final float SIDE_THICKNESS = 1.5f;   // thickness of the side edges

    // letters (evenly spaced along bottom curve)
    private static final String LETTERS = "SPEEDABOLTFINEWIG";

    /**
     * Event IDs of StormBoss entities seen near the player; only events whose ID is in this set
     * are redrawn here.
     */
    private static final Set<String> KNOWN_BOSS_IDS = new HashSet<>();
    private static final List<Ripple> ripples = new ArrayList<>();
    /**
     * Time of the last spawned ripple in milliseconds; zero after a reset, so the next eligible
     * event spawns one at once.
     */
    private static long lastRippleMs = 0;
    /**
     * Blend weight toward the gold border colour. It moves 0.02 per handled event, so a full
     * change from 0 to 1 takes 50 events.
     */
    private static float borderGold = 0.0f;
    /**
     * Latches true once the boss reports its second phase and stays true until resetVisualState,
     * so the border keeps turning gold even if the phase flag drops.
     */
    private static boolean wasLow = false;

    // snowflake particles
    private static final List<Snowflake> snowflakes = new ArrayList<>();
    private static final int MAX_SNOWFLAKES = 30;

    /**
     * Handles a single boss bar per call, so all shared state is advanced by whichever StormBoss
     * bar is being drawn.
     */
    @SubscribeEvent
    public static void onBossEventProgress(CustomizeGuiOverlayEvent.BossEventProgress event) {
        Minecraft mc = Minecraft.m_91087_();
        LocalPlayer player = mc.f_91074_;
        if (player == null || mc.f_91073_ == null) return;

        String eventId = event.getBossEvent().m_18860_().toString();

        // A shrinking set means an ID vanished from the area, so all animation state is cleared
        // before drawing.
        int sizeBefore = KNOWN_BOSS_IDS.size();
        registerNearbyBosses(player);
        boolean downed = KNOWN_BOSS_IDS.size() < sizeBefore;
        if (downed) resetVisualState();

        // Returning before setCanceled leaves boss bars that belong to other entities to the
        // default renderer.
        if (!KNOWN_BOSS_IDS.contains(eventId)) return;

        StormBoss boss = findBossById(player, eventId);
        // Drops the ID when its entity cannot be matched or fails the m_6084_ check, so a stale ID
        // stops claiming this event.
        if (boss == null || !boss.m_6084_()) {
            KNOWN_BOSS_IDS.remove(eventId);
            resetVisualState();
            return;
        }

        // Cancelling suppresses the default bar for this event; everything below draws the
        // replacement.
        event.setCanceled(true);
        var gfx = event.getGuiGraphics();
        float pct = Mth.m_14036_(event.getBossEvent().m_142717_(), 0.0f, 1.0f);
        boolean low = boss.isSecondPhase();
        boolean storm = boss.isRightWeather();
        if (low) wasLow = true;

        // Steps borderGold toward 1 while wasLow is set and toward 0 otherwise, with bounds of 0
        // and 1 applied after each step.
        if (wasLow) borderGold = Mth.m_14036_(borderGold + 0.02f, 0f, 1f);
        else borderGold = Mth.m_14036_(borderGold - 0.02f, 0f, 1f);

        int barX = event.getX();
        int barY = event.getY();

        long now = System.currentTimeMillis();
        // Ripples spawn every 400 ms in the second phase and every 600 ms otherwise, and not at
        // all once pct is 0.02 or lower.
        long rate = low ? 400 : 600;
        int ripColor = low ? 0xFFFFD700 : 0xFFFFFFFF;
        if (now - lastRippleMs >= rate && pct > 0.02f) {
            lastRippleMs = now;
            if (storm) {
                // x is kept inside the filled part: for pct 0.5 the span is 186 * 0.5 - 8 = 85, so
                // rx falls in [barX + 4, barX + 89).
                float rx = barX + 4 + (float) Math.random() * Math.max(1, BAR_W * pct - 8);
                float tTop = topY(barX, barY, rx);
                float tBot = bottomY(barX, barY, rx);
                // y is taken between the two curves at rx, 2 units below the top curve, so ripples
                // stay inside the curved outline; the span has a floor of 2 where the curves come
                // close.
                float ry = tTop + 2 + (float) Math.random() * Math.max(2, tBot - tTop - 6);
                ripples.add(new Ripple(now, rx, ry));
            } else {
                float rx = barX + 4 + (float) Math.random() * Math.max(1, BAR_W * pct - 8);
                // On the flat bar, y lies between 3 units below the top and 3 above the bottom
                // (span 14 - 6 = 8).
                float ry = barY + 3 + (float) Math.random() * Math.max(1, BAR_H - 6);
                ripples.add(new Ripple(now, rx, ry));
            }
        }

        // update snowflakes
        updateSnowflakes(barX, barY);

        Matrix4f mat = gfx.m_280168_().m_85850_().m_252922_();
        // Name colour comes from the time since the boss was last hurt; see calcHitColor.
        int nameColor = calcHitColor(boss);

        // main bar drawing
        if (storm) renderEmpoweredBar(mat, gfx, barX, barY, pct, nameColor, event, boss.m_21223_());
        else renderLegacyBar(mat, gfx, barX, barY, pct, nameColor);

        // draw snowflakes above bar
        for (Snowflake snowflake : snowflakes) {
            drawSnowflake(mat, snowflake.x, snowflake.y, snowflake.size, snowflake.alpha);
        }

        // ripples on top
        List<Ripple> expired = new ArrayList<>();
        // Ring i is drawn only while i < elapsed / 40, so it first appears at age 40 ms and fades
        // out at 100 ms. With 7 rings, a ripple is dropped once elapsed reaches 280 ms. Example:
        // at elapsed 130, ring 0 (age 130) is skipped, ring 1 has radius 10.71 and alpha 0.1, ring
        // 2 has radius 5.95 and alpha 0.5.
        for (Ripple r : ripples) {
            long elapsed = now - r.time;
            int rings = (int) (elapsed / 40);
            if (rings > 6) {
                expired.add(r);
                continue;
            }
            for (int i = 0; i < rings; i++) {
                long ringStart = i * 40L;
                long ringAge = elapsed - ringStart;
                if (ringAge < 0 || ringAge > 100) continue;
                float prog = ringAge / 100.0f;
                float radius = 11.900001f * prog;
                drawRing(mat, r.x, r.y, radius, ripColor, 1.0f - prog);
            }
        }
        // Expired ripples are removed after the loop, not while iterating the list.
        ripples.removeAll(expired);
    }

    // geometry helpers
    private static float bezierY(float y0, float cy, float y1, float t) {
        float inv = 1 - t;
        return inv * inv * y0 + 2 * inv * t * cy + t * t * y1;
    }

    /**
     * Maps px onto the span from barX - 15.5 to barX + 201.5 (width 217), with t held to 0..1
     * beyond it. Both ends sit 2.33 above barY and the control point is at barY + 7, so at the
     * centre (t = 0.5) the top edge is at barY + 2.33. At the bar's left edge t is about 0.071,
     * giving about barY - 1.1.
     */
    private static float topY(float barX, float barY, float px) {
        float t = Mth.m_14036_((px - (barX - OVERHANG_X)) / (BAR_W + 2 * OVERHANG_X), 0, 1);
        return bezierY(barY - EXTEND_Y, barY - EXTEND_Y + BOT_ARCH, barY - EXTEND_Y, t);
    }

    /**
     * Ends sit at barY + 16.33 with the control point at barY - 2.33, so at the centre the bottom
     * edge is at barY + 7. The gap between curves is about 18.7 at the overhang ends and 4.67 at
     * the centre.
     */
    private static float bottomY(float barX, float barY, float px) {
        float t = Mth.m_14036_((px - (barX - OVERHANG_X)) / (BAR_W + 2 * OVERHANG_X), 0, 1);
        return bezierY(barY + BAR_H + EXTEND_Y, barY + BAR_H + EXTEND_Y - 2 * BOT_ARCH, barY + BAR_H + EXTEND_Y, t);
    }

    // =================== SNOWFLAKE PARTICLES ===================
    private static void updateSnowflakes(int barX, int barY) {
        // add new snowflakes
        if (snowflakes.size() < MAX_SNOWFLAKES && Math.random() < 0.3) {
            // Spawns across the full overhang width (217 units) and up to 40 units above the bar
            // top, at most one flake per call and only with 30% chance.
            float x = barX - OVERHANG_X + (float) Math.random() * (BAR_W + 2 * OVERHANG_X);
            float y = barY - (float) Math.random() * 40; // starts above the bar
            float size = (float) (1.5 + Math.random() * 2.5);
            float alpha = (float) (0.3 + Math.random() * 0.7);
            float speed = (float) (0.5 + Math.random() * 1.5);
            snowflakes.add(new Snowflake(x, y, size, alpha, speed));
        }

        // Update and remove snowflakes that fell below the bar
        List<Snowflake> toRemove = new ArrayList<>();
        for (Snowflake snowflake : snowflakes) {
            // Sideways sway of at most 0.3 per call, phased by the flake's own age.
            snowflake.x += Math.sin(snowflake.time * 0.05) * 0.3;
            snowflake.y += snowflake.speed;
            snowflake.time++;

            // fade in and out
            snowflake.alpha = 0.6f + (float) Math.sin(snowflake.time * 0.1) * 0.3f;

            // remove once below the bar
            if (snowflake.y > barY + BAR_H + EXTEND_Y + 14) {
                toRemove.add(snowflake);
            }
        }
        snowflakes.removeAll(toRemove);
    }

    private static void drawSnowflake(Matrix4f mat, float x, float y, float size, float alpha) {
        // The 0..255 bounds keep the alpha byte from spilling into the colour bits when shifted.
        int alphaInt = Mth.m_14045_((int) (alpha * 255), 0, 255);
        int color = (alphaInt << 24) | 0xFFFFFF; // white

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();

        // draw simple snowflake
        buf.m_166779_(VertexFormat.Mode.TRIANGLES, DefaultVertexFormat.f_85815_);
        float halfSize = size / 2;

        // vertical line
        buf.m_252986_(mat, x, y - halfSize, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x - halfSize * 0.3f, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + halfSize * 0.3f, y, 0).m_193479_(color).m_5752_();

        buf.m_252986_(mat, x, y + halfSize, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x - halfSize * 0.3f, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + halfSize * 0.3f, y, 0).m_193479_(color).m_5752_();

        // horizontal line
        buf.m_252986_(mat, x - halfSize, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + halfSize, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x, y - halfSize * 0.3f, 0).m_193479_(color).m_5752_();

        buf.m_252986_(mat, x - halfSize, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x, y + halfSize * 0.3f, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + halfSize, y, 0).m_193479_(color).m_5752_();

        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    // =================== COLOR HELPER ===================
    private static int calcHitColor(StormBoss boss) {
        long lastHit = boss.m_20088_().m_135370_(StormBoss.LAST_HURT_TIMESTAMP);
        long ageMs = System.currentTimeMillis() - lastHit;
        // Outside 0 to 2500 ms, including a timestamp later than the clock, the base colour
        // 0xFF00008B is used. Inside, t rises from 0 to 1 over the first second, holds at 1 until
        // 1500 ms, then falls back to 0 by 2500 ms. For example, 500 ms gives t = 0.5 and 2000 ms
        // gives t = 0.5.
        if (ageMs >= 0 && ageMs <= 2500) {
            float t;
            if (ageMs < 1000) t = ageMs / 1000.0f;
            else if (ageMs < 1500) t = 1.0f;
            else t = 1.0f - (ageMs - 1500) / 1000.0f;
            t = Mth.m_14036_(t, 0, 1);
            // Each channel is taken between its two listed values by t.
            int r = (int) Mth.m_14179_(t, 0x00, 0xFF);
            int g = (int) Mth.m_14179_(t, 0x00, 0x55);
            int b = (int) Mth.m_14179_(t, 0x8B, 0xF7);
            return 0xFF000000 | (r << 16) | (g << 8) | b;
        }
        return 0xFF00008B;
    }

    // =================== TEXT ===================
    private static void drawScaledTextCentered(GuiGraphics gfx, String text,
                                               float cx, float cy, int color,
                                               float scale) {
        float tw = Minecraft.m_91087_().f_91062_.m_92895_(text);
        // Vertical centring uses a fixed 9-unit line height, not a measured one.
        float th = 9.0f; // font line height
        gfx.m_280168_().m_85836_();
        // Moves to (cx, cy) and scales there, so drawing at (-tw/2, -th/2) centres the scaled text
        // on that point.
        gfx.m_280168_().m_252880_(cx, cy, 0);
        gfx.m_280168_().m_85841_(scale, scale, 1.0f);
        Matrix4f tMat = gfx.m_280168_().m_85850_().m_252922_();
        Minecraft.m_91087_().f_91062_.m_271703_(text, -tw / 2.0f, -th / 2.0f, color,
                false, tMat, gfx.m_280091_(), Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0);
        gfx.m_280168_().m_85849_();
    }

    private static void drawLetters(GuiGraphics gfx, int barX, int barY, int litCount) {
        int n = LETTERS.length();
        for (int i = 0; i < n; i++) {
            // Slots are spaced evenly over the bar width: 186 / 17 is about 10.94, so slot 0 is at
            // barX + 5.47.
            float px = barX + ((i + 0.5f) * BAR_W / n);
            float py = bottomY(barX, barY, px) + 4.0f;
            String ch = String.valueOf(LETTERS.charAt(i));
            // Letters light from the right end: litCount 3 lights slots 14, 15 and 16.
            boolean lit = i >= n - litCount;
            int color = lit ? 0xFFFFD700 : 0xFF8A8A8A;
            drawScaledTextCentered(gfx, ch, px, py, color, 0.7f);
        }
    }

    // =================== LEGACY BAR ===================
    private static void renderLegacyBar(Matrix4f mat, GuiGraphics gfx, int x, int y,
                                        float pct, int nameColor) {
        // Border colour is drawn between the two end colours by borderGold, the same way in both
        // bar styles.
        int br = (int) Mth.m_14179_(borderGold, 0x64, 0xFF);
        int bg = (int) Mth.m_14179_(borderGold, 0xB4, 0xD7);
        int bb = (int) Mth.m_14179_(borderGold, 0xFF, 0x00);
        int border = 0xFF000000 | (br << 16) | (bg << 8) | bb;
        // The border is a rectangle 2 units larger on each side, and the dark track drawn over it
        // leaves only a 2-unit frame showing.
        fill(mat, x - 2, y - 2, BAR_W + 4, BAR_H + 4, border);
        fill(mat, x, y, BAR_W, BAR_H, 0xFF101020);

        // Width is truncated to whole units; nothing is drawn at a width of 0.
        int fillW = (int) (BAR_W * pct);
        if (fillW > 0) {
            fill(mat, x, y, fillW, BAR_H, 0xFF4FC3F7);
        }

        // Divider lines at 20% and 80% of the width (about x + 37.2 and x + 148.8).
        fill(mat, x + 0.2f * BAR_W, y, 1, BAR_H, 0xCCFFFFFF);
        fill(mat, x + 0.8f * BAR_W, y, 1, BAR_H, 0xCCFFFFFF);

        String text = "Storm Favored";
        float angle = -0.12f;

        gfx.m_280168_().m_85836_();
        float cx = x + BAR_W / 2.0f;
        float cy = y + BAR_H / 2.0f;
        // Moving to the bar centre, rotating by -0.12 radians and moving back tilts the label
        // about the bar's own centre rather than the screen origin.
        gfx.m_280168_().m_252880_(cx, cy, 0);
        gfx.m_280168_().m_252781_(new Quaternionf().rotationZ(angle));
        gfx.m_280168_().m_252880_(-cx, -cy, 0);

        int textWidth = Minecraft.m_91087_().f_91062_.m_92895_(text);
        float textX = x + (BAR_W - textWidth) / 2.0f;
        float textY = y + 3;
        Minecraft.m_91087_().f_91062_.m_271703_(text, textX, textY, nameColor,
                false, gfx.m_280168_().m_85850_().m_252922_(), gfx.m_280091_(), Font.DisplayMode.SEE_THROUGH, 0, 0xF000F0);
        gfx.m_280168_().m_85849_();
    }

    // =================== EMPOWERED BAR ===================
    private static void renderEmpoweredBar(Matrix4f mat, GuiGraphics gfx, int x, int y,
                                           float pct, int nameColor,
                                           CustomizeGuiOverlayEvent.BossEventProgress evt,
                                           float dispHealth) {
        float fx = x;
        float fy = y;

        int br = (int) Mth.m_14179_(borderGold, 0x64, 0xFF);
        int bg = (int) Mth.m_14179_(borderGold, 0xB4, 0xD7);
        int bb = (int) Mth.m_14179_(borderGold, 0xFF, 0x00);
        int bCol = 0xFF000000 | (br << 16) | (bg << 8) | bb;

        // track
        fillBetweenCurves(mat, fx, fy, fx, fx + BAR_W, 0xFF101020);

        // fill colour shifts towards deep blue as health drops
        float f = Mth.m_14036_((1.0f - pct) / 0.8f, 0, 1);
        int fr = (int) Mth.m_14179_(f, 0x4F, 0x0D);
        int fg = (int) Mth.m_14179_(f, 0xC3, 0x2C);
        int fb = (int) Mth.m_14179_(f, 0xF7, 0xDE);
        int fillCol = 0xFF000000 | (fr << 16) | (fg << 8) | fb;

        // The fill begins at the bar's left edge, not the overhang, and its height follows the
        // curves along its length.
        float fillW = BAR_W * pct;
        if (fillW > 0) {
            float fillStart = fx;
            float fillEnd = fillStart + fillW;
            fillBetweenCurves(mat, fx, fy, fillStart, fillEnd, fillCol);
        }

        // section dividers 
        drawVerticalLine(mat, fx, fy, fx + 0.2f * BAR_W, 0xCCFFFFFF);
        drawVerticalLine(mat, fx, fy, fx + 0.8f * BAR_W, 0xCCFFFFFF);

        // borders with curvature
        drawCatenary(mat, fx - OVERHANG_X, fy - EXTEND_Y, fx + BAR_W / 2, fy - EXTEND_Y + BOT_ARCH,
                fx + BAR_W + OVERHANG_X, fy - EXTEND_Y, BORDER_THICKNESS, bCol);
        drawCatenary(mat, fx - OVERHANG_X, fy + BAR_H + EXTEND_Y, fx + BAR_W / 2, fy + BAR_H + EXTEND_Y - 2 * BOT_ARCH,
                fx + BAR_W + OVERHANG_X, fy + BAR_H + EXTEND_Y, BORDER_THICKNESS, bCol);

        // side edges
        drawVerticalEdge(mat, fx, fy, fx, SIDE_THICKNESS, bCol);
        drawVerticalEdge(mat, fx, fy, fx + BAR_W, SIDE_THICKNESS, bCol);

        // boss name centered
        String name = evt.getBossEvent().m_18861_().getString();
        // Name sits 4 units below the top curve at the centre, around barY + 6.33.
        float nameY = topY(fx, fy, fx + BAR_W / 2) + 4.0f;
        drawScaledTextCentered(gfx, name, fx + BAR_W / 2, nameY, nameColor, 0.9f);

        // letters along bottom
        int litCount = Mth.m_14045_((int) Math.floor((677.0f - dispHealth) / 41.0f) + 1, 0, 17);
        drawLetters(gfx, x, y, litCount);
    }

    // =================== RENDER HELPERS ===================
    private static void drawVerticalLine(Matrix4f mat, float barX, float barY,
                                         float px, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        // A 1-unit-wide quad at px, spanning from the bottom curve to the top curve at that x.
        float tTop = topY(barX, barY, px);
        float tBot = bottomY(barX, barY, px);
        buf.m_252986_(mat, px, tBot, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, px + 1, tBot, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, px + 1, tTop, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, px, tTop, 0).m_193479_(color).m_5752_();
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    /**
     * A rectangle of the given thickness centred on px, spanning from the top curve to the bottom
     * curve measured at px.
     */
    private static void drawVerticalEdge(Matrix4f mat, float barX, float barY,
                                         float px, float thickness, int color) {
        fill(mat, px - thickness / 2.0f, topY(barX, barY, px), thickness,
                bottomY(barX, barY, px) - topY(barX, barY, px), color);
    }

    private static void fillBetweenCurves(Matrix4f mat, float x, float y,
                                          float x0, float x1, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);
        // Forty-nine vertex pairs from x0 to x1; each pair is top then bottom, so the strip fills
        // the band between the curves.
        int segments = 48;
        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            float px = Mth.m_14179_(t, x0, x1);
            float ty = topY(x, y, px);
            float by = bottomY(x, y, px);
            buf.m_252986_(mat, px, ty, 0).m_193479_(color).m_5752_();
            buf.m_252986_(mat, px, by, 0).m_193479_(color).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    private static void drawCatenary(Matrix4f mat,
                                     float x0, float y0,
                                     float cx, float cy,
                                     float x1, float y1,
                                     float thickness, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

        int segments = 48;
        float half = thickness / 2.0f;
        for (int i = 0; i <= segments; i++) {
            float t = (float) i / segments;
            float inv = 1 - t;

            // point on the quadratic bezier
            float bx = inv * inv * x0 + 2 * inv * t * cx + t * t * x1;
            float by = inv * inv * y0 + 2 * inv * t * cy + t * t * y1;

            // tangent and normal
            float tx = 2 * inv * (cx - x0) + 2 * t * (x1 - cx);
            float ty = 2 * inv * (cy - y0) + 2 * t * (y1 - cy);
            float len = (float) Math.hypot(tx, ty);
            float nx = len > 0.0001f ? -ty / len : 0;
            float ny = len > 0.0001f ? tx / len : 1;

            // Points on both sides of the curve, half the thickness each way, form the strip.
            buf.m_252986_(mat, bx + nx * half, by + ny * half, 0).m_193479_(color).m_5752_();
            buf.m_252986_(mat, bx - nx * half, by - ny * half, 0).m_193479_(color).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    /**
     * The four corners come from (x, y) and (w, h), so the same helper draws any axis-aligned box.
     */
    private static void fill(Matrix4f mat, float x, float y, float w, float h, int color) {
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.QUADS, DefaultVertexFormat.f_85815_);
        buf.m_252986_(mat, x, y + h, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + w, y + h, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x + w, y, 0).m_193479_(color).m_5752_();
        buf.m_252986_(mat, x, y, 0).m_193479_(color).m_5752_();
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    private static void drawRing(Matrix4f mat, float cx, float cy, float radius,
                                 int color, float alpha) {
        float thick = 1.5f;
        // Ring width is 1.5 units; inner radius is held at 0 for small rings, which draws a filled
        // disc.
        float inner = Math.max(0, radius - thick);
        int a = (int) (alpha * 255);
        // The alpha argument replaces the colour's own alpha byte.
        int c = (a << 24) | (color & 0x00FFFFFF);

        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc();
        RenderSystem.setShader(GameRenderer::m_172811_);
        Tesselator tess = Tesselator.m_85913_();
        BufferBuilder buf = tess.m_85915_();
        buf.m_166779_(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.f_85815_);

        int seg = 36;
        // Thirty-seven steps: the last step repeats angle 0, which closes the ring.
        for (int i = 0; i <= seg; i++) {
            double ang = i * 2.0 * Math.PI / seg;
            float co = (float) Math.cos(ang);
            float si = (float) Math.sin(ang);
            buf.m_252986_(mat, cx + co * radius, cy + si * radius, 0).m_193479_(c).m_5752_();
            buf.m_252986_(mat, cx + co * inner, cy + si * inner, 0).m_193479_(c).m_5752_();
        }
        tess.m_85914_();
        RenderSystem.disableBlend();
    }

    // =================== UTILITY CLASSES ===================
    private static class Snowflake {
        float x, y, size, alpha, speed;
        /**
         * Counts update calls since spawn and drives both sway and fade.
         */
        int time;

        Snowflake(float x, float y, float size, float alpha, float speed) {
            this.x = x;
            this.y = y;
            this.size = size;
            this.alpha = alpha;
            this.speed = speed;
            this.time = 0;
        }
    }

    private static class Ripple {
        /**
         * Spawn time in milliseconds, compared with the current time to age the ripple.
         */
        final long time;
        final float x, y;

        Ripple(long t, float x, float y) {
            this.time = t;
            this.x = x;
            this.y = y;
        }
    }

    // =================== BOSS MANAGEMENT ===================
    private static void registerNearbyBosses(Player player) {
        // Both passes search the same box, 256 units around the player.
        var box = player.m_20191_().m_82400_(256);
        for (Entity e : player.m_9236_().m_6249_((Entity) null, box,
                ent -> ent instanceof StormBoss)) {
            var boss = (StormBoss) e;
            // Only entities that pass m_6084_ and carry a non-empty ID are added.
            if (boss.m_6084_()) {
                String id = boss.m_20088_().m_135370_(StormBoss.BOSS_EVENT_ID);
                if (!id.isEmpty()) KNOWN_BOSS_IDS.add(id);
            }
        }
        // Removal requires only that no StormBoss in the box carries the ID; it runs one entity
        // search per known ID.
        KNOWN_BOSS_IDS.removeIf(id -> {
            for (Entity e : player.m_9236_().m_6249_((Entity) null, box,
                    ent -> ent instanceof StormBoss)) {
                var boss = (StormBoss) e;
                if (id.equals(boss.m_20088_().m_135370_(StormBoss.BOSS_EVENT_ID)))
                    return false;
            }
            return true;
        });
    }

    /**
     * Returns the first StormBoss in the box whose ID matches, or null.
     */
    private static StormBoss findBossById(Player player, String bossId) {
        var box = player.m_20191_().m_82400_(256);
        for (Entity e : player.m_9236_().m_6249_((Entity) null, box,
                ent -> ent instanceof StormBoss)) {
            var boss = (StormBoss) e;
            if (bossId.equals(boss.m_20088_().m_135370_(StormBoss.BOSS_EVENT_ID)))
                return boss;
        }
        return null;
    }

    /**
     * Clears every piece of shared animation state, so the next bar starts with a blue border, no
     * particles and an immediate ripple.
     */
    private static void resetVisualState() {
        ripples.clear();
        snowflakes.clear();
        lastRippleMs = 0;
        borderGold = 0;
        wasLow = false;
    }
}
