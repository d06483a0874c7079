/*
 * Registers every payload of the mod with its handler through the platform registrar. Six
 * client-to-server requests are routed to ServerPayloadHandlers with toServer, and two
 * server-to-client messages are routed to ClientPayloadHandlers with toClient. Each handler
 * receives the decoded payload together with the player.
 */
package com.solnetec.justeconomy.network;

import com.solnetec.justeconomy.client.ClientPayloadHandlers;
import com.solnetec.justeconomy.platform.PayloadRegistrar;

/** Registro de todos los payloads del mod. */
public final class ModNetwork {
    public static final String PROTOCOL_VERSION = "2";

    private ModNetwork() {
    }

    public static void register(PayloadRegistrar registrar) {
        registrar.toServer(Payloads.DepositAll.TYPE, ServerPayloadHandlers::onDepositAll);
        registrar.toServer(Payloads.Consolidate.TYPE, ServerPayloadHandlers::onConsolidate);
        registrar.toServer(Payloads.Withdraw.TYPE, ServerPayloadHandlers::onWithdraw);
        registrar.toServer(Payloads.BuyChips.TYPE, ServerPayloadHandlers::onBuyChips);
        registrar.toServer(Payloads.Exchange.TYPE, ServerPayloadHandlers::onExchange);
        registrar.toServer(Payloads.UpdateRates.TYPE, ServerPayloadHandlers::onUpdateRates);
        registrar.toClient(Payloads.MachineState.TYPE, (payload, player) -> ClientPayloadHandlers.onMachineState(payload, player));
        registrar.toClient(Payloads.ActionResult.TYPE, (payload, player) -> ClientPayloadHandlers.onActionResult(payload, player));
    }
}
