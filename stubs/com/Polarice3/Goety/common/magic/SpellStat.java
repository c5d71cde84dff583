// Stand-in for Goety (magic): the numbers a spell is cast with.
package com.Polarice3.Goety.common.magic;

public class SpellStat {
    private int potency;
    private int duration;
    private int range;
    private double radius;
    private int burning;
    private float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public SpellStat copy() {
        return new SpellStat(potency, duration, range, radius, burning, velocity);
    }

    public int getPotency() { return potency; }
    public SpellStat setPotency(int potency) { this.potency = potency; return this; }
    public SpellStat increasePotency(int i) { this.potency += i; return this; }
    public int getDuration() { return duration; }
    public SpellStat increaseDuration(int i) { this.duration += i; return this; }
    public int getRange() { return range; }
    public SpellStat setRange(int range) { this.range = range; return this; }
    public double getRadius() { return radius; }
    public SpellStat setRadius(double radius) { this.radius = radius; return this; }
    public SpellStat increaseRadius(double d) { this.radius += d; return this; }
    public int getBurning() { return burning; }
    public float getVelocity() { return velocity; }

}
