/*
 * Finishes an altar ritual by copying each entry of the recipe result's "goety_arcane" compound
 * onto the activation item's own "goety_arcane" compound. It then shows ten particles, calls
 * m_41678_ on the item and inserts it into altar slot 0.
 */
package com.example.goety_arcane.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import com.Polarice3.Goety.common.ritual.Ritual;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 弓附魔仪式：将配方结果中的 goety_arcane 数据合并到激活物品上，再放回祭坛。
 */
public class BowEnchantRitual extends Ritual {
    public BowEnchantRitual(RitualRecipe recipe) {
        super(recipe);
    }

    @Override
    public void finish(Level world, BlockPos blockPos, DarkAltarBlockEntity tile,
                       Player caster, ItemStack activationItem) {
        // The base finish runs first; the tag merge and return of the item come after it.
        super.finish(world, blockPos, tile, caster, activationItem);

        // Works on m_41777_ of the recipe result, and nothing is merged when that result has no
        // tag or no "goety_arcane" key.
        ItemStack result = recipe.m_8043_(world.m_9598_()).m_41777_();
        CompoundTag resultTag = result.m_41783_();
        if (resultTag != null && resultTag.m_128441_("goety_arcane")) {
            CompoundTag newData = resultTag.m_128469_("goety_arcane");
            CompoundTag itemArcaneTag = activationItem.m_41698_("goety_arcane");
            for (String key : newData.m_128431_()) {
                // A key already on the item is replaced by the recipe's value, while keys found
                // only on the item stay.
                itemArcaneTag.m_128365_(key, newData.m_128423_(key).m_6426_());
            }
        }

        for (int i = 0; i < 10; i++) {
            double x = blockPos.m_123341_() + world.f_46441_.m_188500_();
            double y = blockPos.m_123342_() + world.f_46441_.m_188500_();
            double z = blockPos.m_123343_() + world.f_46441_.m_188500_();
            world.m_7106_(ParticleTypes.f_123809_, x, y, z, 0, 0, 0);
        }

        activationItem.m_41678_(world, caster, 1);
        // Throws RuntimeException when the altar's item handler is absent; otherwise the item goes
        // into slot 0 without simulation.
        tile.itemStackHandler.orElseThrow(RuntimeException::new)
                .insertItem(0, activationItem, false);
    }
}
