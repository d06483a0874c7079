/*
 * Starts a NeoForge game and checks the legacy aliases, the payload registrations, the menu
 * screens and the synced config file it writes.
 */
package com.solnetec.justeconomy.platform.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.registry.ModBlocks;
import com.solnetec.justeconomy.registry.ModItems;
import com.solnetec.justeconomy.registry.ModMenus;

import java.nio.file.Files;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

class NeoForgeStartTest {

    @Test
    void startRegistersWithLegacyAliasesPayloadsScreensAndSyncedConfig() throws Exception {
        Game game = Game.start("neoforge");
        Game.assertRegistered();
        // The old arcane_economy ids for the ATM block and the chip exchange item resolve to the
        // same objects as the current ones, but no menu is reachable under the old namespace.
        assertSame(ModBlocks.ATM.get(), BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("arcane_economy", "atm")));
        assertSame(ModItems.CHIP_EXCHANGE.get(), BuiltInRegistries.ITEM.getValue(Identifier.fromNamespaceAndPath("arcane_economy", "chip_exchange")));
        assertNull(BuiltInRegistries.MENU.getValue(Identifier.fromNamespaceAndPath("arcane_economy", "atm")));

        // Six payloads go to the server and two to the client, and every registration carries
        // network version 2. That is the same count and version as the Forge channel.
        assertEquals(6, PayloadRegistrar.TO_SERVER.size());
        assertEquals(2, PayloadRegistrar.TO_CLIENT.size());
        PayloadRegistrar.TO_SERVER.values().forEach(r -> assertEquals("2", r.version()));
        PayloadRegistrar.TO_CLIENT.values().forEach(r -> assertEquals("2", r.version()));
        assertTrue(MenuScreens.isBound(ModMenus.ATM.get()));
        assertTrue(MenuScreens.isBound(ModMenus.CHIP_EXCHANGE.get()));
        // The synced config file is written under config/ with the default withdrawal limit of
        // 100000.
        assertTrue(Files.readString(game.dir.resolve("config/justeconomy-synced.toml")).contains("maxWithdrawPerOperation = 100000"));
    }
}
