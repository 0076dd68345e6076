// Stand-in for Forge's ModLoadingContext (Forge itself is not available here).
package net.minecraftforge.fml;

import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

// The context of the mod being loaded: its config files and extension points
public class ModLoadingContext {

    private static ModLoadingContext current;

    private final Path gameDir;
    private final Map<Class<?>, Supplier<?>> extensions = new HashMap<>();

    ModLoadingContext(Path gameDir) {
        this.gameDir = gameDir;
        current = this;
    }

    public static ModLoadingContext get() {
        return current;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        spec.load(gameDir.resolve("config").resolve(fileName));
    }

    public <T> void registerExtensionPoint(Class<T> point, Supplier<T> extension) {
        extensions.put(point, extension);
    }

    public <T> T getExtension(Class<T> point) {
        Supplier<?> extension = extensions.get(point);
        return extension == null ? null : point.cast(extension.get());
    }
}
