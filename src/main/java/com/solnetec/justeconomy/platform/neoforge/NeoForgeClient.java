/*
 * Binds the ATM and chip exchange menu types to the screens the client builds for them. It does
 * this by adding a listener to the mod event bus, and only the client branch of the entry point
 * calls init.
 */
package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.client.AtmScreen;
import com.solnetec.justeconomy.client.ChipExchangeScreen;
import com.solnetec.justeconomy.registry.ModMenus;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

/** Registro de pantallas — client only. */
final class NeoForgeClient {

    private NeoForgeClient() {}

    static void init(IEventBus modEventBus) {
        // The ModMenus suppliers are read inside the listener. That happens when the event fires,
        // after menu registration has run, not when init is called.
        modEventBus.addListener(RegisterMenuScreensEvent.class, e -> {
            e.register(ModMenus.ATM.get(),
                    (menu, inventory, title) -> new AtmScreen(menu, inventory, title));
            e.register(ModMenus.CHIP_EXCHANGE.get(),
                    (menu, inventory, title) -> new ChipExchangeScreen(menu, inventory, title));
        });
    }
}
