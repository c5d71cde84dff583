// Stand-in for Goety (api): an entity with a living owner.
package com.Polarice3.Goety.api.entities;

import net.minecraft.world.entity.LivingEntity;

public interface IOwned {
    LivingEntity getTrueOwner();

    void setTrueOwner(LivingEntity owner);
}
