/*
 * Starts one Fabric game for the whole class and checks what startup leaves behind: the
 * registries, the payload types for each direction with their client receivers, the screens bound
 * to both menus, the default server config file, and the creative tab's contents and order. Both
 * tests read the same static game, so neither may change it.
 */
package com.solnetec.justeconomy.platform.fabric;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.Game;
import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.registry.ModCreativeTabs;
import com.solnetec.justeconomy.registry.ModMenus;

import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class FabricStartTest {
    private static Game game;

    @BeforeAll
    static void start() throws Exception {
        game = Game.start("fabric");
    }

    @Test
    void startRegistersEverythingBindsTheClientAndWritesTheConfig() throws Exception {
        Game.assertRegistered();
        // Payload ids are compared by path only, so the namespace is not checked here. The six
        // paths to the server and the two to the client must match exactly, with no extras.
        assertEquals(Set.of("deposit_all", "consolidate", "withdraw", "buy_chips", "exchange", "update_rates"),
                paths(PayloadTypeRegistry.serverboundPlay().codecs().keySet()));
        assertEquals(Set.of("machine_state", "action_result"), paths(PayloadTypeRegistry.clientboundPlay().codecs().keySet()));
        // Both clientbound payloads must also have a receiver bound on the client, not just a
        // registered codec.
        assertTrue(ClientPlayNetworking.isBound(JustEconomy.id("machine_state")));
        assertTrue(ClientPlayNetworking.isBound(JustEconomy.id("action_result")));
        assertTrue(MenuScreens.isBound(ModMenus.ATM.get()));
        assertTrue(MenuScreens.isBound(ModMenus.CHIP_EXCHANGE.get()));

        // The file under the game's config folder holds the defaults written at startup, and
        // JustEconomyConfig reports the same values.
        String config = Files.readString(game.dir.resolve("config/justeconomy-server.properties"));
        assertTrue(config.contains("maxWithdrawPerOperation=100000"), config);
        assertTrue(config.contains("maxChipsPerPurchase=500"), config);
        assertEquals(100000, JustEconomyConfig.maxWithdraw());
        assertEquals(500, JustEconomyConfig.maxChips());
    }

    @Test
    void creativeTabListsMoneyChipsMachinesAndKeyInOrder() {
        // Items are listed by registry path in tab order: money smallest first, then chips, then
        // the two machines and the key.
        List<String> shown = ModCreativeTabs.MAIN.get().getDisplayItems().stream()
                .map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        assertEquals(List.of("coin_silver", "coin_gold", "banknote_5", "banknote_10", "banknote_20", "banknote_25",
                "banknote_50", "banknote_100", "banknote_500", "chip_white", "chip_red", "chip_green", "chip_black",
                "chip_purple", "atm", "chip_exchange", "creative_atm_key"), shown);
        assertEquals("Just Economy", ModCreativeTabs.MAIN.get().getDisplayName().getString());
        // The tab's icon is the gold coin, checked through its English name.
        assertEquals("Gold Coin", ModCreativeTabs.MAIN.get().getIconItem().getHoverName().getString());
    }

    /**
     * Set.copyOf also drops duplicate paths, so two ids with the same path in different namespaces
     * count once.
     */
    private static Set<String> paths(Set<Identifier> ids) {
        return Set.copyOf(ids.stream().map(Identifier::getPath).toList());
    }
}
