// Stand-in for Goety (utils): time conversions.
package com.Polarice3.Goety.utils;

public class MathHelper {
    public static int secondsToTicks(float seconds) {
        return (int) (seconds * 20);
    }
}
