/*
 * Implements Platform on NeoForge. register() gathers entries into one DeferredRegister per
 * registry key, created on first use. registerAll() then aliases block and item ids to the legacy
 * namespace and attaches every register to the mod bus, so register() calls belong before it, as
 * the entry point orders them. The other methods hand menus and payloads straight to NeoForge
 * APIs.
 */
package com.solnetec.justeconomy.platform.neoforge;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.compat.LegacyMigration;
import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.platform.Platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Implementacion NeoForge: los registros se acumulan en {@link DeferredRegister} (uno por
 * registro) y se enganchan todos juntos al bus del mod desde {@link JustEconomyNeoForge}.
 */
final class NeoForgePlatform implements Platform {

    /**
     * LinkedHashMap keeps registries in first-use order, which is the order registerAll attaches
     * them.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    @Override
    public <T> Supplier<T> register(ResourceKey<? extends Registry<? super T>> registry, String name, Supplier<T> factory) {
        // The unchecked cast holds because each DeferredRegister is created from the very key it
        // is stored under. For example, the BLOCK key always maps to a register of Block.
        DeferredRegister<T> register = (DeferredRegister<T>) registers
                .computeIfAbsent(registry, key -> DeferredRegister.create((ResourceKey<? extends Registry<T>>) key, JustEconomy.MOD_ID));
        return register.register(name, factory);
    }

    /** Namespace anterior de este mod. */
    private static final String LEGACY_NAMESPACE = LegacyMigration.LEGACY_MOD_ID;

    /** Concluye en un solo paso; se llama una vez desde {@link JustEconomyNeoForge}. */
    void registerAll(IEventBus modEventBus) {
        for (var e : registers.entrySet()) {
            DeferredRegister<?> register = e.getValue();

            // Compatibilidad con mundos viejos: bloques e items registrados bajo
            // `arcane_economy:` se remapean por alias al mismo path de este mod.
            // Los aliases se agregan antes de register(modEventBus).
            if (e.getKey().equals(Registries.BLOCK) || e.getKey().equals(Registries.ITEM)) {
                // Each existing block or item entry gets an alias with the same path in the legacy
                // namespace, for example legacy:atm pointing to this mod's atm. Only entries
                // registered before this loop receive one.
                for (DeferredHolder<?, ?> holder : register.getEntries()) {
                    register.addAlias(
                            Identifier.fromNamespaceAndPath(LEGACY_NAMESPACE, holder.getId().getPath()),
                            holder.getId());
                }
            }
            register.register(modEventBus);
        }
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        return CreativeModeTab.builder();
    }

    @Override
    public <M extends AbstractContainerMenu> MenuType<M> menuType(MenuFactory<M> factory) {
        return IMenuTypeExtension.create(factory::create);
    }

    @Override
    public boolean openMenu(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> data) {
        // The buffer writer is adapted to NeoForge's form. openMenu yields an empty OptionalInt
        // when no menu opened, which becomes false here.
        return player.openMenu(provider, data::accept).isPresent();
    }

    @Override
    public void sendToServer(JustEconomyPayload payload) {
        // ClientPacketDistributor is a client-side class, so only client code should call this.
        ClientPacketDistributor.sendToServer(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, JustEconomyPayload payload) {
        PacketDistributor.sendToPlayer(player, payload);
    }
}
