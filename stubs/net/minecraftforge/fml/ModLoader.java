// Stand-in for Forge's mod loader, FML (Forge itself is not available here).
package net.minecraftforge.fml;

import java.net.URI;
import java.net.URL;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.RegisterEvent;

public class ModLoader {

    // Loads every mod that a META-INF/mods.toml on the classpath names, from the classes beside it
    public static void load(Path gameDir) throws Exception {
        ClassLoader loader = ModLoader.class.getClassLoader();
        for (URL url : Collections.list(loader.getResources("META-INF/mods.toml"))) {
            URI uri = url.toURI();
            if (uri.getScheme().equals("jar")) FileSystems.newFileSystem(uri, Map.of());
            Path root = Path.of(uri).getParent().getParent();
            List<Class<?>> classes;
            try (Stream<Path> files = Files.walk(root)) {
                classes = files.map(root::relativize).map(Path::toString)
                        .filter(name -> name.endsWith(".class") && !name.contains("-info"))
                        .<Class<?>>map(name -> forName(name.substring(0, name.length() - 6).replace(root.getFileSystem().getSeparator(), "."), loader))
                        .toList();
            }
            for (Config mod : new TomlParser().parse(url).<List<Config>>get("mods")) {
                loadMod(mod.get("modId"), classes, gameDir);
            }
        }
    }

    private static void loadMod(String modId, List<Class<?>> classes, Path gameDir) throws Exception {
        new ModLoadingContext(gameDir);
        IEventBus modBus = new FMLJavaModLoadingContext().getModEventBus();
        for (Class<?> c : classes) {
            Mod mod = c.getAnnotation(Mod.class);
            if (mod != null && mod.value().equals(modId)) c.getConstructor().newInstance();
        }
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            if (sub == null || !sub.modid().equals(modId) || !Arrays.asList(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }
        // Only these two mod-bus events are posted here; Forge also posts setup events such as
        // FMLCommonSetupEvent and FMLClientSetupEvent.
        modBus.post(new RegisterEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());
    }

    private static Class<?> forName(String name, ClassLoader loader) {
        try {
            return Class.forName(name, false, loader);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
