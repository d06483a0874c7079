/*
 * Client handlers for two server payloads: a machine state is stored on the player's open machine
 * menu, and an action result is shown on the open machine screen. Payloads that arrive while
 * neither is open are dropped.
 */
package com.solnetec.justeconomy.client;

import com.solnetec.justeconomy.menu.MoneyMachineMenu;
import com.solnetec.justeconomy.network.Payloads;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public final class ClientPayloadHandlers {
    private ClientPayloadHandlers() {}

    public static void onMachineState(Payloads.MachineState payload, Player player) {
        // Drops the state when the player is null or the open menu is not a machine menu.
        if (player != null && player.containerMenu instanceof MoneyMachineMenu menu) {
            menu.setClientState(payload);
        }
    }

    public static void onActionResult(Payloads.ActionResult payload, Player player) {
        // Checks the current screen, not the player passed in, and uses the payload's key and args
        // as a translatable message.
        if (Minecraft.getInstance().gui.screen() instanceof MoneyMachineScreen<?> screen) {
            screen.showResult(payload.success(), Component.translatable(payload.key(), payload.args().toArray()));
        }
    }
}
