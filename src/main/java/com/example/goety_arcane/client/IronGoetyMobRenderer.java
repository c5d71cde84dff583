/*
 * Passes a new IronGoetyMobModel to the AbstractSpellCastingMobRenderer superclass, leaving every
 * other step to it.
 */
package com.example.goety_arcane.client;

import io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob.AbstractSpellCastingMobRenderer;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

public class IronGoetyMobRenderer extends AbstractSpellCastingMobRenderer {
    public IronGoetyMobRenderer(EntityRendererProvider.Context context) {
        super(context, new IronGoetyMobModel());
    }
}
