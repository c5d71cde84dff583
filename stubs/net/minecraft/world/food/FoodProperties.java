// Stand-in for Minecraft 1.20.1 (host): food values of an edible item.
package net.minecraft.world.food;

/**
 * Keeps only nutrition, saturation and always-eat; vanilla also records meat, fast eating and
 * effects.
 */
public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.canAlwaysEat = canAlwaysEat;
    }




    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
    
        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition

        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod

        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat

        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat); } // build
    }
}
