/*
 * Dispatches client requests to the menu the player currently has open. Every handler goes through
 * run, which drops the packet unless the sender is a ServerPlayer whose open container is an
 * instance of the expected menu class and still passes stillValid. Only then does run invoke the
 * menu action. Consolidate and UpdateRates accept any MoneyMachineMenu, while the other requests
 * need an AtmMenu or a ChipExchangeMenu.
 */
package com.solnetec.justeconomy.network;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.menu.AtmMenu;
import com.solnetec.justeconomy.menu.ChipExchangeMenu;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;

import java.util.function.BiConsumer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

/** Handlers C2S: solo actúan si el jugador tiene abierto el menú esperado y este sigue siendo válido. */
public final class ServerPayloadHandlers {
    private ServerPayloadHandlers() {
    }

    private static <M extends MoneyMachineMenu> void run(Player sender, Class<M> menuType, BiConsumer<M, ServerPlayer> action) {
        if (!(sender instanceof ServerPlayer player)) {
            return;
        }
        // A packet that arrives after the player closed or switched menus ends here and is logged
        // only at debug level.
        if (!menuType.isInstance(player.containerMenu)) {
            JustEconomy.LOGGER.debug("Paquete ignorado de {}: no tiene abierto el menu esperado",
                    player.getScoreboardName());
            return;
        }
        M menu = menuType.cast(player.containerMenu);
        // Even a menu of the right type is skipped, with no log, when stillValid rejects the
        // player.
        if (!menu.stillValid(player)) {
            return;
        }
        // Only Exception and LinkageError are caught, so other Errors still propagate, while these
        // two are logged with the player's name and UUID.
        try {
            action.accept(menu, player);
        } catch (Exception | LinkageError e) {
            // Un fallo al procesar se registra y se avisa al jugador.
            JustEconomy.LOGGER.error("Error procesando paquete de {} ({})", player.getScoreboardName(), player.getUUID(), e);
            menu.sendInternalError(player);
        }
    }

    public static void onDepositAll(Payloads.DepositAll payload, Player player) {
        run(player, AtmMenu.class, (menu, p) -> menu.depositAll(p));
    }

    public static void onConsolidate(Payloads.Consolidate payload, Player player) {
        // The unbound method reference fits the BiConsumer because its first argument becomes the
        // menu receiver and its second the player.
        run(player, MoneyMachineMenu.class, MoneyMachineMenu::consolidate);
    }

    public static void onWithdraw(Payloads.Withdraw payload, Player player) {
        run(player, AtmMenu.class, (menu, p) -> menu.withdraw(p, payload.amount()));
    }

    public static void onBuyChips(Payloads.BuyChips payload, Player player) {
        run(player, ChipExchangeMenu.class, (menu, p) -> menu.buyChips(p, payload.color(), payload.amount()));
    }

    public static void onExchange(Payloads.Exchange payload, Player player) {
        run(player, ChipExchangeMenu.class, ChipExchangeMenu::exchange);
    }

    public static void onUpdateRates(Payloads.UpdateRates payload, Player player) {
        // The list passed on is the decoded one, so it holds at most 16 entries, but its length is
        // not matched to any enum here.
        run(player, MoneyMachineMenu.class, (menu, p) -> menu.updateRates(p, payload.values()));
    }
}
