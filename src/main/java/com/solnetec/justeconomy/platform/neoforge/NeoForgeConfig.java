/*
 * Declares two server-synced limits on a NeoForge config spec: the maximum withdraw per operation
 * and the maximum chips per purchase. Each is bounded to 1 up to its shared limit. The shared
 * config reads them through Source and gets the shared defaults until the file is loaded.
 */
package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.config.JustEconomyConfig;

import net.neoforged.neoforge.common.ModConfigSpec;

final class NeoForgeConfig implements JustEconomyConfig.Source {

    /**
     * The field initialisers below consume BUILDER in declaration order. SPEC must stay declared
     * after both values so that build() includes them.
     */
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    private static final ModConfigSpec.LongValue MAX_WITHDRAW = BUILDER
            .comment(JustEconomyConfig.MAX_WITHDRAW_COMMENT)
            .defineInRange("maxWithdrawPerOperation", JustEconomyConfig.DEFAULT_MAX_WITHDRAW, 1L,
                    JustEconomyConfig.MAX_WITHDRAW_LIMIT);

    private static final ModConfigSpec.IntValue MAX_CHIPS = BUILDER
            .comment(JustEconomyConfig.MAX_CHIPS_COMMENT)
            .defineInRange("maxChipsPerPurchase", JustEconomyConfig.DEFAULT_MAX_CHIPS, 1,
                    JustEconomyConfig.MAX_CHIPS_LIMIT);

    static final ModConfigSpec SPEC = BUILDER.build();

    @Override
    public long maxWithdraw() {
        // Mientras la config no esta cargada se usa el valor por defecto.
        return SPEC.isLoaded() ? MAX_WITHDRAW.get() : JustEconomyConfig.DEFAULT_MAX_WITHDRAW;
    }

    @Override
    public int maxChips() {
        return SPEC.isLoaded() ? MAX_CHIPS.get() : JustEconomyConfig.DEFAULT_MAX_CHIPS;
    }
}
