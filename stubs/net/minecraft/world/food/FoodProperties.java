// Stand-in for Minecraft 1.20.1 (host): food values of an edible item.
package net.minecraft.world.food;

public class FoodProperties {
    private final int nutrition;
    private final float saturationModifier;
    private final boolean canAlwaysEat;
    private final boolean fastFood;

    FoodProperties(int nutrition, float saturationModifier, boolean canAlwaysEat, boolean fastFood) {
        this.nutrition = nutrition;
        this.saturationModifier = saturationModifier;
        this.canAlwaysEat = canAlwaysEat;
        this.fastFood = fastFood;
    }

    public int m_38744_() { return nutrition; } // getNutrition

    public float m_38745_() { return saturationModifier; } // getSaturationModifier

    public boolean m_38747_() { return canAlwaysEat; } // canAlwaysEat

    public boolean m_38748_() { return fastFood; } // isFastFood

    public static class Builder {
        private int nutrition;
        private float saturationModifier;
        private boolean canAlwaysEat;
        private boolean fastFood;

        public Builder m_38760_(int n) { nutrition = n; return this; } // nutrition

        public Builder m_38758_(float s) { saturationModifier = s; return this; } // saturationMod

        public Builder m_38765_() { canAlwaysEat = true; return this; } // alwaysEat

        public Builder m_38766_() { fastFood = true; return this; } // fast

        public FoodProperties m_38767_() { return new FoodProperties(nutrition, saturationModifier, canAlwaysEat, fastFood); } // build
    }
}
