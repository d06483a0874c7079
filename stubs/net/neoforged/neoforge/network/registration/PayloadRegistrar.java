// Stand-in for NeoForge's PayloadRegistrar (host): payload types with their codec, handler and
// network version, per direction.
package net.neoforged.neoforge.network.registration;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    public record Registration<T extends CustomPacketPayload>(String version, StreamCodec<FriendlyByteBuf, T> codec,
                                                              IPayloadHandler<T> handler) {
        /** Host: the payload crosses the network and runs its handler with the receiving player. */
        @SuppressWarnings("unchecked")
        public void deliver(CustomPacketPayload payload, Player receiver) {
            T read = host.Wire.carry((T) payload, codec::encode, codec::decode);
            handler.handle(read, () -> receiver);
        }
    }

    public static final Map<Identifier, Registration<?>> TO_SERVER = new LinkedHashMap<>();
    public static final Map<Identifier, Registration<?>> TO_CLIENT = new LinkedHashMap<>();

    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public PayloadRegistrar versioned(String version) { return new PayloadRegistrar(version); }

    public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        // The version is only stored here and nothing compares it, whereas NeoForge refuses a
        // connection whose payload versions differ.
        TO_SERVER.put(type.id(), new Registration<>(version, codec, handler));
        return this;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_CLIENT.put(type.id(), new Registration<>(version, codec, handler));
        return this;
    }
}
