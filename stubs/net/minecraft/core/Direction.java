// Stand-in for Minecraft 1.20.1 (host): the six block faces.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0, -1), UP(0, 1, 0, -1), NORTH(0, 0, -1, 2), SOUTH(0, 0, 1, 0), WEST(-1, 0, 0, 1), EAST(1, 0, 0, 3);

    private final Vec3i normal;
    private final int horizontal;

    Direction(int x, int y, int z, int horizontal) { this.normal = new Vec3i(x, y, z); this.horizontal = horizontal; }

    public Vec3i m_122436_() { return normal; } // getNormal
    public int m_122429_() { return normal.x; } // getStepX
    public int m_122431_() { return normal.z; } // getStepZ
    public int m_122416_() { return horizontal; } // get2DDataValue
    public Axis m_122434_() { return normal.x != 0 ? Axis.X : normal.y != 0 ? Axis.Y : Axis.Z; } // getAxis
    /**
     * Negatives wrap by floorMod (-1 gives EAST); the game takes the absolute remainder (WEST).
     */
    public static Direction m_122407_(int h) { for (Direction d : values()) if (d.horizontal == Math.floorMod(h, 4)) return d; return NORTH; } // from2DDataValue
    public static Direction m_122364_(double yRot) { return m_122407_((int) Math.floor(yRot / 90.0 + 0.5) & 3); } // fromYRot
    /**
     * Vertical directions return themselves; the game throws.
     */
    public Direction m_122427_() { return horizontal < 0 ? this : m_122407_(horizontal + 1); } // getClockWise
    public Direction m_122428_() { return horizontal < 0 ? this : m_122407_(horizontal + 3); } // getCounterClockWise

    public enum Axis {
        X, Y, Z;

        public boolean m_122479_() { return this != Y; } // isHorizontal
    }
}
