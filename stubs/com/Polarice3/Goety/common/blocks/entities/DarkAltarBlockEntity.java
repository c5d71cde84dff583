// Stand-in for Goety (blocks): the dark altar's block entity; the activation item of a ritual recipe starts its ritual, which finishes after the recipe's duration (ingredient checks left out).
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.crafting.RitualRecipe;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.items.IItemHandler;

public class DarkAltarBlockEntity extends PedestalBlockEntity {
    public final LazyOptional<IItemHandler> itemStackHandler = LazyOptional.of(() -> this.handler);

    public DarkAltarBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlocks.DARK_ALTAR_ENTITY.get(), pos, state);
    }

    private RitualRecipe recipe;
    private Player caster;
    private int time;

    public InteractionResult use(Player player, InteractionHand hand) {
        ItemStack held = player.m_21120_(hand);
        if (this.recipe != null) return InteractionResult.FAIL;
        if (!this.handler.getStackInSlot(0).m_41619_()) {
            ItemStack taken = this.handler.extractItem(0, 1, false);
            System.out.println("[altar] took " + taken + (taken.m_41782_() ? " " + taken.m_41783_() : ""));
            player.m_150109_().m_36054_(taken);
            return InteractionResult.SUCCESS;
        }
        RitualRecipe found = RitualRecipe.load().stream().filter(r -> !held.m_41619_() && held.m_150930_(r.getActivationItem())).findFirst().orElse(null);
        if (found == null) return InteractionResult.PASS;
        this.handler.insertItem(0, held.m_41620_(1), false);
        this.startRitual(player, found);
        return InteractionResult.SUCCESS;
    }

    public void startRitual(Player player, RitualRecipe recipe) {
        this.recipe = recipe;
        this.caster = player;
        this.time = 0;
        System.out.println("[altar] ritual " + recipe.getRitualType() + " started, " + recipe.getDuration() + " s");
    }

    public void tick() {
        if (this.recipe == null || ++this.time < this.recipe.getDuration() * 20) return;
        RitualRecipe done = this.recipe;
        this.recipe = null;
        ItemStack activationItem = this.handler.extractItem(0, 1, false);
        if (!activationItem.m_41619_()) done.getRitual().finish(this.m_58904_(), this.m_58899_(), this, this.caster, activationItem);
        System.out.println("[altar] ritual " + done.getRitualType() + " finished: " + this.handler.getStackInSlot(0) + " " + this.handler.getStackInSlot(0).m_41783_());
    }
}
