// Stand-in for Minecraft 1.20.1 (client render): the vertex formats used.
package com.mojang.blaze3d.vertex;

public class DefaultVertexFormat {
    /**
     * Carries no vertex elements here, unlike Minecraft's POSITION_COLOR, which holds position and
     * colour.
     */
    public static final VertexFormat f_85815_ = new VertexFormat(); // POSITION_COLOR
}
