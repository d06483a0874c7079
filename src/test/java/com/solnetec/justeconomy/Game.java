/*
 * Test fixture that boots the Host with a named loader in a fresh temporary directory, then starts
 * a server on that directory's world folder. A caller can prepare the directory before Host.start,
 * so config files written through config already exist when the loader starts. assertRegistered
 * then checks every expected item, block, menu and creative tab id.
 */
package com.solnetec.justeconomy;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.MoneyType;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;

/** Arranca el anfitrion (stubs/) con un cargador, como lo hace el ejemplo de inicio. */
public final class Game {
    public final Path dir;
    public final MinecraftServer server;

    private Game(String loader, Consumer<Path> prepare) throws Exception {
        // Each Game gets its own temp directory, prefixed with the loader name; the first world
        // always lives in dir/world.
        dir = Files.createTempDirectory("je-test-" + loader);
        // prepare runs before Host.start, which is what lets a config file be read at startup.
        prepare.accept(dir);
        Host.start(loader, dir, true);
        server = Host.startServer(dir.resolve("world"));
    }

    public static Game start(String loader) throws Exception {
        return new Game(loader, dir -> {});
    }

    /** Arranca tras preparar la carpeta del juego (por ejemplo, un archivo de config). */
    public static Game start(String loader, Consumer<Path> prepare) throws Exception {
        return new Game(loader, prepare);
    }

    /** Escribe un archivo de config antes del arranque. */
    public static Consumer<Path> config(String file, String text) {
        // IOException is wrapped in UncheckedIOException because Consumer.accept cannot throw
        // checked exceptions; the config folder is created first so writing the file works in a
        // brand new directory.
        return dir -> {
            try {
                Files.createDirectories(dir.resolve("config"));
                Files.writeString(dir.resolve("config").resolve(file), text);
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        };
    }

    /** Cada entrada del mod bajo su id justeconomy. */
    public static void assertRegistered() {
        for (MoneyType t : MoneyType.values()) assertNotNull(BuiltInRegistries.ITEM.getValue(JustEconomy.id(t.id())), t.id());
        for (ChipColor c : ChipColor.values()) assertNotNull(BuiltInRegistries.ITEM.getValue(JustEconomy.id(c.id())), c.id());
        for (String id : new String[] {"atm", "chip_exchange", "creative_atm_key"}) {
            assertNotNull(BuiltInRegistries.ITEM.getValue(JustEconomy.id(id)), id);
        }
        // The whole item registry must hold exactly 17 entries, so any added item or money type
        // changes this count.
        assertEquals(17, BuiltInRegistries.ITEM.entries().size());
        assertNotNull(BuiltInRegistries.BLOCK.getValue(JustEconomy.id("atm")));
        assertNotNull(BuiltInRegistries.BLOCK.getValue(JustEconomy.id("chip_exchange")));
        assertNotNull(BuiltInRegistries.MENU.getValue(JustEconomy.id("atm")));
        assertNotNull(BuiltInRegistries.MENU.getValue(JustEconomy.id("chip_exchange")));
        assertNotNull(BuiltInRegistries.CREATIVE_MODE_TAB.getValue(JustEconomy.id("main")));
    }
}
