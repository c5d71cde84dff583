// Stand-in for Minecraft 1.20.1 (host): factory of the common damage sources (level.damageSources()).
package net.minecraft.world.damagesource;

import javax.annotation.Nullable;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.level.Level;

public class DamageSources {
    public DamageSources(Level level) { DamageTypes.bootstrap(); }

    public DamageSource m_269079_(ResourceKey<DamageType> key) { return m_268998_(key, null, null); } // source
    public DamageSource m_268998_(ResourceKey<DamageType> key, @Nullable Entity direct, @Nullable Entity causing) { // source
        DamageType type = BuiltInRegistries.DAMAGE_TYPE.m_7745_(key.m_135782_());
        // An unknown key is registered on the fly with its path as message id and exhaustion 0.1;
        // the game throws when the key is not in the registry.
        if (type == null) type = BuiltInRegistries.DAMAGE_TYPE.register(key.m_135782_(), new DamageType(key.m_135782_().m_135815_(), 0.1F));
        return new DamageSource(new Holder.Reference<>(type), direct, causing);
    }

    public DamageSource m_287287_() { return m_269079_(DamageTypes.GENERIC_KILL); } // genericKill
    public DamageSource m_269425_() { return m_269079_(DamageTypes.MAGIC); } // magic
    public DamageSource magic() { return m_269425_(); }
    public DamageSource m_269548_() { return m_269079_(DamageTypes.LIGHTNING_BOLT); } // lightningBolt
    public DamageSource m_269333_(LivingEntity mob) { return m_268998_(DamageTypes.MOB_ATTACK, mob, mob); } // mobAttack
    public DamageSource m_269075_(net.minecraft.world.entity.player.Player player) { return m_268998_(DamageTypes.PLAYER_ATTACK, player, player); } // playerAttack
    public DamageSource m_269418_(AbstractArrow arrow, @Nullable Entity owner) { return m_268998_(DamageTypes.ARROW, arrow, owner); } // arrow
}
