/*
 * Registers a 64-stack item for each money type and chip color, a block item for each machine
 * block, and a single-stack creative ATM key, all in the static block on class load that init()
 * triggers. The blockItem calls load ModBlocks, whose blocks the block items wrap. moneyTypeOf and
 * chipTypeOf map a stack back to its enum by scanning the filled maps.
 */
package com.solnetec.justeconomy.registry;

import com.solnetec.justeconomy.CreativeAtmKeyItem;
import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.platform.Platform;

import java.util.EnumMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

/**
 * Registro de items. Cada item lleva su {@link ResourceKey} de registro explicita en
 * {@code Item.Properties}.
 */
public final class ModItems {

    /**
     * EnumMap keeps entries in enum order. It is filled once in the static block, and the lookups
     * below iterate it in that order.
     */
    public static final Map<MoneyType, Supplier<Item>> MONEY = new EnumMap<>(MoneyType.class);

    public static final Map<ChipColor, Supplier<Item>> CHIPS = new EnumMap<>(ChipColor.class);

    public static final Supplier<BlockItem> ATM;

    public static final Supplier<BlockItem> CHIP_EXCHANGE;

    public static final Supplier<Item> CREATIVE_ATM_KEY;

    private ModItems() {}

    /** Fuerza la carga de la clase durante el arranque. */
    public static void init() {
    }

    static {
        for (MoneyType type : MoneyType.values()) {
            // Ids come from id() on each enum. They share the item registry with the fixed names
            // below, so every id must be distinct.
            MONEY.put(type, register(type.id(), p -> new Item(p.stacksTo(64))));
        }
        for (ChipColor chip : ChipColor.values()) {
            CHIPS.put(chip, register(chip.id(), p -> new Item(p.stacksTo(64))));
        }
        ATM = blockItem("atm", ModBlocks.ATM);
        CHIP_EXCHANGE = blockItem("chip_exchange", ModBlocks.CHIP_EXCHANGE);
        CREATIVE_ATM_KEY = register("creative_atm_key", p -> new CreativeAtmKeyItem(p.stacksTo(1)));
    }

    private static <I extends Item> Supplier<I> register(String name, Function<Item.Properties, I> factory) {
        return Platform.get().register(Registries.ITEM, name, () -> factory.apply(properties(name)));
    }

    private static Item.Properties properties(String name) {
        Item.Properties properties = new Item.Properties();
        properties.setId(ResourceKey.create(Registries.ITEM, JustEconomy.id(name)));
        return properties;
    }

    private static Supplier<BlockItem> blockItem(String name, Supplier<? extends Block> block) {
        // block.get() runs inside the item factory, when the block is already registered.
        // useBlockDescriptionPrefix gives the item the block's name key.
        return register(name, p -> new BlockItem(block.get(), p.useBlockDescriptionPrefix()));
    }

    /** Tipo de moneda física de un itemstack, o {@code null} si no es moneda. */
    public static MoneyType moneyTypeOf(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        // A linear scan returns the first money type whose item the stack is, or null for any
        // other item.
        for (var entry : MONEY.entrySet()) {
            if (stack.is(entry.getValue().get())) {
                return entry.getKey();
            }
        }
        return null;
    }

    /** Color de ficha de un itemstack, o {@code null} si no es ficha. */
    public static ChipColor chipTypeOf(ItemStack stack) {
        if (stack.isEmpty()) {
            return null;
        }
        for (var entry : CHIPS.entrySet()) {
            if (stack.is(entry.getValue().get())) {
                return entry.getKey();
            }
        }
        return null;
    }
}
