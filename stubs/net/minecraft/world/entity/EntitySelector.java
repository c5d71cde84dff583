// Stand-in for Minecraft 1.20.1 (host): common entity predicates.
package net.minecraft.world.entity;

import java.util.function.Predicate;
import net.minecraft.world.entity.player.Player;

public final class EntitySelector {
    public static final Predicate<Entity> f_20406_ = e -> !(e instanceof Player p) || !p.m_5833_() && !p.m_7500_(); // NO_CREATIVE_OR_SPECTATOR
    public static final Predicate<Entity> NO_CREATIVE_OR_SPECTATOR = f_20406_;
}
