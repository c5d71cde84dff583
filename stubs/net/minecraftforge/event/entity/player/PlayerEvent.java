// Stand-in for Minecraft Forge 1.20.1 (events): base of player events.
package net.minecraftforge.event.entity.player;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;

public class PlayerEvent extends LivingEvent {
    private final Player player;

    public PlayerEvent(Player player) {
        super(player);
        this.player = player;
    }

    @Override
    public Player getEntity() { return player; }

    public static class PlayerLoggedOutEvent extends PlayerEvent { // fired as the player leaves, before it is saved and removed
        public PlayerLoggedOutEvent(Player player) { super(player); }
    }
}
