package com.solnetec.justeconomy.platform.forge;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.platform.Platform;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.registries.DeferredRegister;

/**
 * Implementacion Forge de {@link Platform}. Las entradas registradas se acumulan en un
 * {@link DeferredRegister} por tipo de registro y se vinculan al bus de mod en
 * {@link #registerAll}.
 */
final class ForgePlatform implements Platform {

    /**
     * LinkedHashMap keeps registries in first-use order. There is one DeferredRegister per
     * registry key, all under the "justeconomy" namespace.
     */
    private final Map<ResourceKey<?>, DeferredRegister<?>> registers = new LinkedHashMap<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T> Supplier<T> register(ResourceKey<? extends Registry<? super T>> registry,
                                    String name, Supplier<T> factory) {
        DeferredRegister<Object> dr = (DeferredRegister<Object>) registers.computeIfAbsent(
                registry, key -> DeferredRegister.create((ResourceKey<Registry<Object>>) key, JustEconomy.MOD_ID));
        // The factory runs only when Forge fires that registry's event. Reading the returned
        // supplier earlier fails.
        return (Supplier<T>) dr.register(name, factory);
    }

    /** Vincula los registros diferidos al bus de mod. Llamar una vez durante el constructor. */
    void registerAll(IEventBus modEventBus) {
        // Only registers created so far are bound. A registry first used after this call is never
        // attached to the bus, so its entries are never registered.
        registers.values().forEach(dr -> dr.register(modEventBus));
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        return CreativeModeTab.builder();
    }

    @Override
    public <M extends AbstractContainerMenu> MenuType<M> menuType(MenuFactory<M> factory) {
        // The data buffer carries what openMenu's writer wrote on the server.
        return IForgeMenuType.create((windowId, inv, data) -> factory.create(windowId, inv, data));
    }

    @Override
    public boolean openMenu(ServerPlayer player, MenuProvider provider,
                            Consumer<FriendlyByteBuf> writer) {
        NetworkHooks.openScreen(player, provider, writer);
        // El menu se abrio si el contenedor activo ya no es el inventario del jugador.
        return player.containerMenu != player.inventoryMenu;
    }

    @Override
    public void sendToServer(JustEconomyPayload payload) {
        ForgePayloads.CHANNEL.sendToServer(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, JustEconomyPayload payload) {
        // Sends to this one player only.
        ForgePayloads.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), payload);
    }
}
