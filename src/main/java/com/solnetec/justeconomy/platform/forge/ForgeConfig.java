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
            .comment(JustEconomyConfig.MAX_WITHDRAW_COMMENT)
            .defineInRange("maxWithdrawPerOperation", JustEconomyConfig.DEFAULT_MAX_WITHDRAW, 1L,
                    JustEconomyConfig.MAX_WITHDRAW_LIMIT);

    private static final ForgeConfigSpec.IntValue MAX_CHIPS = BUILDER
            .comment(JustEconomyConfig.MAX_CHIPS_COMMENT)
            .defineInRange("maxChipsPerPurchase", JustEconomyConfig.DEFAULT_MAX_CHIPS, 1,
                    JustEconomyConfig.MAX_CHIPS_LIMIT);

    /**
     * Must come after every define call, because statics initialize in textual order.
     */
    static final ForgeConfigSpec SPEC = BUILDER.build();

    @Override
    public long maxWithdraw() {
        // Until the SERVER config loads, the shared defaults stand in.
        return SPEC.isLoaded() ? MAX_WITHDRAW.get() : JustEconomyConfig.DEFAULT_MAX_WITHDRAW;
    }

    @Override
    public int maxChips() {
        return SPEC.isLoaded() ? MAX_CHIPS.get() : JustEconomyConfig.DEFAULT_MAX_CHIPS;
    }
}
