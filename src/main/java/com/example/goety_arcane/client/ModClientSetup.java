/*
 * Once the client finishes setting up, registers a renderer for each mod entity type, the screen
 * for the TEST_BOOK menu, and two model properties for SUFFERING_BOW. WIND_CASCADE and SHOCK_FIRE
 * get anonymous renderers whose texture lookup returns null and which add no drawing of their own.
 * ABYSS_SENTINEL and SHOCK_CYCLONE reuse Goety renderers. The bow's "pulling" property is 1 only
 * while the holder is using that very stack. Iron's Spells entities are registered only when that
 * mod is reported loaded.
 */
package com.example.goety_arcane.client;

import com.Polarice3.Goety.client.render.CycloneRenderer;
import com.Polarice3.Goety.client.render.GuardianServantRenderer;
import com.example.goety_arcane.client.gui.screen.TestBookScreen;
import com.example.goety_arcane.entity.ModEntities;
import com.example.goety_arcane.entity.ShockFire;
import com.example.goety_arcane.entity.WindCascade;
import com.example.goety_arcane.item.ModItems;
import com.example.goety_arcane.world.inventory.ModMenuTypes;
import com.example.goety_arcane.world.inventory.TestBookContainer;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "goety_arcane",
        value = Dist.CLIENT,
        bus = Mod.EventBusSubscriber.Bus.MOD)
public class ModClientSetup {

    /** 注册客户端渲染器、菜单界面与物品属性 */
    @SubscribeEvent
    public static void onClientSetup(FMLClientSetupEvent event) {
        // The client setup event is dispatched off the main thread, so enqueueWork defers every
        // registration to run on the main thread after the event. The renderer, screen and item
        // property registries are all filled there in one batch.
        event.enqueueWork(() -> {
            // ===== 逐个注册 Evoker 智者的渲染 =====
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER.get(),
                    ArcaneSorcererRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER_2.get(),
                    ArcaneSorcerer2Renderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER_3.get(),
                    ArcaneSorcerer3Renderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER_4.get(),
                    ArcaneSorcerer4Renderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER_5.get(),
                    ArcaneSorcerer5Renderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.ARCANE_SORCERER_6.get(),
                    ArcaneSorcerer6Renderer::new
            );
            EntityRenderers.m_174036_(ModEntities.CUSTOM_WIZARD_SERVANT.get(),
                    CustomWizardServantRenderer::new);
            EntityRenderers.m_174036_(
                    ModEntities.WIND_BLESSED.get(),
                    WindBlessedRenderer::new
            );
            // WIND_CASCADE 不需要渲染器，但需要注册空渲染器
            EntityRenderers.m_174036_(
                    ModEntities.WIND_CASCADE.get(),
                    ctx -> new EntityRenderer<WindCascade>(ctx) {
                        @Override
                        public ResourceLocation m_5478_(WindCascade e) {
                            // render is not overridden, so the base EntityRenderer draws no body
                            // and the entity stays invisible. This method only fills in the
                            // abstract texture lookup.
                            return null; // 不渲染
                        }
                    }
            );
            EntityRenderers.m_174036_(
                    ModEntities.WHISPER_GHAST.get(),
                    WhisperGhastRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.WIND_BLESSED_CLONE.get(),
                    WindBlessedCloneRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.WIND_BLESSED_SERVANT.get(),
                    WindBlessedServantRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.BOUNCY_BLAZE.get(),
                    BouncyBlazeRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.SHOCK_FIRE.get(),
                    ctx -> new EntityRenderer<ShockFire>(ctx) {
                        // Follows the same invisible pattern as WIND_CASCADE, here for SHOCK_FIRE.
                        @Override public ResourceLocation m_5478_(ShockFire e){ return null; }
                    });
            EntityRenderers.m_174036_(
                    ModEntities.SHOCK_DAMNED.get(),
                    ShockDamnedRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.STORM_BOSS.get(),
                    StormBossRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.SUMMON_STORM_BOSS.get(),
                    SummonStormBossRenderer::new
            );
            // 深渊哨兵：使用 Goety 的 GuardianServantRenderer
            EntityRenderers.m_174036_(
                    ModEntities.ABYSS_SENTINEL.get(),
                    ctx -> (EntityRenderer) new GuardianServantRenderer(ctx)
            );

            EntityRenderers.m_174036_(
                    ModEntities.SHOCK_CYCLONE.get(),
                    CycloneRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.SHOCK_BUBBLE.get(),
                    ShockBubbleRenderer::new
            );
            EntityRenderers.m_174036_(
                    ModEntities.SHOCK_BLAST.get(),
                    ShockBlastRenderer::new
            );
            // The factory casts the generic menu to TestBookContainer, so the TEST_BOOK menu type
            // must create that class. Otherwise, opening the screen throws ClassCastException.
            MenuScreens.m_96206_(ModMenuTypes.TEST_BOOK.get(), (menu, inventory, title) ->
                    new TestBookScreen((TestBookContainer) menu, inventory, title)
            );
            // === SUFFERING_BOW：拉弓动画属性 ===
            // 1) 状态（客户端判定是否在拉且就是它拉）
            ItemProperties.register(
                    ModItems.SUFFERING_BOW.get(),
                    new ResourceLocation("pulling"),
                    (stack, level, entity, seed) -> entity != null
                            && entity.m_6117_()
                            && entity.m_21211_() == stack
                            ? 1.0F : 0.0F
            );

            // 2) 进度（按 20 tick 拉满计算）
            ItemProperties.register(
                    ModItems.SUFFERING_BOW.get(),
                    new ResourceLocation("pull"),
                    (stack, level, entity, seed) -> {
                        // With no holder entity, the bow reads as not drawn.
                        if (entity == null) return 0.0f;
                        // The check compares by identity, so only the exact stack being used
                        // counts. Another bow in the other hand, or no use at all, gives 0.
                        if (entity.m_21211_() != stack) return 0.0f;
                        // Ticks drawn so far equal the full use duration minus the remaining use
                        // ticks, and dividing by 20 gives the pull fraction. For example, a
                        // duration of 100 with 90 remaining gives 10/20 = 0.5, and 20 ticks gives
                        // 1.0.
                        int used = stack.m_41779_() - entity.m_21212_();
                        return (float) used / 20.0f;
                    }
            );
            EntityRenderers.m_174036_(
                    ModEntities.MOB_VINE_HOOK.get(),
                    MobVineHookRenderer::new
            );
            // Iron's Spells 渲染器注册（兼容模式检查）
            if (ModEntities.isIronSpellsLoaded()) {
                // IRON_GOETY_MOB and VOID_SLAYER are touched only inside this check, so without
                // Iron's Spells neither type is read here.
                EntityRenderers.m_174036_(
                        ModEntities.IRON_GOETY_MOB.get(),
                        IronGoetyMobRenderer::new
                );
                // 虚空屠戮者渲染器
                EntityRenderers.m_174036_(
                        ModEntities.VOID_SLAYER.get(),
                        VoidSlayerRenderer::new
                );
            }

        });
    }
}
