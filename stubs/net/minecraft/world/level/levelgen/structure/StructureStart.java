// Stand-in for Minecraft 1.20.1 (host): a placed structure (only the invalid one exists here).
package net.minecraft.world.level.levelgen.structure;

public class StructureStart {
    public static final StructureStart f_73561_ = new StructureStart(); // INVALID_START

    public boolean m_73603_() { return this != f_73561_; } // isValid
}
