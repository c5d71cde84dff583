// Stand-in for Goety (entity types): Goety's entity types, registered under "goety:..." with their attributes.
package com.Polarice3.Goety.common.entities;

import com.Polarice3.Goety.common.entities.ally.MiniGhast;
import com.Polarice3.Goety.common.entities.ally.SpriteMob;
import com.Polarice3.Goety.common.entities.ally.Summoned;
import com.Polarice3.Goety.common.entities.ally.golem.SquallGolem;
import com.Polarice3.Goety.common.entities.ally.undead.GraveGolem;
import com.Polarice3.Goety.common.entities.hostile.illagers.HuntingIllagerEntity;
import com.Polarice3.Goety.common.entities.neutral.AbstractMonolith;
import com.Polarice3.Goety.common.entities.projectiles.BouncyBubble;
import com.Polarice3.Goety.common.entities.projectiles.Cyclone;
import com.Polarice3.Goety.common.entities.projectiles.DeathArrow;
import com.Polarice3.Goety.common.entities.projectiles.ElectroOrb;
import com.Polarice3.Goety.common.entities.projectiles.HauntedSkullProjectile;
import com.Polarice3.Goety.common.entities.projectiles.SoulBolt;
import com.Polarice3.Goety.common.entities.projectiles.SpellLightningBolt;
import com.Polarice3.Goety.common.entities.projectiles.SteamMissile;
import com.Polarice3.Goety.common.entities.util.Cushion;
import com.Polarice3.Goety.common.entities.util.UpdraftBlast;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.registries.RegistryObject;

public class ModEntityType {
    public static final RegistryObject<EntityType<Cushion>> CUSHION = misc("cushion", Cushion::new, 2.0F, 0.5F);
    public static final RegistryObject<EntityType<UpdraftBlast>> UPDRAFT_BLAST = misc("updraft_blast", UpdraftBlast::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SpellLightningBolt>> SPELL_LIGHTNING_BOLT = misc("spell_lightning_bolt", SpellLightningBolt::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<Cyclone>> CYCLONE = misc("cyclone", Cyclone::new, 1.0F, 1.0F);
    public static final RegistryObject<EntityType<SoulBolt>> SOUL_BOLT = misc("soul_bolt", SoulBolt::new, 0.3125F, 0.3125F);
    public static final RegistryObject<EntityType<BouncyBubble>> BOUNCY_BUBBLE = misc("bouncy_bubble", BouncyBubble::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<ElectroOrb>> ELECTRO_ORB = misc("electro_orb", ElectroOrb::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<HauntedSkullProjectile>> HAUNTED_SKULL_SHOT = misc("haunted_skull_shot", HauntedSkullProjectile::new, 0.3125F, 0.3125F);
    public static final RegistryObject<EntityType<DeathArrow>> DEATH_ARROW = misc("death_arrow", DeathArrow::new, 0.5F, 0.5F);
    public static final RegistryObject<EntityType<SpriteMob>> SPRITE = mob("sprite", SpriteMob::new, 0.5F, 0.5F, 10.0D, 0.0D, 2.0D);
    public static final RegistryObject<EntityType<MiniGhast>> MINI_GHAST = mob("mini_ghast", MiniGhast::new, 1.0F, 1.0F, 10.0D, 0.0D, 2.0D);
    public static final RegistryObject<EntityType<Summoned>> HELLHOUND = mob("hellhound", Summoned::new, 0.6F, 0.85F, 20.0D, 0.0D, 4.0D);
    public static final RegistryObject<EntityType<Summoned>> HAUNTED_SKULL = mob("haunted_skull", Summoned::new, 0.5F, 0.5F, 10.0D, 0.0D, 2.0D);
    public static final RegistryObject<EntityType<Summoned>> RIPPER_SERVANT = mob("ripper_servant", Summoned::new, 0.9F, 1.4F, 20.0D, 0.0D, 4.0D);
    public static final RegistryObject<EntityType<AbstractMonolith>> QUICK_GROWING_VINE = mob("quick_growing_vine", AbstractMonolith::new, 0.8F, 2.0F, 10.0D, 0.0D, 0.0D);
    public static final RegistryObject<EntityType<AbstractMonolith>> POISON_QUILL_VINE = mob("poison_quill_vine", AbstractMonolith::new, 0.8F, 2.0F, 20.0D, 0.0D, 2.0D);
    public static final RegistryObject<EntityType<GraveGolem>> GRAVE_GOLEM = mob("grave_golem", GraveGolem::new, 2.5F, 3.5F, 200.0D, 10.0D, 20.0D);
    public static final RegistryObject<EntityType<SquallGolem>> SQUALL_GOLEM = mob("squall_golem", SquallGolem::new, 1.8F, 2.5F, 100.0D, 10.0D, 10.0D);
    public static final RegistryObject<EntityType<HuntingIllagerEntity>> ENVIOKER = mob("envioker", (t, l) -> new HuntingIllagerEntity(t, l) {}, 0.6F, 1.95F, 24.0D, 0.0D, 5.0D);
    public static final RegistryObject<EntityType<HuntingIllagerEntity>> CONQUILLAGER = mob("conquillager", (t, l) -> new HuntingIllagerEntity(t, l) {}, 0.6F, 1.95F, 24.0D, 0.0D, 5.0D);

    public static void bootstrap() {
    }

    private static <T extends Entity> RegistryObject<EntityType<T>> misc(String name, EntityType.EntityFactory<T> factory, float width, float height) {
        EntityType<T> type = EntityType.Builder.m_20704_(factory, MobCategory.MISC).m_20699_(width, height).m_20712_("goety:" + name);
        ResourceLocation id = new ResourceLocation("goety", name);
        BuiltInRegistries.ENTITY_TYPE.register(id, type);
        return RegistryObject.of(id, type);
    }

    private static <T extends Mob> RegistryObject<EntityType<T>> mob(String name, EntityType.EntityFactory<T> factory, float width, float height, double health, double armor, double damage) {
        RegistryObject<EntityType<T>> type = misc(name, factory, width, height);
        DefaultAttributes.put(type.get(), Mob.m_21552_().m_22268_(Attributes.f_22276_, health).m_22268_(Attributes.f_22284_, armor)
                .m_22268_(Attributes.f_22281_, damage).m_22268_(Attributes.f_22279_, 0.25D).m_22265_());
        return type;
    }
}
