// Stand-in for Goety (rituals): a dark-altar ritual made from its recipe.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.blocks.entities.DarkAltarBlockEntity;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Ritual {
    protected final RitualRecipe recipe;

    public Ritual(RitualRecipe recipe) {
        this.recipe = recipe;
    }

    /**
     * Empty here; Goety's own ritual does work when it finishes.
     */
    public void finish(Level world, BlockPos blockPos, DarkAltarBlockEntity tile, Player caster, ItemStack activationItem) {
    }
}
