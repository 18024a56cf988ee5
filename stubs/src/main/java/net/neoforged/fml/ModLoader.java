// Stand-in for NeoForge's ModLoader: finds each mod by its neoforge.mods.toml and @Mod class, builds its bus,
// registers its @EventBusSubscriber classes and posts the registration events, once per JVM as the game does.
package net.neoforged.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.URI;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.FileSystemAlreadyExistsException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.locale.Language;
import net.minecraft.resources.ResourceKey;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ModLoader {
    private static final String MODS_TOML = "META-INF/neoforge.mods.toml";
    private static boolean loaded;

    private record Found(String modId, Path root, ClassLoader loader) {
    }

    private ModLoader() {
    }

    /** Loads the mods on the classpath and those in gameDir/mods/ (one folder each). */
    public static synchronized void load(Path gameDir, Dist dist) throws Exception {
        if (loaded) {
            return;
        }
        loaded = true;
        FMLEnvironment.dist = dist;
        ClassLoader classpath = Thread.currentThread().getContextClassLoader();
        List<Found> found = new ArrayList<>();
        for (URL url : Collections.list(classpath.getResources(MODS_TOML))) {
            URI uri = url.toURI();
            if ("jar".equals(uri.getScheme())) {
                try {
                    FileSystems.newFileSystem(uri, Map.of());
                } catch (FileSystemAlreadyExistsException ignored) {
                    // Already open.
                }
            }
            discover(Path.of(uri).getParent().getParent(), classpath, found);
        }
        Path modsDir = gameDir.resolve("mods");
        if (Files.isDirectory(modsDir)) {
            try (Stream<Path> dirs = Files.list(modsDir)) {
                // Only subfolders are read and jar files in mods/ are skipped, whereas NeoForge
                // loads mods from jar files placed there.
                for (Path dir : dirs.filter(Files::isDirectory).toList()) {
                    discover(dir, new URLClassLoader(new URL[] {dir.toUri().toURL()}, classpath), found);
                }
            }
        }

        List<ModContainer> containers = new ArrayList<>();
        for (Found mod : found) {
            containers.add(new ModContainer(mod.modId(), BusBuilder.builder().build()));
        }
        ModList.set(containers);
        for (int i = 0; i < found.size(); i++) {
            construct(found.get(i), containers.get(i));
        }

        BuiltInRegistries.ALL.forEach(registry -> postEvent(new RegisterEvent(registry)));
        postEvent(new EntityAttributeCreationEvent());
        // Builds every tab's contents during loading, which NeoForge's loader does not do; the
        // game builds them later, when the creative inventory needs them.
        BuiltInRegistries.CREATIVE_MODE_TAB.entries().forEach((id, tab) ->
                tab.buildContents(ResourceKey.create(Registries.CREATIVE_MODE_TAB, id)));
        if (dist.isClient()) {
            postEvent(new RegisterMenuScreensEvent());
            postEvent(new EntityRenderersEvent.RegisterRenderers(Minecraft.getInstance().getEntityRenderDispatcher()));
            postEvent(new RegisterClientExtensionsEvent());
        }
    }

    /** Posts the event on every mod's bus. */
    public static <T extends Event> T postEvent(T event) {
        ModList.get().getMods().forEach(mod -> mod.getEventBus().post(event));
        return event;
    }

    private static void discover(Path root, ClassLoader loader, List<Found> found) throws IOException {
        try (Reader reader = Files.newBufferedReader(root.resolve(MODS_TOML))) {
            List<Config> mods = new TomlParser().parse(reader).get("mods");
            for (Config mod : mods) {
                found.add(new Found(mod.get("modId"), root, loader));
            }
        }
    }

    private static void construct(Found mod, ModContainer container) throws Exception {
        Language.getInstance().load(mod.loader(), mod.modId());
        List<Class<?>> classes = classesIn(mod.root(), mod.loader());
        for (Class<?> type : classes) {
            Mod annotation = type.getAnnotation(Mod.class);
            if (annotation != null && annotation.value().equals(mod.modId())) {
                // Takes the first public constructor without checking how many there are, unlike
                // NeoForge, which rejects a mod class without exactly one; any parameter that is
                // neither IEventBus nor ModContainer is given the Dist instead of being rejected
                // as NeoForge does.
                Constructor<?> constructor = type.getConstructors()[0];
                constructor.newInstance(Arrays.stream(constructor.getParameterTypes())
                        .map(p -> p == IEventBus.class ? container.getEventBus() : p == ModContainer.class ? container : FMLEnvironment.dist)
                        .toArray());
            }
        }
        for (Class<?> type : classes) {
            EventBusSubscriber subscriber = type.getAnnotation(EventBusSubscriber.class);
            if (subscriber != null && subscriber.modid().equals(mod.modId())
                    && Arrays.asList(subscriber.value()).contains(FMLEnvironment.dist)) {
                (subscriber.bus() == EventBusSubscriber.Bus.MOD ? container.getEventBus() : NeoForge.EVENT_BUS).register(type);
            }
        }
    }

    private static List<Class<?>> classesIn(Path root, ClassLoader loader) throws IOException {
        try (Stream<Path> files = Files.walk(root)) {
            return files.map(root::relativize).map(Path::toString)
                    .filter(name -> name.endsWith(".class") && !name.endsWith("module-info.class"))
                    .map(name -> name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."))
                    .<Class<?>>map(name -> {
                        try {
                            return Class.forName(name, false, loader);
                        } catch (ClassNotFoundException | LinkageError e) {
                            return null;
                        }
                    })
                    .filter(Objects::nonNull)
                    .toList();
        }
    }
}
