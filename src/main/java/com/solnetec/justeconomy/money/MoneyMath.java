package com.solnetec.justeconomy.money;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Aritmética pura de conversión, sin dependencias de Minecraft. */
public final class MoneyMath {
    /** Tope de tasa configurable. */
    public static final long MAX_RATE = 1_000_000_000L;

    private MoneyMath() {
    }

    /** Índices ordenados por valor; ante valores iguales, gana el de menor índice (orden estable). */
    private static Integer[] order(long[] values, boolean descending) {
        Integer[] idx = new Integer[values.length];
        for (int i = 0; i < idx.length; i++) {
            idx[i] = i;
        }
        Arrays.sort(idx, (a, b) -> {
            int c = Long.compare(values[a], values[b]);
            if (descending) {
                c = -c;
            }
            return c != 0 ? c : Integer.compare(a, b);
        });
        return idx;
    }

    /**
     * Descompone un monto en billetes usando siempre los de mayor valor primero.
     *
     * @return cantidad por billete (índice del enum), o null si el monto es
     *         negativo o no es representable con los valores dados.
     */
    public static long[] decompose(long amount, long[] values) {
        if (amount < 0) {
            return null;
        }
        long[] counts = new long[values.length];
        long remaining = amount;
        for (int i : order(values, true)) {
            // Every value must be at least 1 or this divides by zero; validRate guarantees that
            // for loaded rates.
            long c = remaining / values[i];
            counts[i] = c;
            remaining -= c * values[i];
        }
        return remaining == 0 ? counts : null;
    }

    /**
     * Elige qué especies consumir para pagar {@code cost}, empezando por las
     * denominaciones menores.
     *
     * @param available cantidad disponible por especie.
     * @return cantidades a consumir, o null si fondos insuficientes.
     */
    public static long[] consumeForCost(long cost, long[] values, long[] available) {
        long[] counts = new long[values.length];
        long remaining = cost;
        for (int i : order(values, false)) {
            if (remaining <= 0) {
                break;
            }
            if (available[i] <= 0) {
                continue;
            }
            // Ceiling division: 9 remaining at value 5 needs 2.
            long need = (remaining + values[i] - 1) / values[i];
            long take = Math.min(need, available[i]);
            counts[i] = take;
            // multiplyExact throws ArithmeticException instead of wrapping on overflow.
            remaining -= Math.multiplyExact(take, values[i]);
        }
        // A cost of zero or less returns all zeros.
        return remaining <= 0 ? counts : null;
    }

    /** Balance representado por el desglose de billetes. */
    public static long total(long[] values, long[] counts) {
        long sum = 0;
        for (int i = 0; i < values.length; i++) {
            sum = Math.addExact(sum, Math.multiplyExact(values[i], counts[i]));
        }
        return sum;
    }

    public static long sum(long[] counts) {
        long s = 0;
        for (long c : counts) {
            s = Math.addExact(s, c);
        }
        return s;
    }

    /** Una tasa configurada debe ser positiva y estar acotada a {@link #MAX_RATE}. */
    public static boolean validRate(long v) {
        // The lower bound of 1 keeps the divisions in decompose and consumeForCost defined.
        return v >= 1 && v <= MAX_RATE;
    }

    public static List<Long> toList(long[] arr) {
        List<Long> out = new ArrayList<>(arr.length);
        for (long v : arr) {
            out.add(v);
        }
        return out;
    }
}
