package com.solnetec.justeconomy.compat;

import com.solnetec.justeconomy.JustEconomy;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.SharedConstants;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.datafix.DataFixTypes;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.saveddata.SavedDataType;
import net.minecraft.world.level.storage.LevelResource;

/**
 * Carga de {@link SavedData} con respaldo en un nombre de archivo antiguo y
 * en .dat escritos con el formato anterior.
 */
public final class LegacyMigration {
    public static final String LEGACY_MOD_ID = "arcane_economy";

    /** Categoría de migración de datos, compartida entre todos los .dat del mod. */
    private static final DataFixTypes FIX_TYPES = DataFixTypes.SAVED_DATA_COMMAND_STORAGE;

    private LegacyMigration() {
    }

    /** Funciones para crear, leer y escribir un {@link SavedData} como NBT. */
    public record Factory<T extends SavedData>(
        Supplier<T> constructor,
        Function<CompoundTag, T> load,
        BiFunction<T, CompoundTag, CompoundTag> save
    ) {
    }

    /**
     * Carga el SavedData bajo {@code name}; si no existe, intenta {@code legacyName}.
     * Si se halla bajo el nombre antiguo, se registra bajo el nuevo y se marca para
     * guardar. Si no hay ninguno, crea uno vacío bajo el nombre nuevo.
     */
    public static <T extends SavedData> T loadWithLegacy(MinecraftServer server, Factory<T> factory, String name, String legacyName) {
        // Once data exists under the new name, the legacy name is never consulted.
        T now = get(server, factory, name);
        if (now != null) return now;
        T legacy = get(server, factory, legacyName);
        if (legacy != null) {
            JustEconomy.LOGGER.info("Migrando datos antiguos '{}' -> '{}'", legacyName, name);
            set(server, factory, name, legacy);
            legacy.setDirty(); // persistir para que quede bajo el .dat con nombre nuevo
            return legacy;
        }
        // Neither name found: a fresh instance from the factory constructor.
        return create(server, factory, name);
    }

    private static <T extends SavedData> SavedDataType<T> type(Factory<T> factory, String name) {
        return new SavedDataType<>(
            JustEconomy.id(name),
            factory.constructor(),
            CompoundTag.CODEC.xmap(factory.load(), data -> factory.save().apply(data, new CompoundTag())),
            FIX_TYPES
        );
    }

    /**
     * Devuelve el SavedData registrado, o - si aún no está en memoria - lo importa
     * del {@code <name>.dat} con el formato anterior a 26.1, leyendo el tag "data"
     * tras pasar el archivo por el DataFixer.
     */
    private static <T extends SavedData> T get(MinecraftServer server, Factory<T> factory, String name) {
        SavedDataType<T> type = type(factory, name);
        T inMemory = server.getDataStorage().get(type);
        if (inMemory != null) return inMemory;

        // The file is resolved as <world>/data/<name>.dat. A missing file means no data.
        Path file = server.getWorldPath(LevelResource.ROOT).resolve("data").resolve(name + ".dat");
        if (!Files.exists(file)) return null;
        try {
            // The tag is passed through the DataFixer up to the running data version before being
            // read.
            CompoundTag tag = server.getDataStorage().readTagFromDisk(file, FIX_TYPES,
                SharedConstants.getCurrentVersion().dataVersion().version());
            // Formato anterior a 26.1: el estado vivía en "data".
            CompoundTag saved = tag.getCompoundOrEmpty("data");
            T imported = factory.load().apply(saved);
            JustEconomy.LOGGER.info("Importando {} (formato anterior a 26.1)", file);
            // Registering it makes later lookups return this same instance.
            server.getDataStorage().set(type, imported);
            imported.setDirty(); // persistir en el formato nuevo en el proximo guardado
            return imported;
        } catch (IOException e) {
            JustEconomy.LOGGER.error("No se pudo leer {}", file, e);
            // A read error is logged and treated as absent, so the caller moves on to the legacy
            // name or an empty instance.
            return null;
        }
    }

    private static <T extends SavedData> void set(MinecraftServer server, Factory<T> factory, String name, T data) {
        server.getDataStorage().set(type(factory, name), data);
    }

    private static <T extends SavedData> T create(MinecraftServer server, Factory<T> factory, String name) {
        // computeIfAbsent crea con el supplier (-> factory.constructor) y lo registra.
        return server.getDataStorage().computeIfAbsent(type(factory, name));
    }
}
