// Stand-in for Minecraft 1.20.1 (host): block position.
package net.minecraft.core;

import net.minecraft.util.Mth;

public class BlockPos extends Vec3i {

    public BlockPos(int x, int y, int z) { super(x, y, z); }

    public static BlockPos m_274561_(double x, double y, double z) { return new BlockPos(Mth.m_14107_(x), Mth.m_14107_(y), Mth.m_14107_(z)); } // containing
    public static BlockPos m_274446_(Position p) { return m_274561_(p.m_7096_(), p.m_7098_(), p.m_7094_()); } // containing
    public BlockPos m_7918_(int dx, int dy, int dz) { return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz); } // offset
    public BlockPos m_121955_(Vec3i v) { return m_7918_(v.x, v.y, v.z); } // offset
    public BlockPos m_6630_(int n) { return m_7918_(0, n, 0); } // above
    public BlockPos m_7494_() { return m_6630_(1); } // above
    public BlockPos m_6625_(int n) { return m_7918_(0, -n, 0); } // below
    public BlockPos m_7495_() { return m_6625_(1); } // below
    public BlockPos m_121945_(Direction d) { return m_121955_(d.m_122436_()); } // relative
    public BlockPos m_7949_() { return this; } // immutable
    public MutableBlockPos m_122032_() { return new MutableBlockPos(x, y, z); } // mutable
    public BlockPos offset(int dx, int dy, int dz) { return m_7918_(dx, dy, dz); }
    public MutableBlockPos mutable() { return m_122032_(); }

    public static class MutableBlockPos extends BlockPos {
        public MutableBlockPos() { super(0, 0, 0); }
        public MutableBlockPos(int x, int y, int z) { super(x, y, z); }

        public MutableBlockPos m_122178_(int nx, int ny, int nz) { x = nx; y = ny; z = nz; return this; } // set
        public MutableBlockPos m_122184_(int dx, int dy, int dz) { return m_122178_(x + dx, y + dy, z + dz); } // move
        public MutableBlockPos m_142448_(int ny) { y = ny; return this; } // setY
        @Override public BlockPos m_7918_(int dx, int dy, int dz) { return new BlockPos(x + dx, y + dy, z + dz); }
        @Override public BlockPos m_7949_() { return new BlockPos(x, y, z); }
        public MutableBlockPos move(int dx, int dy, int dz) { return m_122184_(dx, dy, dz); }
        public MutableBlockPos setY(int ny) { return m_142448_(ny); }
    }
}
