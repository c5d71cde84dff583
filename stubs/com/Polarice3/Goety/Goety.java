// Stand-in for Goety (root): mod id and resource location helper.
package com.Polarice3.Goety;

import net.minecraft.resources.ResourceLocation;

public class Goety {
    public static final String MOD_ID = "goety";

    public static ResourceLocation location(String path) {
        return new ResourceLocation(MOD_ID, path);
    }
}
