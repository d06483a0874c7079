/*
 * Tests that bank balances and exchange rates are kept as world data. They must survive a server
 * restart, files under older names must be read and rewritten under the justeconomy names, and an
 * unreadable file must give empty data. steve is static because accounts keys its tag by that
 * UUID, so each test sets it before writing files.
 */
package com.solnetec.justeconomy.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.EconomyRates;

import host.Host;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.LevelResource;

import org.junit.jupiter.api.Test;

/** Cuentas y equivalencias como datos del mundo, y la importacion de mundos viejos. */
class WorldDataTest {
    private static UUID steve;

    @Test
    void aDepositAndARateChangeSurviveARestart() throws Exception {
        Play p = new Play("fabric");
        steve = p.player.getUUID();
        p.use("atm");
        p.insert(Play.stack("banknote_100", 3));
        p.click("Deposit");
        EconomyRates.get(p.server).setChipPrices(new long[] {2, 5, 25, 100, 500});
        Path world = p.server.getWorldPath(LevelResource.ROOT);
        // The deposit went through the ATM screen and the chip prices then changed, so both the
        // bank and the rates must be written when the server stops.
        p.server.stopServer();

        MinecraftServer again = Host.startServer(world);
        assertEquals(300, JustEconomy.bank().getBalance(again, steve));
        assertEquals(2, EconomyRates.get(again).chipPrices()[0]);
    }

    @Test
    void preTwentySixFilesAreImportedAndSavedUnderTheNewNames() throws Exception {
        steve = new Play("fabric").player.getUUID();
        Path world = Files.createTempDirectory("je-old-world");
        // This account file sits directly under data, and its content uses the balances compound
        // keyed by UUID string.
        write(world.resolve("data/arcane_economy_accounts.dat"), dat(accounts(700)));
        write(world.resolve("data/justeconomy_rates.dat"), dat(rate(3)));
        MinecraftServer server = Host.startServer(world);
        assertEquals(700, JustEconomy.bank().getBalance(server, steve));
        assertEquals(3, EconomyRates.get(server).moneyValues()[0]);
        server.saveEverything();
        assertTrue(Files.exists(world.resolve("data/justeconomy/justeconomy_accounts.dat")));
        assertTrue(Files.exists(world.resolve("data/justeconomy/justeconomy_rates.dat")));

        // Once the new files exist, the old ones are rewritten with other values, yet the restart
        // still reads 700 and 3, so files under the new names win over old ones.
        write(world.resolve("data/arcane_economy_accounts.dat"), dat(accounts(1)));
        write(world.resolve("data/justeconomy_rates.dat"), dat(rate(4)));
        MinecraftServer again = Host.startServer(world);
        assertEquals(700, JustEconomy.bank().getBalance(again, steve));
        assertEquals(3, EconomyRates.get(again).moneyValues()[0]);
    }

    @Test
    void dataUnderTheOldNamesIsImportedAndAnUnreadableFileStartsEmpty() throws Exception {
        steve = new Play("fabric").player.getUUID();
        Path world = Files.createTempDirectory("je-renamed-world");
        write(world.resolve("data/justeconomy/arcane_economy_accounts.dat"), dat(accounts(40)));
        write(world.resolve("data/justeconomy/arcane_economy_rates.dat"), dat(rate(7)));
        MinecraftServer server = Host.startServer(world);
        assertEquals(40, JustEconomy.bank().getBalance(server, steve));
        assertEquals(7, EconomyRates.get(server).moneyValues()[0]);
        server.saveEverything();
        assertTrue(Files.exists(world.resolve("data/justeconomy/justeconomy_accounts.dat")));

        Path broken = Files.createTempDirectory("je-broken-world");
        Files.createDirectories(broken.resolve("data"));
        // Plain text in place of compressed NBT: the server still starts and the account reads as
        // 0.
        Files.writeString(broken.resolve("data/justeconomy_accounts.dat"), "no es nbt");
        assertEquals(0, JustEconomy.bank().getBalance(Host.startServer(broken), steve));
    }

    private static CompoundTag accounts(long balance) {
        CompoundTag balances = new CompoundTag();
        balances.putLong(steve.toString(), balance);
        CompoundTag state = new CompoundTag();
        state.put("balances", balances);
        return state;
    }

    private static CompoundTag rate(long silver) {
        CompoundTag state = new CompoundTag();
        state.putLong("coin_silver", silver);
        return state;
    }

    /** Un .dat: el estado bajo "data", con su DataVersion (antes de 26.1 y en el anfitrion). */
    private static CompoundTag dat(CompoundTag state) {
        CompoundTag root = new CompoundTag();
        root.put("data", state);
        root.putInt("DataVersion", 3955);
        return root;
    }

    private static void write(Path file, CompoundTag tag) throws IOException {
        // Creates the parent folders and writes the tag as compressed NBT, the form a .dat file
        // takes.
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            tag.writeCompressed(out);
        }
    }
}
