// Stand-in for Minecraft's CompoundTag (host): named values (long, int, string, compound) with the
// gzip NBT reading and writing that world data files use.
package net.minecraft.nbt;

import com.mojang.serialization.Codec;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class CompoundTag implements Tag {
    /**
     * Decoding and encoding only copy the tag, unlike the game's codec, which converts through
     * DynamicOps.
     */
    public static final Codec<CompoundTag> CODEC = new Codec<>() {
        public CompoundTag decode(Object tag) { return ((CompoundTag) tag).copy(); }
        public Object encode(CompoundTag value) { return value.copy(); }
    };

    private static final byte INT = 3, LONG = 4, STRING = 8, COMPOUND = 10;

    private final Map<String, Object> values = new LinkedHashMap<>();

    public void putLong(String key, long value) { values.put(key, value); }

    public void putInt(String key, int value) { values.put(key, value); }

    public void put(String key, Tag tag) { values.put(key, tag); }

    public boolean contains(String key) { return values.containsKey(key); }

    /**
     * Only a stored long counts here, so an int under the key gives the fallback, whereas the game
     * also reads other number tags as a long.
     */
    public long getLongOr(String key, long fallback) {
        return values.get(key) instanceof Long v ? v : fallback;
    }

    public CompoundTag getCompoundOrEmpty(String key) {
        return values.get(key) instanceof CompoundTag t ? t : new CompoundTag();
    }

    public CompoundTag merge(CompoundTag other) {
        // A nested compound that both tags hold under a key is replaced by a copy here, unlike the
        // game, which merges the two recursively.
        other.values.forEach((k, v) -> values.put(k, v instanceof CompoundTag t ? t.copy() : v));
        return this;
    }

    @Override
    public CompoundTag copy() { return new CompoundTag().merge(this); }

    @Override
    public boolean equals(Object o) { return o instanceof CompoundTag t && t.values.equals(values); }

    @Override
    public int hashCode() { return values.hashCode(); }

    @Override
    public String toString() { return values.toString(); }

    /** Reads a gzip compressed NBT file whose root is a compound. */
    public static CompoundTag readCompressed(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(new GZIPInputStream(in));
        if (data.readByte() != COMPOUND) throw new IOException("La raiz no es un compuesto");
        data.readUTF();
        return readBody(data);
    }

    public void writeCompressed(OutputStream out) throws IOException {
        DataOutputStream data = new DataOutputStream(new GZIPOutputStream(out));
        data.writeByte(COMPOUND);
        data.writeUTF("");
        writeBody(data);
        data.close();
    }

    private static CompoundTag readBody(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        for (byte type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            tag.values.put(key, switch (type) {
                case INT -> in.readInt();
                case LONG -> in.readLong();
                case STRING -> in.readUTF();
                case COMPOUND -> readBody(in);
                // Only int, long, string and compound tags are read, and any other NBT type throws
                // here, unlike the game, which reads them all.
                default -> throw new IOException("Tipo NBT no soportado: " + type);
            });
        }
        return tag;
    }

    private void writeBody(DataOutput out) throws IOException {
        for (var e : values.entrySet()) {
            Object v = e.getValue();
            out.writeByte(v instanceof Integer ? INT : v instanceof Long ? LONG : v instanceof String ? STRING : COMPOUND);
            out.writeUTF(e.getKey());
            if (v instanceof Integer i) out.writeInt(i);
            else if (v instanceof Long l) out.writeLong(l);
            else if (v instanceof String s) out.writeUTF(s);
            else ((CompoundTag) v).writeBody(out);
        }
        out.writeByte(0);
    }
}
