// Stand-in for Goety (network): a thunder bolt visual from one point to another.
package com.Polarice3.Goety.common.network.server;

import net.minecraft.world.phys.Vec3;

public class SThunderBoltPacket {
    public final Vec3 start;
    public final Vec3 end;
    public final int lifespan;

    public SThunderBoltPacket(Vec3 start, Vec3 end, int lifespan) {
        this.start = start;
        this.end = end;
        this.lifespan = lifespan;
    }
}
