// Stand-in for Minecraft 1.20.1 (host): warden, only its darkness pulse is used.
package net.minecraft.world.entity.monster.warden;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Warden extends Monster {
    public Warden(EntityType<? extends Monster> type, Level level) { super(type, level); }

    public static void m_219375_(ServerLevel level, Vec3 pos, @Nullable Entity source, int radius) { // applyDarknessAround
        // Only spectators are skipped. Minecraft also spares creative players and those with 200
        // or more darkness ticks left.
        for (Player p : level.m_6907_())
            if (p.m_20238_(pos) < radius * radius && !p.m_5833_()) p.m_147207_(new MobEffectInstance(MobEffects.f_216964_, 260, 0, false, false), source);
    }
}
