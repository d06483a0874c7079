/*
 * Checks that the Fabric properties file sets the ATM withdrawal limit. It also checks that
 * FabricConfig.load replaces values it cannot parse and clamps out-of-range ones, without
 * rewriting the file.
 */
package com.solnetec.justeconomy.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.config.JustEconomyConfig;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class FabricConfigTest {

    @Test
    void theFileLimitReachesTheAtmAndBadOrOutOfRangeValuesAreReplacedOrClamped() throws Exception {
        Play p = new Play("fabric", Game.config("justeconomy-server.properties", "maxWithdrawPerOperation=50\nmaxChipsPerPurchase=abc\n"));
        // maxChipsPerPurchase=abc is not a number, so the default of 500 is kept.
        assertEquals(500, JustEconomyConfig.maxChips());
        JustEconomy.bank().addBalance(p.server, p.player.getUUID(), 100);
        p.use("atm");
        p.click("Withdraw");
        p.shows("Max per withdrawal: $50");
        p.type(0, "60");
        p.click("Withdraw");
        p.shows("Over the limit per operation: 50.");

        Path file = FabricLoader.getInstance().getConfigDir().resolve("justeconomy-server.properties");
        // 0 is raised to the floor of 1. 99999 is read despite the spaces around it and cut to the
        // ceiling of 2304.
        Files.writeString(file, "maxWithdrawPerOperation=0\nmaxChipsPerPurchase= 99999 \n");
        FabricConfig low = FabricConfig.load();
        assertEquals(1, low.maxWithdraw());
        assertEquals(2304, low.maxChips());
        // 5000000000 does not fit an int but is read as a long and clamped to 1,000,000,000. The
        // file keeps the value exactly as written.
        Files.writeString(file, "maxWithdrawPerOperation=5000000000\n");
        assertEquals(1_000_000_000L, FabricConfig.load().maxWithdraw());
        assertEquals("maxWithdrawPerOperation=5000000000\n", Files.readString(file));
    }
}
