package com.example.goety_arcane.item;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * SkyFruitItem — teleports the player between the overworld and the hollow sky dimension.
 *
 * <ul>
 *   <li>When in <em>any other dimension</em>: the player is transported to the hollow
 *       sky dimension, three blocks above the dimension's minimum build height.</li>
 *   <li>When in the <em>hollow sky dimension</em>: the player is sent to the overworld
 *       at their respawn point (bed). If no respawn point is set in the overworld, the
 *       call falls back to the overworld's world-spawn position.</li>
 * </ul>
 *
 * All logic runs server-side only.
 */
public class SkyFruitItem extends Item {

    /** The hollow sky dimension key. */
    public static final ResourceKey<Level> HOLLOW_SKY =
            ResourceKey.m_135785_(
                    Registries.f_256858_,
                    new ResourceLocation(
                            "goety_arcane", "hollow_sky"));

    /**
     * Built once and shared by every SkyFruitItem, so changing it alters all fruit stacks.
     */
    private static final FoodProperties FOOD =
            new FoodProperties.Builder().m_38760_(5).m_38758_(0.6F)
                    .m_38765_()   // alwaysEat — can be eaten at full hunger
                    .m_38767_();

    public SkyFruitItem() {
        super(new Item.Properties().m_41489_(FOOD));
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Teleport only on the server and only for players. Any other entity that finishes eating
        // gets just the result of the super call.
        if (!level.f_46443_ && entity instanceof ServerPlayer player) {
            ResourceKey<Level> currentDim = player.m_9236_().m_46472_();

            if (currentDim.equals(HOLLOW_SKY)) {
                // ── Return: hollow sky → overworld at respawn point (or world spawn) ──
                ServerLevel targetLevel = player.f_8924_.m_129880_(Level.f_46428_);
                // The bed position is used only when the respawn dimension is the overworld. A
                // respawn point in any other dimension, or none, falls back to world spawn.
                BlockPos respawnPos = player.m_8963_().equals(Level.f_46428_) ? player.m_8961_() : null;
                // If the overworld is not loaded, nobody moves, but the fruit is still consumed
                // below.
                if (targetLevel != null) {
                    if (respawnPos != null) {
                        // The 0.5 offsets place the player at the centre of the target block.
                        player.m_8999_(targetLevel,
                                respawnPos.m_123341_() + 0.5,
                                respawnPos.m_123342_() + 0.5,
                                respawnPos.m_123343_() + 0.5,
                                player.m_146908_(), player.m_146909_());
                    } else {
                        BlockPos worldSpawn = targetLevel.m_220360_();
                        player.m_8999_(targetLevel,
                                worldSpawn.m_123341_() + 0.5,
                                worldSpawn.m_123342_() + 0.5,
                                worldSpawn.m_123343_() + 0.5,
                                player.m_146908_(), player.m_146909_());
                    }
                }
            } else {
                // ── Depart: any other dimension → hollow sky ──────────────────────
                ServerLevel targetLevel = player.f_8924_.m_129880_(HOLLOW_SKY);
                if (targetLevel != null) {
                    // Arrival is always block column 0,0, wherever the player left from. For
                    // example, with a minimum build height of -64 the player lands at y = -61.
                    int y = targetLevel.m_141937_() + 3;
                    player.m_8999_(targetLevel, 0.5, y, 0.5,
                            player.m_146908_(), player.m_146909_());
                }
            }
        }
        // This runs whether or not a teleport happened, so eating is never cancelled by a failed
        // lookup.
        return super.m_5922_(stack, level, entity);
    }
}
