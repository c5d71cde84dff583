// Stand-in for Goety (network): packets to clients are dropped, there is no network here.
package com.Polarice3.Goety.common.network;

public class ModNetwork {
    public static <MSG> void sendToALL(MSG packet) {
    }
}
