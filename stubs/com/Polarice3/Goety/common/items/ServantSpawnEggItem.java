// Stand-in for Goety (items): spawn egg whose servant is owned by the player who uses it.
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.api.entities.IOwned;
import java.util.function.Supplier;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraftforge.common.ForgeSpawnEggItem;

public class ServantSpawnEggItem extends ForgeSpawnEggItem {
    public ServantSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(type, backgroundColor, highlightColor, props);
    }

    @Override
    protected Entity spawn(ServerLevel level, BlockPos pos, Player player) {
        Entity entity = super.spawn(level, pos, player);
        if (entity instanceof IOwned owned && player != null) {
            owned.setTrueOwner(player);
        }
        return entity;
    }
}
