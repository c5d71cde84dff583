// Stand-in for Goety (utils): effect helpers.
package com.Polarice3.Goety.utils;

public class EffectsUtil {
    public static int infiniteEffect() {
        return -1;
    }
}
