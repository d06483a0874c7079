package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.client.AtmScreen;
import com.solnetec.justeconomy.client.ChipExchangeScreen;
import com.solnetec.justeconomy.registry.ModMenus;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Registro de pantallas y jugador local para la red del lado cliente. Solo se carga en {@code Dist.CLIENT}. */
final class ForgeClient {

    private ForgeClient() {}

    /**
     * Called only from the mod constructor, and only on the client. The listener is added before
     * client setup runs.
     */
    static void init(IEventBus modEventBus) {
        // Suministra el jugador local a los handlers client-bound.
        ForgePayloads.clientPlayer = () -> Minecraft.getInstance().player;

        // El registro de pantallas corre en el main thread mediante enqueueWork de FMLClientSetupEvent.
        modEventBus.addListener((FMLClientSetupEvent event) -> event.enqueueWork(() -> {
            MenuScreens.register(ModMenus.ATM.get(),
                    (menu, inv, title) -> new AtmScreen(menu, inv, title));
            MenuScreens.register(ModMenus.CHIP_EXCHANGE.get(),
                    (menu, inv, title) -> new ChipExchangeScreen(menu, inv, title));
        }));
    }
}
