/*
 * Keeps the configurable denomination values and chip prices as world saved data, with one long
 * per enum constant stored under that constant's item id. A new instance starts from each enum's
 * defaults. Loading overwrites only the entries that are present in the tag and pass
 * MoneyMath.validRate. Getters hand out copies, and setters copy into the fixed-size arrays and
 * mark the data dirty so the change gets saved.
 */
package com.solnetec.justeconomy.money;

import com.solnetec.justeconomy.compat.LegacyMigration;
import com.solnetec.justeconomy.compat.NbtCompat;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

/** Valores configurables: billetes ($ cada uno) y precios de fichas ($ cada una). */
public class EconomyRates extends SavedData {
    public static final String NAME = "justeconomy_rates";
    /**
     * Bundles the constructor, the loader and the writer so that get can pass all three to
     * LegacyMigration.loadWithLegacy in one argument.
     */
    public static final LegacyMigration.Factory<EconomyRates> FACTORY = new LegacyMigration.Factory<>(EconomyRates::new, EconomyRates::load, EconomyRates::write);

    /**
     * Both arrays are indexed by enum ordinal, so their length and slot order follow the enum
     * declarations, while the saved tag is keyed by item id instead.
     */
    private final long[] moneyValues = new long[MoneyType.values().length];
    private final long[] chipPrices = new long[ChipColor.values().length];

    public EconomyRates() {
        for (MoneyType t : MoneyType.values()) {
            moneyValues[t.ordinal()] = t.defaultValue();
        }
        for (ChipColor c : ChipColor.values()) {
            chipPrices[c.ordinal()] = c.defaultPrice();
        }
    }

    /** Carga los datos, migrando los guardados con el nombre antiguo si existen. */
    public static EconomyRates get(MinecraftServer server) {
        return LegacyMigration.loadWithLegacy(server, FACTORY, NAME, "arcane_economy_rates");
    }

    /**
     * Starting from new EconomyRates() means an absent key, or a stored value outside 1..MAX_RATE,
     * keeps its default; for example, a stored coin_gold of 0 leaves 5.
     */
    private static EconomyRates load(CompoundTag tag) {
        EconomyRates r = new EconomyRates();
        for (MoneyType t : MoneyType.values()) {
            if (tag.contains(t.id()) && MoneyMath.validRate(NbtCompat.getLong(tag, t.id()))) {
                r.moneyValues[t.ordinal()] = NbtCompat.getLong(tag, t.id());
            }
        }
        for (ChipColor c : ChipColor.values()) {
            if (tag.contains(c.id()) && MoneyMath.validRate(NbtCompat.getLong(tag, c.id()))) {
                r.chipPrices[c.ordinal()] = NbtCompat.getLong(tag, c.id());
            }
        }
        return r;
    }

    /**
     * Writes every slot, including those still at their default, so each id is present in the
     * saved tag.
     */
    private CompoundTag write(CompoundTag tag) {
        for (MoneyType t : MoneyType.values()) {
            tag.putLong(t.id(), moneyValues[t.ordinal()]);
        }
        for (ChipColor c : ChipColor.values()) {
            tag.putLong(c.id(), chipPrices[c.ordinal()]);
        }
        return tag;
    }

    /**
     * Returns a clone so callers cannot change the stored rates without going through a setter
     * that marks the data dirty.
     */
    public long[] moneyValues() {
        return moneyValues.clone();
    }

    public long[] chipPrices() {
        return chipPrices.clone();
    }

    /**
     * Copies exactly moneyValues.length entries: extra input entries are ignored and a shorter
     * array throws IndexOutOfBoundsException before setDirty runs.
     */
    public void setMoneyValues(long[] values) {
        System.arraycopy(values, 0, moneyValues, 0, moneyValues.length);
        setDirty();
    }

    public void setChipPrices(long[] prices) {
        System.arraycopy(prices, 0, chipPrices, 0, chipPrices.length);
        setDirty();
    }
}
