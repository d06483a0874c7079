/*
 * Defines the mod's packet records: six requests to the server, three of them with no fields, and
 * two messages to the client. Each record holds a TYPE from PayloadType.of whose reader lambda
 * reads the fields in the same order that write emits them. Lists go on the wire as a VarInt count
 * followed by the elements. Reading rejects a count that is negative or above its cap by throwing
 * IllegalArgumentException, and the cap is checked before any list is allocated.
 */
package com.solnetec.justeconomy.network;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.FriendlyByteBuf;

/** Payloads C2S/S2C del mod. Al leer, las listas se limitan a MAX_VALUES valores y MAX_ARGS argumentos. */
public final class Payloads {
    private static final int MAX_VALUES = 16;
    private static final int MAX_ARGS = 8;

    private Payloads() {
    }

    /**
     * The wire format is a VarInt size followed by one VarLong per element; for example, [5, 10]
     * becomes size 2, then 5, then 10.
     */
    private static void writeLongs(FriendlyByteBuf buf, List<Long> values) {
        buf.writeVarInt(values.size());
        for (long v : values) {
            buf.writeVarLong(v);
        }
    }

    /**
     * The count is validated before the ArrayList is sized: n = 16 reads sixteen values, while n =
     * 17 or n = -1 throws without reading further.
     */
    private static List<Long> readLongs(FriendlyByteBuf buf) {
        int n = buf.readVarInt();
        if (n < 0 || n > MAX_VALUES) {
            throw new IllegalArgumentException("Demasiados valores: " + n);
        }
        List<Long> out = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            out.add(buf.readVarLong());
        }
        return out;
    }

    // --- C2S ---
    public record DepositAll() implements JustEconomyPayload {
        /**
         * For the records with no fields, write emits nothing and the reader ignores the buffer,
         * so the packet is identified by its type id alone.
         */
        public static final PayloadType<DepositAll> TYPE = PayloadType.of("deposit_all", DepositAll.class, buf -> new DepositAll());
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) {}
    }

    public record Consolidate() implements JustEconomyPayload {
        public static final PayloadType<Consolidate> TYPE = PayloadType.of("consolidate", Consolidate.class, buf -> new Consolidate());
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) {}
    }

    public record Withdraw(long amount) implements JustEconomyPayload {
        /**
         * Decoded as-is: any long, including a negative one, reaches the handler.
         */
        public static final PayloadType<Withdraw> TYPE = PayloadType.of("withdraw", Withdraw.class, buf -> new Withdraw(buf.readVarLong()));
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) { buf.writeVarLong(amount); }
    }

    /**
     * Both fields are VarInts, and color travels as a raw int, not as a ChipColor.
     */
    public record BuyChips(int color, int amount) implements JustEconomyPayload {
        public static final PayloadType<BuyChips> TYPE = PayloadType.of("buy_chips", BuyChips.class, buf -> new BuyChips(buf.readVarInt(), buf.readVarInt()));
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) { buf.writeVarInt(color); buf.writeVarInt(amount); }
    }

    public record Exchange() implements JustEconomyPayload {
        public static final PayloadType<Exchange> TYPE = PayloadType.of("exchange", Exchange.class, buf -> new Exchange());
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) {}
    }

    /**
     * On reading, the values are capped at MAX_VALUES (16). A longer list is still written, but
     * the receiver's reader throws on it.
     */
    public record UpdateRates(List<Long> values) implements JustEconomyPayload {
        public static final PayloadType<UpdateRates> TYPE = PayloadType.of("update_rates", UpdateRates.class, buf -> new UpdateRates(readLongs(buf)));
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) { writeLongs(buf, values); }
    }

    // --- S2C ---
    public record MachineState(long balance, boolean bankAvailable, boolean op, List<Long> values, long limit) implements JustEconomyPayload {
        /**
         * Wire order is balance, bankAvailable, op, the values list and then limit, and write
         * below must keep the same order.
         */
        public static final PayloadType<MachineState> TYPE = PayloadType.of("machine_state", MachineState.class, buf ->
                new MachineState(buf.readVarLong(), buf.readBoolean(), buf.readBoolean(), readLongs(buf), buf.readVarLong()));
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) {
            buf.writeVarLong(balance);
            buf.writeBoolean(bankAvailable);
            buf.writeBoolean(op);
            writeLongs(buf, values);
            buf.writeVarLong(limit);
        }
    }

    public record ActionResult(boolean success, String key, List<String> args) implements JustEconomyPayload {
        /**
         * The string list is read inline rather than through readLongs because its elements are
         * UTF strings and its cap is MAX_ARGS (8) instead of 16.
         */
        public static final PayloadType<ActionResult> TYPE = PayloadType.of("action_result", ActionResult.class, buf -> {
            boolean success = buf.readBoolean();
            String key = buf.readUtf();
            int n = buf.readVarInt();
            if (n < 0 || n > MAX_ARGS) {
                throw new IllegalArgumentException("Demasiados argumentos: " + n);
            }
            List<String> args = new ArrayList<>(n);
            for (int i = 0; i < n; i++) {
                args.add(buf.readUtf());
            }
            return new ActionResult(success, key, args);
        });
        @Override public PayloadType<?> payloadType() { return TYPE; }
        @Override public void write(FriendlyByteBuf buf) {
            buf.writeBoolean(success);
            buf.writeUtf(key);
            // The same count-then-elements layout as writeLongs applies, so more than 8 args would
            // be rejected by the reader.
            buf.writeVarInt(args.size());
            for (String a : args) {
                buf.writeUtf(a);
            }
        }
    }
}
