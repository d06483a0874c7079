/*
 * Implements the Platform operations on Fabric: registering objects in built-in registries,
 * building creative tabs, creating and opening menus that carry extra data, and sending payloads
 * in both directions. Menu creation and opening share one wire format. openMenu serializes the
 * caller's extra data into a byte array sent with the screen-opening request. The menu type built
 * by menuType decodes it with ByteBufCodecs.BYTE_ARRAY and rewraps it as a FriendlyByteBuf for the
 * factory.
 */
package com.solnetec.justeconomy.platform.fabric;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.network.JustEconomyPayload;
import com.solnetec.justeconomy.platform.Platform;

import io.netty.buffer.Unpooled;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuProvider;
import net.fabricmc.fabric.api.menu.v1.ExtendedMenuType;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Implementación de {@link Platform} para Fabric sobre la API de networking
 * v1.
 */
final class FabricPlatform implements Platform {

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> Supplier<T> register(ResourceKey<? extends Registry<? super T>> registry, String name, Supplier<T> factory) {
        // Resolves the real registry from the root registry by the key's identifier. An unknown
        // key throws IllegalStateException instead of registering nothing.
        Registry<? super T> target = (Registry) BuiltInRegistries.REGISTRY.getValue(registry.identifier());
        if (target == null) {
            throw new IllegalStateException("Registro desconocido: " + registry.identifier());
        }
        // The factory runs right away, exactly once here, and the returned supplier always yields
        // that same registered instance.
        T value = (T) Registry.register(target, JustEconomy.id(name), factory.get());
        return () -> value;
    }

    @Override
    public CreativeModeTab.Builder creativeTabBuilder() {
        return FabricCreativeModeTab.builder();
    }

    @Override
    public <M extends AbstractContainerMenu> MenuType<M> menuType(MenuFactory<M> factory) {
        // On the client the received array is rewrapped, so the factory reads fields in the same
        // order openMenu's callback wrote them.
        return new ExtendedMenuType<>(
                (id, inv, data) -> factory.create(id, inv, wrap(data)),
                ByteBufCodecs.BYTE_ARRAY);
    }

    @Override
    public boolean openMenu(ServerPlayer player, MenuProvider provider, Consumer<FriendlyByteBuf> data) {
        // Los datos extra se vuelcan a bytes para enviarlos a través del
        // provider extendido al abrir la pantalla.
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        data.accept(buf);
        // Only the readable bytes are copied, so the array holds exactly what the callback wrote.
        byte[] bytes = new byte[buf.readableBytes()];
        buf.readBytes(bytes);

        // Wraps the given provider, forwarding its name and menu creation, and adds only the
        // opening data.
        ExtendedMenuProvider<byte[]> factory = new ExtendedMenuProvider<>() {
            @Override
            public byte[] getScreenOpeningData(ServerPlayer p) {
                return bytes;
            }

            @Override
            public Component getDisplayName() {
                return provider.getDisplayName();
            }

            @Override
            public AbstractContainerMenu createMenu(int id, Inventory inventory, Player p) {
                return provider.createMenu(id, inventory, p);
            }
        };
        // True only when the player's openMenu returns a container id, that is, when the menu
        // actually opened.
        return player.openMenu(factory).isPresent();
    }

    /**
     * Netty's wrappedBuffer shares the array instead of copying it.
     */
    private static FriendlyByteBuf wrap(byte[] bytes) {
        return new FriendlyByteBuf(Unpooled.wrappedBuffer(bytes));
    }

    @Override
    public void sendToServer(JustEconomyPayload payload) {
        ClientPlayNetworking.send(payload);
    }

    @Override
    public void sendToPlayer(ServerPlayer player, JustEconomyPayload payload) {
        ServerPlayNetworking.send(player, payload);
    }
}
