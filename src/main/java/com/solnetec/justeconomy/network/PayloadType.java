/*
 * Bundles what one payload kind needs for registration and serialization: an id built by
 * JustEconomy.id, the payload class, a reader, the CustomPacketPayload.Type for that id and a
 * StreamCodec. The codec encodes by calling the payload's own write and decodes with the same
 * reader, so write and the reader must agree on field order. Instances are created only through of
 * and hold only final fields.
 */
package com.solnetec.justeconomy.network;

import com.solnetec.justeconomy.JustEconomy;

import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** Id, clase, lector y codec de un payload. */
public final class PayloadType<T extends JustEconomyPayload> {
    private final Identifier id;
    private final Class<T> payloadClass;
    private final Function<FriendlyByteBuf, T> reader;
    private final CustomPacketPayload.Type<T> type;
    private final StreamCodec<FriendlyByteBuf, T> codec;

    private PayloadType(String name, Class<T> payloadClass, Function<FriendlyByteBuf, T> reader) {
        this.id = JustEconomy.id(name);
        this.payloadClass = payloadClass;
        this.reader = reader;
        // Built once here, so JustEconomyPayload.type() returns the same Type object on every
        // call.
        this.type = new CustomPacketPayload.Type<>(id);
        // Decoding reuses the reader, so read and the codec give the same payload for the same
        // bytes.
        this.codec = StreamCodec.of((buf, payload) -> payload.write(buf), reader::apply);
    }

    public static <T extends JustEconomyPayload> PayloadType<T> of(String name, Class<T> payloadClass, Function<FriendlyByteBuf, T> reader) {
        return new PayloadType<>(name, payloadClass, reader);
    }

    public Identifier id() {
        return id;
    }

    public Class<T> payloadClass() {
        return payloadClass;
    }

    public T read(FriendlyByteBuf buf) {
        return reader.apply(buf);
    }

    public CustomPacketPayload.Type<T> type() {
        return type;
    }

    public StreamCodec<FriendlyByteBuf, T> codec() {
        return codec;
    }
}
