// Stand-in for Goety (crafting): a ritual recipe: its ritual type (a goety:ritual_factory id), activation item, duration (seconds) and result; read from data/*/recipes/*.json of type goety:ritual.
package com.Polarice3.Goety.common.crafting;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.common.ritual.ModRitualFactory;
import com.Polarice3.Goety.common.ritual.Ritual;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.nbt.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import java.net.URL;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;

public class RitualRecipe {
    private final ResourceLocation ritualType;
    private final ItemStack result;
    private Item activationItem;
    private int duration;

    public RitualRecipe(ResourceLocation ritualType, ItemStack result) {
        this.ritualType = ritualType;
        this.result = result;
    }

    public Item getActivationItem() { return this.activationItem; }
    public int getDuration() { return this.duration; }
    public ResourceLocation getRitualType() { return this.ritualType; }

    /**
     * In Goety, ritual recipes reach the game through the recipe manager. This stub instead walks
     * each data folder found on the file-system class path itself and keeps JSON files in recipes
     * folders whose type is goety:ritual.
     */
    public static List<RitualRecipe> load() {
        List<RitualRecipe> list = new ArrayList<>();
        try {
            for (URL url : Collections.list(RitualRecipe.class.getClassLoader().getResources("data"))) {
                if (!url.getProtocol().equals("file")) continue;
                try (Stream<Path> files = Files.walk(Paths.get(url.toURI()))) {
                    for (Path f : files.filter(f -> f.getParent().getFileName().toString().equals("recipes") && f.toString().endsWith(".json")).toList()) {
                        CompoundTag j = (CompoundTag) json(Files.readString(f), new int[]{0});
                        if (!j.m_128461_("type").equals("goety:ritual")) continue;
                        CompoundTag res = j.m_128469_("result");
                        res.m_128359_("id", res.m_128461_("item"));
                        res.m_128344_("Count", (byte) Math.max(1, res.m_128451_("count")));
                        res.m_128365_("tag", res.m_128469_("nbt"));
                        RitualRecipe r = new RitualRecipe(new ResourceLocation(j.m_128461_("ritual_type")), ItemStack.m_41712_(res));
                        r.activationItem = BuiltInRegistries.ITEM.m_7745_(new ResourceLocation(j.m_128469_("activation_item").m_128461_("item")));
                        r.duration = j.m_128451_("duration");
                        list.add(r);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("reading ritual recipes", e);
        }
        return list;
    }

    /**
     * A small reader used in place of Minecraft's Gson-based JSON parsing: strings end at the next
     * quote with no escape handling, and numbers with a dot become doubles while others become
     * ints.
     */
    private static Tag json(String s, int[] i) {
        while (Character.isWhitespace(s.charAt(i[0]))) i[0]++;
        char c = s.charAt(i[0]);
        if (c == '"') {
            int end = s.indexOf('"', i[0] + 1);
            String v = s.substring(i[0] + 1, end);
            i[0] = end + 1;
            return StringTag.m_129297_(v);
        }
        if (c == '{' || c == '[') {
            CompoundTag o = new CompoundTag();
            ListTag l = new ListTag();
            for (i[0]++; ; ) {
                while (Character.isWhitespace(s.charAt(i[0])) || s.charAt(i[0]) == ',') i[0]++;
                if (s.charAt(i[0]) == '}' || s.charAt(i[0]) == ']') { i[0]++; return c == '{' ? o : l; }
                if (c == '[') { l.add(json(s, i)); continue; }
                String key = json(s, i).m_7916_();
                i[0] = s.indexOf(':', i[0]) + 1;
                o.m_128365_(key, json(s, i));
            }
        }
        int start = i[0];
        while (",}] \t\r\n".indexOf(s.charAt(i[0])) < 0) i[0]++;
        String w = s.substring(start, i[0]);
        if (w.equals("true") || w.equals("false")) return ByteTag.m_128266_((byte) (w.equals("true") ? 1 : 0));
        return w.contains(".") ? DoubleTag.m_128500_(Double.parseDouble(w)) : IntTag.m_128679_(Integer.parseInt(w));
    }

    public ItemStack m_8043_(RegistryAccess registryAccess) { // getResultItem
        return this.result;
    }

    public Ritual getRitual() {
        ModRitualFactory factory = BuiltInRegistries.lookup(ResourceKey.<ModRitualFactory>m_135788_(Goety.location("ritual_factory"))).m_7745_(this.ritualType);
        return factory != null ? factory.create(this) : new Ritual(this);
    }
}
