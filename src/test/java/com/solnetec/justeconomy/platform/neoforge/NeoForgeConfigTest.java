/*
 * Starts NeoForge through Host directly, without Play, so the limits can be read both before and
 * after a server exists. The synced TOML file only takes effect once Host.startServer loads the
 * registered configs.
 */
package com.solnetec.justeconomy.platform.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import host.Host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

class NeoForgeConfigTest {

    @Test
    void defaultsHoldUntilTheSyncedConfigLoadsThenItsLimitReachesTheAtm() throws Exception {
        Path dir = Files.createTempDirectory("je-neoforge-config");
        // The file is written into the game folder before start. maxChipsPerPurchase = 0 is below
        // the allowed range.
        Game.config("justeconomy-synced.toml", "maxWithdrawPerOperation = 50\nmaxChipsPerPurchase = 0\n").accept(dir);
        Host.start("neoforge", dir, true);
        // No server has loaded the file yet, so the defaults of 100000 and 500 still apply.
        assertEquals(100_000L, JustEconomyConfig.maxWithdraw());
        assertEquals(500, JustEconomyConfig.maxChips());

        MinecraftServer server = Host.startServer(dir.resolve("world"));
        assertEquals(50, JustEconomyConfig.maxWithdraw());
        // After loading, the withdrawal limit is 50 and the chip limit of 0 has been raised to 1.
        assertEquals(1, JustEconomyConfig.maxChips());
        ServerPlayer player = Host.join(server, "Steve", true);
        JustEconomy.bank().addBalance(server, player.getUUID(), 100);
        BlockPos pos = new BlockPos(0, 64, 0);
        server.overworld().setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.getValue(JustEconomy.id("atm")).defaultBlockState());
        player.useBlock(pos);
        // 60 is over the limit of 50, so the frame drawn next must show the refusal.
        Platform.get().sendToServer(new Payloads.Withdraw(60));
        String screen = String.join(" ", Minecraft.getInstance().renderFrame().texts);
        assertTrue(screen.contains("Over the limit per operation: 50."), screen);
    }
}
