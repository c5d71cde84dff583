// Stand-in for Minecraft 1.20.1 (host): moves a mob straight toward a wanted position by setting its motion.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;

public class MoveControl {
    protected final Mob f_24974_; // mob
    protected double f_24975_, f_24976_, f_24977_; // wantedX, wantedY, wantedZ
    protected double f_24978_; // speedModifier
    protected float f_24979_, f_24980_; // strafeForwards, strafeRight
    protected Operation f_24981_ = Operation.WAIT; // operation

    public MoveControl(Mob mob) { this.f_24974_ = mob; }


    public void m_6849_(double x, double y, double z, double speed) { // setWantedPosition
        f_24975_ = x; f_24976_ = y; f_24977_ = z; f_24978_ = speed;
        f_24981_ = Operation.MOVE_TO;
    }

    public void m_24988_(float forward, float right) { // strafe
        f_24979_ = forward; f_24980_ = right; f_24978_ = 0.5;
        f_24981_ = Operation.STRAFE;
    }

    public void m_8126_() { // tick
        Vec3 v = f_24974_.m_20184_();
        double speed = f_24978_ * f_24974_.m_21133_(Attributes.f_22279_);
        // Motion here is set straight toward the target and the mob never jumps, while Minecraft
        // sets forward input and jumps toward higher targets; the JUMPING operation has no branch
        // and does nothing.
        if (f_24981_ == Operation.MOVE_TO) {
            double dx = f_24975_ - f_24974_.m_20185_(), dy = f_24976_ - f_24974_.m_20186_(), dz = f_24977_ - f_24974_.m_20189_();
            double flat = Math.sqrt(dx * dx + dz * dz);
            boolean flying = f_24974_.m_20068_();
            if (flat < 0.1 && (!flying || Math.abs(dy) < 0.1)) { f_24981_ = Operation.WAIT; return; }
            double step = Math.min(speed, flying ? Math.sqrt(flat * flat + dy * dy) : flat);
            double len = flying ? Math.sqrt(flat * flat + dy * dy) : flat;
            f_24974_.m_20334_(dx / len * step, flying ? dy / len * step : v.f_82480_, dz / len * step);
            if (flat > 0.01) f_24974_.m_146922_((float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0));
            f_24981_ = Operation.WAIT;
        } else if (f_24981_ == Operation.STRAFE) {
            double a = Math.toRadians(f_24974_.m_146908_());
            double sx = -Math.sin(a) * f_24979_ + Math.cos(a) * -f_24980_, sz = Math.cos(a) * f_24979_ + Math.sin(a) * -f_24980_;
            double len = Math.max(1.0, Math.sqrt(sx * sx + sz * sz));
            f_24974_.m_20334_(sx / len * speed, v.f_82480_, sz / len * speed);
            f_24981_ = Operation.WAIT;
        }
    }

    public enum Operation { WAIT, MOVE_TO, STRAFE, JUMPING }
}
