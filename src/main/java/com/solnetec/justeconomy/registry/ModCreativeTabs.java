/*
 * Registers the mod's single creative tab. Its icon is the gold coin. It lists every money type,
 * then every chip color, then the two machine items and the creative ATM key.
 */
package com.solnetec.justeconomy.registry;

import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.platform.Platform;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

/** Creative tab propia del mod. */
public final class ModCreativeTabs {

    /**
     * Item suppliers are resolved only inside the icon and displayItems lambdas. These run when
     * the tab is built or shown after registration, not when this field is initialised.
     */
    public static final Supplier<CreativeModeTab> MAIN = Platform.get().register(Registries.CREATIVE_MODE_TAB, "main",
            () -> Platform.get().creativeTabBuilder()
                    .title(Component.translatable("itemGroup.justeconomy"))
                    .icon(() -> new ItemStack(ModItems.MONEY.get(MoneyType.COIN_GOLD).get()))
                    .displayItems((params, output) -> {
                        // Entries follow enum declaration order, so reordering MoneyType or
                        // ChipColor changes the tab order.
                        for (MoneyType type : MoneyType.values()) {
                            output.accept(ModItems.MONEY.get(type).get());
                        }
                        for (ChipColor chip : ChipColor.values()) {
                            output.accept(ModItems.CHIPS.get(chip).get());
                        }
                        output.accept(ModItems.ATM.get());
                        output.accept(ModItems.CHIP_EXCHANGE.get());
                        output.accept(ModItems.CREATIVE_ATM_KEY.get());
                    })
                    .build());

    private ModCreativeTabs() {}

    public static void init() {
    }
}
