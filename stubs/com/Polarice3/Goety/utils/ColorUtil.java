// Stand-in for Goety (utils): an RGB colour as 0..1 floats, from a packed int or three components.
package com.Polarice3.Goety.utils;

public class ColorUtil {
    public final float red;
    public final float green;
    public final float blue;

    public ColorUtil(int color) {
        this(((color >> 16) & 255) / 255.0F, ((color >> 8) & 255) / 255.0F, (color & 255) / 255.0F);
    }

    public ColorUtil(float red, float green, float blue) {
        float scale = red > 1.0F || green > 1.0F || blue > 1.0F ? 255.0F : 1.0F;
        this.red = red / scale;
        this.green = green / scale;
        this.blue = blue / scale;
    }

    public float red() { return this.red; }
    public float green() { return this.green; }
    public float blue() { return this.blue; }
}
