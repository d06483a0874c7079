package com.solnetec.justeconomy.compat;

import net.minecraft.nbt.CompoundTag;

/**
 * Lecturas de NBT con valores por defecto.
 */
public final class NbtCompat {
    private NbtCompat() {
    }

    /** {@code getLongOr(key, 0)}. */
    public static long getLong(CompoundTag tag, String key) {
        // A missing key, or one holding another type, reads as 0.
        return tag.getLongOr(key, 0L);
    }

    /** {@code getCompoundOrEmpty(key)}: el sub-tag, o uno vacío si no hay. */
    public static CompoundTag getCompound(CompoundTag tag, String key) {
        // Never null: a missing sub-tag yields an empty one.
        return tag.getCompoundOrEmpty(key);
    }
}
