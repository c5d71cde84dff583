// Stand-in for Minecraft 1.20.1 (host): turns a mob's head (and body) toward a wanted point.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class LookControl {
    protected final Mob f_24937_; // mob
    protected double f_24941_, f_24942_, f_24943_; // wantedX, wantedY, wantedZ
    protected int f_186068_; // lookAtCooldown

    public LookControl(Mob mob) { this.f_24937_ = mob; }

    public void m_24960_(Entity e, float yMax, float xMax) { m_24946_(e.m_20185_(), e.m_20188_(), e.m_20189_()); } // setLookAt
    public void m_24946_(double x, double y, double z) { f_24941_ = x; f_24942_ = y; f_24943_ = z; f_186068_ = 2; } // setLookAt

    /**
     * The mob's whole yaw and pitch snap at once and the limits given to setLookAt are ignored;
     * Minecraft turns only the head, a bounded step per tick.
     */
    public void m_8128_() { // tick
        if (f_186068_ <= 0) return;
        f_186068_--;
        double dx = f_24941_ - f_24937_.m_20185_(), dy = f_24942_ - f_24937_.m_20188_(), dz = f_24943_ - f_24937_.m_20189_();
        double flat = Math.sqrt(dx * dx + dz * dz);
        if (flat < 1.0E-5 && Math.abs(dy) < 1.0E-5) return;
        f_24937_.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
        f_24937_.m_146926_((float) -Math.toDegrees(Math.atan2(dy, flat)));
    }
}
