// Stand-in for Minecraft 1.20.1 (host): a fluid kind.
package net.minecraft.world.level.material;

public class Fluid {
    private final FluidState state = new FluidState(this);

    public FluidState m_76145_() { return state; } // defaultFluidState
}
