package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.network.ModNetwork;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLEnvironment;

/**
 * Entrypoint Forge de JustEconomy. Inicializa el modulo comun, registra los registros
 * diferidos, el canal de red y la configuracion. Las clases especificas de cliente
 * ({@link ForgeClient}) se cargan solo en el lado cliente.
 */
@Mod(JustEconomy.MOD_ID)
public final class JustEconomyForge {

    public JustEconomyForge() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();

        ForgePlatform platform = new ForgePlatform();
        // Must precede registerAll, because registerAll binds only the registers that init
        // created.
        JustEconomy.init(platform);
        platform.registerAll(modEventBus);

        // Networking: colecta los tipos registrados en ModNetwork.
        ModNetwork.register(ForgePayloads.INSTANCE);

        // Configuracion de servidor y fuente de valores del modulo comun.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, ForgeConfig.SPEC);
        // Set before the config loads; ForgeConfig returns defaults until then.
        JustEconomyConfig.setSource(new ForgeConfig());

        // Keeps client-only classes from loading on a dedicated server.
        if (FMLEnvironment.dist == Dist.CLIENT) {
            ForgeClient.init(modEventBus);
        }
    }
}
