package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.network.ModNetwork;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

/** Punto de entrada de NeoForge: todo el registro concluye en esta clase. */
@Mod(JustEconomy.MOD_ID)
public final class JustEconomyNeoForge {

    public JustEconomyNeoForge(IEventBus modEventBus, ModContainer container) {
        NeoForgePlatform platform = new NeoForgePlatform();

        // init runs before registerAll, so whatever it registers through the platform is already
        // collected when the deferred registers are attached to the bus.
        JustEconomy.init(platform);
        platform.registerAll(modEventBus);
        // SYNCED: clients receive the server's values. Referencing SPEC loads NeoForgeConfig and
        // builds its spec.
        container.registerConfig(ModConfig.Type.SYNCED, NeoForgeConfig.SPEC);
        JustEconomyConfig.setSource(new NeoForgeConfig());

        // Payloads versionados.
        modEventBus.addListener(RegisterPayloadHandlersEvent.class,
                e -> ModNetwork.register(new NeoForgePayloads(e.registrar(JustEconomy.MOD_ID).versioned(ModNetwork.PROTOCOL_VERSION))));

        // El registro de pantallas es solo de cliente: JAMAS tocado en el servidor dedicado.
        if (FMLEnvironment.getDist() == Dist.CLIENT) {
            // NeoForgeClient is only referenced inside this branch, so its screen classes are
            // never loaded on a dedicated server.
            NeoForgeClient.init(modEventBus);
        }
    }
}
