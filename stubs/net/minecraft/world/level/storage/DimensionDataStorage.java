// Stand-in for Minecraft's DimensionDataStorage (host): saved data kept in memory and written to
// data/<namespace>/<path>.dat (gzip NBT, state under "data") by save; read back from there on first use.
package net.minecraft.world.level.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.Identifier;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;

public class DimensionDataStorage {
    private final Path dataDir;
    private final Map<Identifier, SavedData> cache = new HashMap<>();
    private final Map<Identifier, SavedDataType<?>> types = new HashMap<>();

    public DimensionDataStorage(Path dataDir) {
        this.dataDir = dataDir;
    }

    private Path file(Identifier id) {
        return dataDir.resolve(id.getNamespace()).resolve(id.getPath() + ".dat");
    }

    @SuppressWarnings("unchecked")
    public <T extends SavedData> T get(SavedDataType<T> type) {
        T data = (T) cache.get(type.id());
        if (data == null && Files.exists(file(type.id()))) {
            try {
                CompoundTag tag = readTagFromDisk(file(type.id()), type.dataFixType(), 0);
                data = type.codec().decode(tag.getCompoundOrEmpty("data"));
            } catch (IOException e) {
                // A read failure throws here, while Minecraft logs the error and treats the data
                // as absent.
                throw new UncheckedIOException(e);
            }
            set(type, data);
        }
        return data;
    }

    public <T extends SavedData> T computeIfAbsent(SavedDataType<T> type) {
        T data = get(type);
        if (data == null) {
            data = type.constructor().get();
            set(type, data);
        }
        return data;
    }

    public <T extends SavedData> void set(SavedDataType<T> type, T data) {
        cache.put(type.id(), data);
        types.put(type.id(), type);
    }

    /** Reads one gzip NBT file; the data fixer is not rebuilt, so the tag comes back unchanged. */
    public CompoundTag readTagFromDisk(Path file, DataFixTypes fixTypes, int version) throws IOException {
        try (InputStream in = Files.newInputStream(file)) {
            return CompoundTag.readCompressed(in);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void saveAndJoin() {
        for (var e : cache.entrySet()) {
            if (!e.getValue().isDirty()) continue;
            CompoundTag root = new CompoundTag();
            root.put("data", (CompoundTag) ((SavedDataType) types.get(e.getKey())).codec().encode(e.getValue()));
            root.putInt("DataVersion", SharedConstants.getCurrentVersion().dataVersion().version());
            Path file = file(e.getKey());
            try {
                Files.createDirectories(file.getParent());
                try (OutputStream out = Files.newOutputStream(file)) {
                    root.writeCompressed(out);
                }
            } catch (IOException ex) {
                throw new UncheckedIOException(ex);
            }
            e.getValue().setDirty(false);
        }
    }
}
