package com.solnetec.justeconomy.platform.fabric;

import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.network.PayloadType;
import com.solnetec.justeconomy.platform.PayloadRegistrar;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.world.entity.player.Player;

/**
 * Recolector de payloads para Fabric. {@link #toServer} registra el tipo y el
 * receptor en el lado servidor; {@link #toClient} solo registra el tipo ya, y
 * guarda el receptor para enlazarlo cuando el cliente arranca (ver
 * {@link JustEconomyFabricClient}), evitando así que una clase solo-cliente
 * se cargue desde código compartido/común.
 */
final class FabricPayloads implements PayloadRegistrar {

    /**
     * Filled by toClient during common init and read once by JustEconomyFabricClient. Receivers
     * added after client init are never bound.
     */
    final List<ClientReceiver<?>> clientReceivers = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends JustEconomyPayload> void toServer(PayloadType<T> type, BiConsumer<T, Player> handler) {
        // The type is registered with its codec before its receiver is added.
        PayloadTypeRegistry.serverboundPlay().register(type.type(), type.codec());
        // The unchecked cast relies on this type id only carrying payloads of T.
        ServerPlayNetworking.registerGlobalReceiver(type.type(),
                (payload, context) -> handler.accept((T) payload, context.player()));
    }

    @Override
    public <T extends JustEconomyPayload> void toClient(PayloadType<T> type, BiConsumer<T, Player> handler) {
        PayloadTypeRegistry.clientboundPlay().register(type.type(), type.codec());
        clientReceivers.add(new ClientReceiver<>(type, handler));
    }

    /**
     * Keeps type and handler under the same T, so the client can bind them without a cast.
     */
    record ClientReceiver<T extends JustEconomyPayload>(PayloadType<T> type, BiConsumer<T, Player> handler) {}
}
