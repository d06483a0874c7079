// Stand-in for Minecraft's MenuType (host): builds the client's menu from the opening data the
// server wrote.
package net.minecraft.world.inventory;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;

public class MenuType<T extends AbstractContainerMenu> {
    public interface Factory<T> {
        T create(int containerId, Inventory inventory, FriendlyByteBuf data);
    }

    private final Factory<T> factory;

    public MenuType(Factory<T> factory) {
        this.factory = factory;
    }

    public T create(int containerId, Inventory inventory, FriendlyByteBuf data) {
        return factory.create(containerId, inventory, data);
    }

    /** Writes what the provider sends along with the opening, before any loader extra data. */
    public void writeOpening(FriendlyByteBuf buf, MenuProvider provider, ServerPlayer player) {
    }
}
