package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.config.JustEconomyConfig;

import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Implementacion Forge de {@link JustEconomyConfig.Source}, respaldada por
 * {@link ForgeConfigSpec}. Define {@code maxWithdrawPerOperation} y {@code maxChipsPerPurchase}.
 * Se registra como SERVER.
 */
final class ForgeConfig implements JustEconomyConfig.Source {

    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();

    private static final ForgeConfigSpec.LongValue MAX_WITHDRAW = BUILDER
            .comment("Maximo que se puede retirar del ATM en una sola operacion (en unidades de moneda digital).")
            .defineInRange("maxWithdrawPerOperation", 100000L, 1L, 1_000_000_000L);

    private static final ForgeConfigSpec.IntValue MAX_CHIPS = BUILDER
            .comment("Maximo de fichas que se pueden comprar en una sola operacion.")
            .defineInRange("maxChipsPerPurchase", 500, 1, 64 * 36);

    /**
     * Must come after every define call, because statics initialize in textual order.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    @Override
    public long maxWithdraw() {
        // Until the SERVER config loads, these literals stand in. Keep them equal to the
        // defineInRange defaults.
        return SPEC.isLoaded() ? MAX_WITHDRAW.get() : 100_000L;
    }

    @Override
    public int maxChips() {
        return SPEC.isLoaded() ? MAX_CHIPS.get() : 500;
    }
}
