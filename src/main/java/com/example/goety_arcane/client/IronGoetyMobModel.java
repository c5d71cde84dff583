/*
 * Gives the Iron's Spells casting-mob model a single texture: getTextureResource ignores the mob
 * it is passed and returns the same goety_arcane resource for every mob.
 */
package com.example.goety_arcane.client;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMob;
import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobModel;

import net.minecraft.resources.ResourceLocation;

public class IronGoetyMobModel extends AbstractSpellCastingMobModel {
    private static final ResourceLocation TEXTURE =
            new ResourceLocation("goety_arcane", "textures/entity/iron_goety_mob.png");

    @Override
    public ResourceLocation getTextureResource(AbstractSpellCastingMob mob) {
        return TEXTURE;
    }
}
