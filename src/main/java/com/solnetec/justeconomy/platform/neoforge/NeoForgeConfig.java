package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.config.JustEconomyConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Values are defined in static initializers in declaration order, which is the order of the
 * entries in the config file.
 */
final class NeoForgeConfig implements JustEconomyConfig.Source {

    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.LongValue MAX_WITHDRAW = BUILDER
            .comment("Maximo que se puede retirar del ATM en una sola operacion (en unidades de moneda digital).")
            .defineInRange("maxWithdrawPerOperation", 100_000L, 1L, 1_000_000_000L);

    /**
     * The upper bound is 256 * 9 = 2304.
     */
    private static final ModConfigSpec.IntValue MAX_CHIPS = BUILDER
            .comment("Maximo de fichas que se pueden comprar en una sola operacion.")
            .defineInRange("maxChipsPerPurchase", 500, 1, 256 * 9);

    static final ModConfigSpec SPEC = BUILDER.build();

    /**
     * These fallbacks repeat the defineInRange defaults, so change both together.
     */
    @Override
    public long maxWithdraw() {
        // Mientras la config no esta cargada se usa el valor por defecto.
        return SPEC.isLoaded() ? MAX_WITHDRAW.get() : 100_000L;
    }

    @Override
    public int maxChips() {
        return SPEC.isLoaded() ? MAX_CHIPS.get() : 500;
    }
}
