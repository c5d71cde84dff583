// Stand-in for Minecraft 1.20.1 (client render): a named render type with its texture.
package net.minecraft.client.renderer;

import net.minecraft.resources.ResourceLocation;

public class RenderType {
    public final String name;
    public final ResourceLocation texture;

    public RenderType(String name, ResourceLocation texture) { this.name = name; this.texture = texture; }

    /**
     * Each call builds a new object, whereas the game memoizes these render types per texture.
     */
    public static RenderType m_110452_(ResourceLocation tex) { return new RenderType("entity_cutout", tex); } // entityCutout
    public static RenderType m_110458_(ResourceLocation tex) { return new RenderType("entity_cutout_no_cull", tex); } // entityCutoutNoCull
    public static RenderType m_110488_(ResourceLocation tex) { return new RenderType("eyes", tex); } // eyes

    @Override
    public String toString() { return name + "(" + texture + ")"; }
}
