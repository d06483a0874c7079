package com.solnetec.justeconomy.platform;

import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.network.PayloadType;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

/** Registro platform-agnostico de los handlers de {@link JustEconomyPayload}. */
public interface PayloadRegistrar {

    <T extends JustEconomyPayload> void toServer(PayloadType<T> type, BiConsumer<T, Player> handler);

    <T extends JustEconomyPayload> void toClient(PayloadType<T> type, BiConsumer<T, Player> handler);
}
