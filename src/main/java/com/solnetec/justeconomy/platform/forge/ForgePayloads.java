package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.network.ModNetwork;
import com.solnetec.justeconomy.network.PayloadType;
import com.solnetec.justeconomy.platform.PayloadRegistrar;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * Networking sobre el {@link SimpleChannel} de Forge. Cada {@link PayloadType} obtiene un id
 * consecutivo mediante {@link #register(PayloadType, NetworkDirection, BiConsumer)}, con la
 * direccion de red que indica {@link #toServer} o {@link #toClient}.
 */
final class ForgePayloads implements PayloadRegistrar {

    static final ForgePayloads INSTANCE = new ForgePayloads();

    /** Version del canal: identica en cliente y servidor, exigida en el handshake. */
    static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            JustEconomy.id("main"), () -> ModNetwork.PROTOCOL_VERSION,
            v -> ModNetwork.PROTOCOL_VERSION.equals(v), v -> ModNetwork.PROTOCOL_VERSION.equals(v));

    /** Suministrado por {@link ForgeClient} en el cliente; devuelve null en servidor dedicado. */
    static Supplier<Player> clientPlayer = () -> null;

    /**
     * Ids are handed out in registration order, first type 0. Both sides must register the same
     * types in the same order, or an id decodes as the wrong class.
     */
    private int nextId;

    private ForgePayloads() {}

    @Override
    public <T extends JustEconomyPayload> void toServer(PayloadType<T> type,
                                                        BiConsumer<T, Player> handler) {
        register(type, NetworkDirection.PLAY_TO_SERVER, handler);
    }

    @Override
    public <T extends JustEconomyPayload> void toClient(PayloadType<T> type,
                                                        BiConsumer<T, Player> handler) {
        register(type, NetworkDirection.PLAY_TO_CLIENT, handler);
    }

    private <T extends JustEconomyPayload> void register(PayloadType<T> type,
                                                         NetworkDirection direction,
                                                         BiConsumer<T, Player> handler) {
        CHANNEL.messageBuilder(type.payloadClass(), nextId++, direction)
                .encoder(JustEconomyPayload::write)
                .decoder(type::read)
                .consumerMainThread((msg, ctx) -> {
                    // Server-bound messages use the sending player. Client-bound messages use the
                    // supplied local player.
                    Player player = direction == NetworkDirection.PLAY_TO_SERVER
                            ? ctx.get().getSender()
                            : clientPlayer.get();
                    // With no player (null sender, or a client-bound message where no local player
                    // is set), the message is dropped and the handler never sees null.
                    Optional.ofNullable(player).ifPresent(p -> handler.accept(msg, p));
                })
                .add();
    }
}
