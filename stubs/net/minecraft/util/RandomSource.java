// Stand-in for Minecraft 1.20.1 (host): random source backed by java.util.Random.
package net.minecraft.util;

import java.util.Random;

public class RandomSource {
    private final Random random;

    private RandomSource(Random random) { this.random = random; }

    public static RandomSource m_216327_() { return new RandomSource(new Random()); } // create
    public boolean m_188499_() { return random.nextBoolean(); } // nextBoolean
    public double m_188500_() { return random.nextDouble(); } // nextDouble
    public float m_188501_() { return random.nextFloat(); } // nextFloat
    public int m_188503_(int bound) { return random.nextInt(bound); } // nextInt
    public double m_188583_() { return random.nextGaussian(); } // nextGaussian
    public double m_216328_(double center, double spread) { return center + spread * (random.nextDouble() - random.nextDouble()); } // triangle
    public boolean nextBoolean() { return m_188499_(); }
    public float nextFloat() { return m_188501_(); }
    public int nextInt(int bound) { return m_188503_(bound); }
}
