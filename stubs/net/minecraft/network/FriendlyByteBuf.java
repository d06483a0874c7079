// Stand-in for Minecraft's FriendlyByteBuf (host): varints, strings, positions and byte arrays over a
// Netty ByteBuf.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

import net.minecraft.core.BlockPos;

public class FriendlyByteBuf {
    private final ByteBuf buf;

    public FriendlyByteBuf(ByteBuf buf) {
        this.buf = buf;
    }

    public int readableBytes() { return buf.readableBytes(); }

    public FriendlyByteBuf readBytes(byte[] out) { buf.readBytes(out); return this; }

    public FriendlyByteBuf writeBytes(byte[] in) { buf.writeBytes(in); return this; }

    public boolean readBoolean() { return buf.readBoolean(); }

    public FriendlyByteBuf writeBoolean(boolean v) { buf.writeBoolean(v); return this; }

    public FriendlyByteBuf writeVarLong(long v) {
        while ((v & ~0x7FL) != 0) {
            buf.writeByte((int) (v & 0x7F) | 0x80);
            v >>>= 7;
        }
        buf.writeByte((int) v);
        return this;
    }

    public long readVarLong() {
        long v = 0;
        for (int shift = 0; ; shift += 7) {
            if (shift >= 70) throw new IllegalArgumentException("VarLong demasiado largo");
            byte b = buf.readByte();
            v |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) return v;
        }
    }

    public FriendlyByteBuf writeVarInt(int v) { return writeVarLong(v & 0xFFFFFFFFL); }

    public int readVarInt() {
        long v = readVarLong();
        if (v >>> 32 != 0) throw new IllegalArgumentException("VarInt demasiado largo");
        return (int) v;
    }

    /**
     * No length limit is checked here, unlike the game, which refuses strings over 32767
     * characters.
     */
    public FriendlyByteBuf writeUtf(String s) { return writeByteArray(s.getBytes(StandardCharsets.UTF_8)); }

    public String readUtf() { return new String(readByteArray(), StandardCharsets.UTF_8); }

    public FriendlyByteBuf writeByteArray(byte[] bytes) {
        writeVarInt(bytes.length);
        return writeBytes(bytes);
    }

    public byte[] readByteArray() {
        int n = readVarInt();
        if (n < 0 || n > buf.readableBytes()) throw new IllegalArgumentException("Longitud invalida: " + n);
        byte[] out = new byte[n];
        readBytes(out);
        return out;
    }

    public FriendlyByteBuf writeBlockPos(BlockPos pos) {
        // Three separate ints are written here, unlike the game, which packs the position into one
        // long.
        buf.writeInt(pos.getX()).writeInt(pos.getY()).writeInt(pos.getZ());
        return this;
    }

    public BlockPos readBlockPos() {
        return new BlockPos(buf.readInt(), buf.readInt(), buf.readInt());
    }
}
