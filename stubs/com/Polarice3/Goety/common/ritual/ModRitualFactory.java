// Stand-in for Goety (rituals): registry entry that makes a ritual for a recipe.
package com.Polarice3.Goety.common.ritual;

import com.Polarice3.Goety.common.crafting.RitualRecipe;
import java.util.function.Function;

public class ModRitualFactory {
    private final Function<RitualRecipe, Ritual> factory;

    public ModRitualFactory(Function<RitualRecipe, Ritual> factory) {
        this.factory = factory;
    }

    public Ritual create(RitualRecipe recipe) {
        return this.factory.apply(recipe);
    }
}
