/*
 * Runs at client start. It binds every client-bound payload handler collected in
 * JustEconomyFabric.PAYLOADS to Fabric's client networking, then links the ATM and chip-exchange
 * menu types to their screen constructors. It relies on Fabric running the common initializer
 * first, which fills that receiver list and registers the menus.
 */
package com.solnetec.justeconomy.platform.fabric;

import com.solnetec.justeconomy.client.AtmScreen;
import com.solnetec.justeconomy.client.ChipExchangeScreen;
import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.registry.ModMenus;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.gui.screens.MenuScreens;

/**
 * Punto de entrada de Fabric solo para el cliente. Aquí viven los registros
 * que dependen del cliente: {@link MenuScreens} y los
 * {@code ClientPlayNetworking} receivers.
 */
public final class JustEconomyFabricClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        for (FabricPayloads.ClientReceiver<?> receiver : JustEconomyFabric.PAYLOADS.clientReceivers) {
            registerReceiver(receiver);
        }
        MenuScreens.register(ModMenus.ATM.get(), AtmScreen::new);
        MenuScreens.register(ModMenus.CHIP_EXCHANGE.get(), ChipExchangeScreen::new);
    }

    /**
     * The generic parameter captures T, so the decoded payload reaches its handler typed
     * correctly, together with the receiving client player.
     */
    private static <T extends JustEconomyPayload> void registerReceiver(FabricPayloads.ClientReceiver<T> receiver) {
        ClientPlayNetworking.registerGlobalReceiver(receiver.type().type(),
                (payload, context) -> receiver.handler().accept(payload, context.player()));
    }
}
