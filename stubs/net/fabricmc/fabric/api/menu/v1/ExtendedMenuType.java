// Stand-in for Fabric API's ExtendedMenuType (host): a menu type whose opening data travels through
// its codec.
package net.fabricmc.fabric.api.menu.v1;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;

public class ExtendedMenuType<T extends AbstractContainerMenu, D> extends MenuType<T> {
    public interface ExtendedFactory<T, D> {
        T create(int syncId, Inventory inventory, D data);
    }

    private final StreamCodec<FriendlyByteBuf, D> codec;

    public ExtendedMenuType(ExtendedFactory<T, D> factory, StreamCodec<FriendlyByteBuf, D> codec) {
        super((id, inventory, buf) -> factory.create(id, inventory, codec.decode(buf)));
        this.codec = codec;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void writeOpening(FriendlyByteBuf buf, MenuProvider provider, ServerPlayer player) {
        codec.encode(buf, ((ExtendedMenuProvider<D>) provider).getScreenOpeningData(player));
    }
}
