/*
 * Adapts NeoForge's payload registrar to the mod's PayloadRegistrar by passing each type's id and
 * codec to the matching direction. The handler gets the payload together with the context's
 * player.
 */
package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.network.PayloadType;
import com.solnetec.justeconomy.platform.PayloadRegistrar;

import java.util.function.BiConsumer;

import net.minecraft.world.entity.player.Player;

/** Adaptador de la API de payloads de NeoForge: PayloadRegistrar con versionado. */
record NeoForgePayloads(net.neoforged.neoforge.network.registration.PayloadRegistrar registrar)
        implements PayloadRegistrar {

    @Override
    public <T extends JustEconomyPayload> void toServer(PayloadType<T> type, BiConsumer<T, Player> handler) {
        // enqueueWork runs the handler later on the main thread instead of inside the network
        // callback, so handlers can touch game state.
        registrar.playToServer(type.type(), type.codec(), (payload, context) ->
                context.enqueueWork(() -> handler.accept(payload, context.player())));
    }

    @Override
    public <T extends JustEconomyPayload> void toClient(PayloadType<T> type, BiConsumer<T, Player> handler) {
        registrar.playToClient(type.type(), type.codec(), (payload, context) ->
                context.enqueueWork(() -> handler.accept(payload, context.player())));
    }
}
