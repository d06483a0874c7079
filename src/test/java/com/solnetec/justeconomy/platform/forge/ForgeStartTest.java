/*
 * Starts a Forge game and checks its SimpleChannel: version 2 with eight message types, six of
 * them sent to the server and so two to the client. It also checks the screens for both menus and
 * a TOML server config holding the default chip limit of 500.
 */
package com.solnetec.justeconomy.platform.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.registry.ModMenus;

import java.nio.file.Files;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.network.NetworkDirection;

import org.junit.jupiter.api.Test;

class ForgeStartTest {

    @Test
    void startRegistersChannelMessagesScreensAndServerConfig() throws Exception {
        Game game = Game.start("forge");
        Game.assertRegistered();
        assertEquals("2", ForgePayloads.CHANNEL.version());
        assertEquals(8, ForgePayloads.CHANNEL.messages().size());
        assertEquals(6, ForgePayloads.CHANNEL.messages().values().stream()
                .filter(m -> m.direction() == NetworkDirection.PLAY_TO_SERVER).count());
        assertTrue(MenuScreens.isBound(ModMenus.ATM.get()));
        assertTrue(MenuScreens.isBound(ModMenus.CHIP_EXCHANGE.get()));
        assertTrue(Files.readString(game.dir.resolve("config/justeconomy-server.toml")).contains("maxChipsPerPurchase = 500"));
    }
}
