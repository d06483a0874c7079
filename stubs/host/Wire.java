// Host stand-in: what the network does to a message, written to bytes on one side and read back from
// those bytes on the other.
package host;

import io.netty.buffer.Unpooled;

import java.util.function.BiConsumer;
import java.util.function.Function;

import net.minecraft.network.FriendlyByteBuf;

public final class Wire {
    private Wire() {}

    public static byte[] bytes(FriendlyByteBuf buf) {
        byte[] out = new byte[buf.readableBytes()];
        buf.readBytes(out);
        return out;
    }

    public static FriendlyByteBuf buffer(byte[] bytes) {
        return new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
    }

    public static <T> T carry(T message, BiConsumer<FriendlyByteBuf, T> encoder, Function<FriendlyByteBuf, T> decoder) {
        FriendlyByteBuf out = new FriendlyByteBuf(Unpooled.buffer());
        encoder.accept(out, message);
        FriendlyByteBuf in = buffer(bytes(out));
        T read = decoder.apply(in);
        if (in.readableBytes() != 0) throw new IllegalStateException("Bytes sin leer en " + message);
        return read;
    }
}
