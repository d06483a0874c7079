/*
 * Registers the ATM and chip exchange blocks through the Platform facade, giving each the same
 * metal machine properties with its own registry key. Registration happens in static initialisers
 * on class load. init() exists only to cause that load, and Platform.set must have run before it.
 */
package com.solnetec.justeconomy.registry;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.block.AtmBlock;
import com.solnetec.justeconomy.block.ChipExchangeBlock;
import com.solnetec.justeconomy.platform.Platform;

import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

/**
 * Registro de bloques. Cada bloque se registra con su clave explicita en las propiedades.
 */
public final class ModBlocks {

    public static final Supplier<AtmBlock> ATM = register("atm", AtmBlock::new);

    public static final Supplier<ChipExchangeBlock> CHIP_EXCHANGE = register("chip_exchange", ChipExchangeBlock::new);

    private ModBlocks() {}

    /** Fuerza la carga de la clase durante el arranque. */
    public static void init() {
    }

    private static <B extends Block> Supplier<B> register(String name, Function<BlockBehaviour.Properties, B> factory) {
        // Properties are built inside the supplier, so they and the block are created when the
        // registry asks for the block, not at class load.
        return Platform.get().register(Registries.BLOCK, name, () -> factory.apply(machine(name)));
    }

    /** Propiedades de maquina generica: metal, con noOcclusion. */
    private static BlockBehaviour.Properties machine(String name) {
        BlockBehaviour.Properties properties = BlockBehaviour.Properties.of()
                .mapColor(MapColor.METAL)
                .strength(3.5f, 6.0f)
                .requiresCorrectToolForDrops()
                .sound(SoundType.METAL)
                .noOcclusion();
        // The key uses the same name given to register, so the id on the properties matches the
        // registry entry, for example atm for ATM.
        properties.setId(ResourceKey.create(Registries.BLOCK, JustEconomy.id(name)));
        return properties;
    }
}
