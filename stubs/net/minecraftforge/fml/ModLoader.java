// Stand-in for Minecraft Forge 1.20.1 (FML): console-side loader; finds mods by META-INF/mods.toml (classes under its root, else in the class path folders), constructs them, fires the loading events.
package net.minecraftforge.fml;

import com.mojang.brigadier.CommandDispatcher;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {
    private static final String TOML = "META-INF/mods.toml";
    /**
     * Only a modId written on one line in double quotes matches. Other TOML forms, such as
     * single-quoted or multi-line strings, are not read, unlike FML, which parses the file as
     * TOML.
     */
    private static final Pattern MOD_ID = Pattern.compile("^\\s*modId\\s*=\\s*\"([^\"]+)\"");
    private static final List<String> FIRST_KEYS = List.of("minecraft:block", "minecraft:entity_type", "minecraft:item");

    public static void loadMods() {
        try {
            ClassLoader cl = ModLoader.class.getClassLoader();
            List<String> modIds = new ArrayList<>();
            List<Class<?>> modClasses = new ArrayList<>();
            List<Class<?>> subscribers = new ArrayList<>();
            Enumeration<URL> tomls = cl.getResources(TOML);
            while (tomls.hasMoreElements()) {
                URL url = tomls.nextElement();
                List<String> ids = readModIds(url);
                modIds.addAll(ids);
                ids.forEach(ModList.get()::add);
                List<String> names = classNames(url);
                // When no annotated class sits under the toml's own root, every class path folder
                // is scanned instead. FML looks only inside the mod's own file.
                if (names.isEmpty()) names = classPathDirClassNames();
                for (String name : names) {
                    Class<?> c = Class.forName(name, false, cl);
                    Mod mod = c.getAnnotation(Mod.class);
                    if (mod != null && ids.contains(mod.value())) modClasses.add(c);
                    Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
                    if (sub != null && (sub.modid().isEmpty() || ids.contains(sub.modid()))) subscribers.add(c);
                }
            }
            if (modIds.isEmpty()) System.out.println("[fml] no " + TOML + " on the class path; no mods loaded");
            IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
            for (Class<?> c : modClasses) {
                ModLoadingContext.get().activeModId = c.getAnnotation(Mod.class).value();
                construct(c);
            }
            for (Class<?> c : subscribers) {
                boolean mod = c.getAnnotation(Mod.EventBusSubscriber.class).bus() == Mod.EventBusSubscriber.Bus.MOD;
                (mod ? modBus : MinecraftForge.EVENT_BUS).register(c);
            }
            List<ResourceKey<? extends Registry<?>>> keys = new ArrayList<>(DeferredRegister.registeredKeys());
            keys.sort(Comparator.comparingInt(k -> {
                int i = FIRST_KEYS.indexOf(k.m_135782_().toString());
                return i < 0 ? FIRST_KEYS.size() : i;
            }));
            // The event is posted only for registries that some DeferredRegister has named,
            // whereas FML fires it for every registry.
            for (ResourceKey<? extends Registry<?>> key : keys) modBus.post(new RegisterEvent(key));
            Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new LinkedHashMap<>();
            modBus.post(new EntityAttributeCreationEvent(attributes));
            attributes.forEach(DefaultAttributes::put);
            // Only the client setup event follows registration here. FML also fires other
            // lifecycle events, such as FMLCommonSetupEvent, which this loader never posts.
            modBus.post(new FMLClientSetupEvent());
            System.out.println("[fml] loaded mods " + modIds + " (" + subscribers.size() + " event subscribers, " + keys.size() + " registries)");
        } catch (IOException | ReflectiveOperationException e) {
            throw new RuntimeException("mod loading failed", e);
        }
    }

    public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }

    private static void construct(Class<?> c) throws ReflectiveOperationException {
        try {
            c.getDeclaredConstructor().newInstance();
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException re) throw re;
            if (e.getCause() instanceof Error err) throw err;
            throw e;
        }
    }

    private static List<String> readModIds(URL url) throws IOException {
        List<String> ids = new ArrayList<>();
        String section = "";
        try (InputStream in = url.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\\R")) {
                if (line.trim().startsWith("[")) section = line.trim();
                Matcher m = MOD_ID.matcher(line);
                if (section.equals("[[mods]]") && m.find()) ids.add(m.group(1));
            }
        }
        return ids;
    }

    private static List<String> classNames(URL toml) throws IOException {
        List<String> names = new ArrayList<>();
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection conn = (JarURLConnection) toml.openConnection();
            conn.setUseCaches(false);
            try (JarFile jar = conn.getJarFile()) {
                for (JarEntry e : java.util.Collections.list(jar.entries())) {
                    if (e.getName().endsWith(".class")) {
                        try (InputStream in = jar.getInputStream(e)) {
                            if (annotated(in.readAllBytes())) names.add(className(e.getName()));
                        }
                    }
                }
            }
        } else {
            try {
                scanDir(Paths.get(toml.toURI()).getParent().getParent(), names);
            } catch (java.net.URISyntaxException e) {
                throw new IOException(e);
            }
        }
        return names;
    }

    private static List<String> classPathDirClassNames() throws IOException {
        List<String> names = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(java.io.File.pathSeparator)) {
            if (Files.isDirectory(Paths.get(entry))) scanDir(Paths.get(entry), names);
        }
        return names;
    }

    private static void scanDir(Path root, List<String> names) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            for (Path p : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                if (annotated(Files.readAllBytes(p))) names.add(className(root.relativize(p).toString().replace('\\', '/')));
            }
        }
    }

    /**
     * The raw class bytes are searched for the annotation descriptor as text. A class that only
     * refers to the annotation type in its constant pool therefore matches too, and is dropped
     * later when getAnnotation finds nothing. FML reads annotations with a bytecode scanner
     * instead.
     */
    private static boolean annotated(byte[] classFile) {
        String s = new String(classFile, StandardCharsets.ISO_8859_1);
        return s.contains("Lnet/minecraftforge/fml/common/Mod;") || s.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;");
    }

    private static String className(String path) {
        return path.substring(0, path.length() - ".class".length()).replace('/', '.');
    }
}
