package com.solnetec.justeconomy.money;

/**
 * Colores de las fichas de casino: su id de item, nombre de color, precio por
 * defecto en $ y color ARGB.
 */
public enum ChipColor {
    /**
     * EconomyRates keeps prices in arrays indexed by ordinal but saves them under id(), so
     * changing an id sends that color back to its default price.
     */
    WHITE("chip_white", "white", 1, 0xFFF2F2F2),
    RED("chip_red", "red", 5, 0xFFCC2A2A),
    GREEN("chip_green", "green", 25, 0xFF2A9A3A),
    BLACK("chip_black", "black", 100, 0xFF1C1C1C),
    PURPLE("chip_purple", "purple", 500, 0xFF8A3AC0);

    private final String id;
    private final String colorName;
    private final long defaultPrice;
    private final int argb;

    ChipColor(String id, String colorName, long defaultPrice, int argb) {
        this.id = id;
        this.colorName = colorName;
        this.defaultPrice = defaultPrice;
        this.argb = argb;
    }

    /** Id del item (sin namespace). */
    public String id() {
        return id;
    }

    /** Nombre del color. */
    public String colorName() {
        return colorName;
    }

    /**
     * Default price in $ per chip, used when no valid price is saved.
     */
    public long defaultPrice() {
        return defaultPrice;
    }

    /** Color ARGB de la ficha. */
    public int argb() {
        return argb;
    }
}
