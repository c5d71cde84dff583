// Stand-in for Minecraft 1.20.1 (client): client singleton; records what a frame draws/plays (held item's properties, creative tabs in creative mode) and runs one frame on demand.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.event.CustomizeGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft {
    private static Minecraft instance;

    public final List<String> frameLog = new ArrayList<>();
    public LocalPlayer f_91074_; // player
    public Level f_91073_; // level
    public final Font f_91062_ = new Font(); // font
    public final MultiBufferSource bufferSource = type -> { record("buffer " + type); return new VertexConsumer() {}; };
    private final SoundManager soundManager = new SoundManager();
    private final MusicManager musicManager = new MusicManager();
    private final EntityRendererProvider.Context context = new EntityRendererProvider.Context();
    private final Map<EntityType<?>, EntityRenderer<?>> renderers = new HashMap<>();

    /**
     * Creates the instance on first use here; Minecraft's getInstance only returns the one its
     * constructor set, so it is null before the client starts.
     */
    public static Minecraft m_91087_() { // getInstance
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    public static void record(String line) { m_91087_().frameLog.add(line); }

    public SoundManager m_91106_() { return soundManager; } // getSoundManager
    public MusicManager m_91397_() { return musicManager; } // getMusicManager

    @SuppressWarnings({"unchecked", "rawtypes"})
    public String renderFrame() {
        frameLog.clear();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        if (f_91074_ != null && f_91073_ != null) {
            for (Entity e : f_91073_.m_6249_(f_91074_, f_91074_.m_20191_().m_82400_(64.0D), x -> true)) {
                EntityRendererProvider provider = EntityRenderers.providers().get(e.m_6095_());
                if (provider == null) continue;
                record("entity " + e.m_6095_());
                try {
                    EntityRenderer renderer = renderers.computeIfAbsent(e.m_6095_(), t -> provider.m_174009_(context));
                    // Every entity is drawn with a fixed packed light of 0xF000F0 and partial tick
                    // 1.0, straight through its renderer; the game takes light from the world and
                    // routes drawing through the entity render dispatcher.
                    renderer.m_7392_(e, e.m_146908_(), 1.0F, new PoseStack(), bufferSource, 0xF000F0);
                } catch (RuntimeException ex) {
                    record("render failed " + ex);
                }
            }
            ItemStack held = f_91074_.m_21205_();
            if (!held.m_41619_()) {
                StringBuilder item = new StringBuilder("item " + BuiltInRegistries.ITEM.m_7981_(held.m_41720_()));
                ItemProperties.all(held.m_41720_()).entrySet().stream().sorted(Map.Entry.comparingByKey(Comparator.comparing(ResourceLocation::toString)))
                        .forEach(p -> item.append(' ').append(p.getKey().m_135815_()).append('=')
                                .append(Mth.m_14036_(p.getValue().m_142187_(held, f_91073_, f_91074_, f_91074_.m_19879_()), 0.0F, 1.0F)));
                record(item.toString());
            }
            if (f_91074_.m_7500_())
                for (CreativeModeTab tab : BuiltInRegistries.CREATIVE_MODE_TAB) {
                    tab.m_269498_(new CreativeModeTab.ItemDisplayParameters(false));
                    record("creative tab " + BuiltInRegistries.CREATIVE_MODE_TAB.m_7981_(tab) + " (" + tab.m_260957_().size() + "): "
                            + tab.m_260957_().stream().map(s -> String.valueOf(BuiltInRegistries.ITEM.m_7981_(s.m_41720_()))).collect(Collectors.joining(" ")));
                }
            int y = 12;
            // Boss bars come straight from the server-side boss events that list this player; the
            // real client draws them from its own copies, which network packets keep updated.
            for (ServerBossEvent boss : ServerBossEvent.ACTIVE) {
                if (!boss.m_8324_().contains(f_91074_)) continue;
                if (!MinecraftForge.EVENT_BUS.post(new CustomizeGuiOverlayEvent.BossEventProgress(new GuiGraphics(), 1.0F, boss, 122, y)))
                    record("bossbar " + boss.m_18861_().getString() + " " + boss.m_142717_());
                y += 19;
            }
            AbstractContainerMenu menu = f_91074_.f_36096_;
            Screen screen = menu == null ? null : MenuScreens.create(menu.m_6772_(), menu, f_91074_.m_150109_(), Component.m_237113_(String.valueOf(BuiltInRegistries.MENU.m_7981_(menu.m_6772_()))));
            if (screen != null) screen.m_88315_(new GuiGraphics(), 0, 0, 1.0F);
            Camera camera = new Camera();
            FogRenderer.m_234172_(camera, FogRenderer.FogMode.FOG_TERRAIN, 192.0F, 1.0F);
            FogRenderer.m_109018_(camera, 1.0F);
        }
        StringBuilder sb = new StringBuilder("frame: " + frameLog.size() + " calls");
        for (int i = 0, j; i < frameLog.size(); i = j) {
            for (j = i + 1; j < frameLog.size() && frameLog.get(j).equals(frameLog.get(i)); j++) ;
            sb.append("\n  ").append(frameLog.get(i)).append(j - i > 1 ? " x" + (j - i) : "");
        }
        soundManager.active.forEach(s -> sb.append("\n  sound active ").append(s.m_7904_()));
        return sb.toString();
    }
}
