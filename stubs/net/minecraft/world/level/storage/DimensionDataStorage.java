// Stand-in for Minecraft's DimensionDataStorage (the game itself is not available here).
package net.minecraft.world.level.storage;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.saveddata.SavedData;

public class DimensionDataStorage {

    private final Path dataDir;
    private final Map<String, SavedData> cache = new HashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T m_164861_(Function<CompoundTag, T> load, Supplier<T> create, String name) {
        return (T) cache.computeIfAbsent(name, n -> {
            Path file = dataDir.resolve(n + ".dat");
            if (!Files.exists(file)) return create.get();
            // Gzipped NBT: a compound with an empty name around the saved tag
            try (DataInputStream in = new DataInputStream(new GZIPInputStream(Files.newInputStream(file)))) {
                in.readByte();
                in.readUTF();
                return load.apply(CompoundTag.read(in));
            } catch (IOException e) {
                // A file that cannot be read throws here, unlike Minecraft, which logs the error
                // and creates fresh data instead.
                throw new UncheckedIOException(e);
            }
        });
    }

    public void save() throws IOException {
        Files.createDirectories(dataDir);
        for (Map.Entry<String, SavedData> e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            try (DataOutputStream out = new DataOutputStream(
                    new GZIPOutputStream(Files.newOutputStream(dataDir.resolve(e.getKey() + ".dat"))))) {
                out.writeByte(10);
                out.writeUTF("");
                e.getValue().m_7176_(new CompoundTag()).write(out);
            }
            e.getValue().setClean();
        }
    }
}
