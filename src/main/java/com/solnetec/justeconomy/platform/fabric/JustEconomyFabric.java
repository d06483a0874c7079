package com.solnetec.justeconomy.platform.fabric;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.network.ModNetwork;

import net.fabricmc.api.ModInitializer;

/**
 * Punto de entrada común de Fabric. Registra el backend de plataforma, la
 * config y los payloads; el trabajo que necesita clases de cliente vive en
 * {@link JustEconomyFabricClient}.
 */
public final class JustEconomyFabric implements ModInitializer {

    /**
     * Static so the client entry point can reach the receivers collected during common init.
     */
    static final FabricPayloads PAYLOADS = new FabricPayloads();

    @Override
    public void onInitialize() {
        JustEconomy.init(new FabricPlatform());
        JustEconomyConfig.setSource(FabricConfig.load());
        // Fills PAYLOADS.clientReceivers, which onInitializeClient later binds.
        ModNetwork.register(PAYLOADS);
    }
}
