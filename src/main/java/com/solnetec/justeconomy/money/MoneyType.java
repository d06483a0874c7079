package com.solnetec.justeconomy.money;

/**
 * Especies monetarias: las 2 monedas y los 7 billetes. El valor en $ de cada una
 * (su {@link #defaultValue()}) es la tasa por defecto.
 */
public enum MoneyType {
    /**
     * Saved rates are keyed by id() and in-memory arrays by ordinal. COIN_GOLD and BANKNOTE_5 tie
     * at 5, and MoneyMath prefers the earlier constant.
     */
    COIN_SILVER("coin_silver", 1),
    COIN_GOLD("coin_gold", 5),
    BANKNOTE_5("banknote_5", 5),
    BANKNOTE_10("banknote_10", 10),
    BANKNOTE_20("banknote_20", 20),
    BANKNOTE_25("banknote_25", 25),
    BANKNOTE_50("banknote_50", 50),
    BANKNOTE_100("banknote_100", 100),
    BANKNOTE_500("banknote_500", 500);

    private final String id;
    private final long defaultValue;

    MoneyType(String id, long defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    /** Id del item (sin namespace). */
    public String id() {
        return id;
    }

    /** Valor nominal en $. */
    public long defaultValue() {
        return defaultValue;
    }
}
