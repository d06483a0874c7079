// Stand-in for Forge's SimpleChannel (host): messages by id with their encoder, decoder and handler;
// a message crosses as bytes (its id first) and is handled on the other side.
package net.minecraftforge.network.simple;

import host.Wire;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

public class SimpleChannel {
    public record Message<M>(Class<M> type, int id, NetworkDirection direction, BiConsumer<M, FriendlyByteBuf> encoder,
                             Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) {}

    private final Identifier name;
    private final String version;
    private final Map<Integer, Message<?>> messages = new LinkedHashMap<>();

    public SimpleChannel(Identifier name, String version) {
        this.name = name;
        this.version = version;
    }

    public String version() { return version; }

    public Map<Integer, Message<?>> messages() { return messages; }

    public <M> MessageBuilder<M> messageBuilder(Class<M> type, int id, NetworkDirection direction) {
        return new MessageBuilder<>(type, id, direction);
    }

    public void sendToServer(Object message) {
        deliver(message, NetworkDirection.PLAY_TO_SERVER, Minecraft.getInstance().player.server);
    }

    /**
     * Forge sends over the player's connection, while here the message goes straight to the local
     * handler, or onto unsent when no client is attached.
     */
    public void send(PacketDistributor.PacketTarget target, Object message) {
        ServerPlayer player = (ServerPlayer) target.target();
        if (player.client == null) player.unsent.add(message);
        else deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    @SuppressWarnings("unchecked")
    private void deliver(Object message, NetworkDirection direction, ServerPlayer sender) {
        Message<Object> sent = (Message<Object>) messages.values().stream()
                .filter(m -> m.type() == message.getClass() && m.direction() == direction).findFirst()
                .orElseThrow(() -> new IllegalStateException("Mensaje no registrado en " + name + ": " + message));
        Object read = Wire.carry(message, (buf, m) -> {
            buf.writeVarInt(sent.id());
            sent.encoder().accept(m, buf);
        }, buf -> ((Message<Object>) messages.get(buf.readVarInt())).decoder().apply(buf));
        // The handler runs inside the send call with the round-tripped copy, while Forge handles
        // the packet later on the receiving side's main thread.
        NetworkEvent.Context context = new NetworkEvent.Context(sender);
        ((Message<Object>) messages.get(sent.id())).consumer().accept(read, () -> context);
    }

    public final class MessageBuilder<M> {
        private final Class<M> type;
        private final int id;
        private final NetworkDirection direction;
        private BiConsumer<M, FriendlyByteBuf> encoder;
        private Function<FriendlyByteBuf, M> decoder;
        private BiConsumer<M, Supplier<NetworkEvent.Context>> consumer;

        private MessageBuilder(Class<M> type, int id, NetworkDirection direction) {
            this.type = type;
            this.id = id;
            this.direction = direction;
        }

        public MessageBuilder<M> encoder(BiConsumer<M, FriendlyByteBuf> encoder) { this.encoder = encoder; return this; }

        public MessageBuilder<M> decoder(Function<FriendlyByteBuf, M> decoder) { this.decoder = decoder; return this; }

        /**
         * Only stores the handler, while Forge's consumerMainThread enqueues it on the main thread
         * and marks the packet handled.
         */
        public MessageBuilder<M> consumerMainThread(BiConsumer<M, Supplier<NetworkEvent.Context>> consumer) { this.consumer = consumer; return this; }

        public void add() {
            if (messages.putIfAbsent(id, new Message<>(type, id, direction, encoder, decoder, consumer)) != null) {
                throw new IllegalStateException("Id de mensaje repetido: " + id);
            }
        }
    }
}
