// Stand-in for Iron's Spells 'n Spellbooks (client): renderer of spell casting mobs, drawn with its model's texture.
package io.redspace.ironsspellbooks.entity.mobs.abstract_spell_casting_mob;

import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

public class AbstractSpellCastingMobRenderer extends EntityRenderer<AbstractSpellCastingMob> {
    private final AbstractSpellCastingMobModel model;

    public AbstractSpellCastingMobRenderer(EntityRendererProvider.Context context, AbstractSpellCastingMobModel model) {
        super(context);
        this.model = model;
    }

    @Override
    public ResourceLocation m_5478_(AbstractSpellCastingMob entity) { // getTextureLocation
        return model.getTextureResource(entity);
    }
}
