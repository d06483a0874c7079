package com.solnetec.justeconomy.platform;

import com.solnetec.justeconomy.network.JustEconomyPayload;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Servicio central independiente del cargador. Cada metodo es una accion concreta
 * que solo puede resolverse dentro del sistema de registro propio del loader; cada
 * loader aporta su implementacion.
 */
public interface Platform {

    /**
     * Returns whatever was last passed to set, and null before that. Registry classes call this in
     * their static initializers, so they must load only after set.
     */
    static Platform get() {
        return Holder.instance;
    }

    /**
     * A later call replaces the instance for every following get.
     */
    static void set(Platform platform) {
        Holder.instance = platform;
    }

    /** Registra un objeto en el registro vanilla indicado. */
    <T> Supplier<T> register(ResourceKey<? extends Registry<? super T>> registry, String name, Supplier<T> factory);

    /** Builder de creative tabs. */
    CreativeModeTab.Builder creativeTabBuilder();

    /** Fabrica de tipos de menu (containers). */
    <M extends AbstractContainerMenu> MenuType<M> menuType(MenuFactory<M> factory);

    /** Abre el menu en el servidor; {@code extra} escribe los datos que recibe el cliente. */
    boolean openMenu(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> extra);

    /** Cliente -> servidor. */
    void sendToServer(JustEconomyPayload payload);

    /** Servidor -> cliente especifico. */
    void sendToPlayer(ServerPlayer player, JustEconomyPayload payload);

    /** Fabrica de menus con datos extra enviados por el servidor. */
    @FunctionalInterface
    interface MenuFactory<M extends AbstractContainerMenu> {
        /**
         * data holds what openMenu's extra wrote on the server, and it must be read here in the
         * same order.
         */
        M create(int containerId, Inventory inventory, FriendlyByteBuf data);
    }

    /** Guarda la instancia activa de la plataforma. */
    final class Holder {
        /**
         * Interface fields are implicitly final, so the mutable instance lives in this nested
         * class.
         */
        private static Platform instance;

        private Holder() {}
    }
}
