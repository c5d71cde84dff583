// Stand-in for Minecraft 1.20.1 (client gui): screen base with a fixed GUI size.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class Screen {
    public static boolean shiftDown;
    protected final Component f_96539_; // title
    public int f_96543_ = 427; // width
    public int f_96544_ = 240; // height

    protected Screen(Component title) { f_96539_ = title; }

    public static boolean m_96638_() { return shiftDown; } // hasShiftDown

    public void m_280273_(GuiGraphics graphics) { Minecraft.record("background"); } // renderBackground

    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { Minecraft.record("screen " + f_96539_.getString()); } // render
}
