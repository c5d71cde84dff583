/*
 * Shows TestBookContainer on the vanilla generic_54 chest texture. The constructor fixes the panel
 * size, the background method joins two strips of that texture into one panel, and the render
 * override runs the superclass drawing between two extra calls.
 */
package com.example.goety_arcane.client.gui.screen;

import com.example.goety_arcane.world.inventory.TestBookContainer;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;

public class TestBookScreen extends AbstractContainerScreen<TestBookContainer> {
    private static final ResourceLocation TEXTURE = new ResourceLocation("minecraft", "textures/gui/container/generic_54.png");

    public TestBookScreen(TestBookContainer container, Inventory playerInventory, Component title) {
        super(container, playerInventory, title);
        this.f_97726_ = 176;
        this.f_97727_ = 176;
        // Derived from the height: 176 - 94 = 82, so it follows any change to f_97727_.
        this.f_97731_ = this.f_97727_ - 94;
    }

    @Override
    protected void m_7286_(GuiGraphics guiGraphics, float partialTicks, int mouseX, int mouseY) {
        RenderSystem.setShaderColor(1.0F, 1.0F, 1.0F, 1.0F);
        // Centers the panel: with f_96543_ of 400, x = (400 - 176) / 2 = 112.
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        guiGraphics.m_280218_(TEXTURE, x, y, 0, 0, this.f_97726_, 71);
        // Starts at texture row 126 and is drawn at y + 71, directly below the 71-row strip above.
        guiGraphics.m_280218_(TEXTURE, x, y + 71, 0, 126, this.f_97726_, 96);
    }

    @Override
    public void m_88315_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTicks) {
        this.m_280273_(guiGraphics);
        super.m_88315_(guiGraphics, mouseX, mouseY, partialTicks);
        this.m_280072_(guiGraphics, mouseX, mouseY);
    }
}
