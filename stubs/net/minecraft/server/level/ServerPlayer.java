// Stand-in for Minecraft's ServerPlayer (host): the server side of a player. It opens menus (the
// client's copy is built from the opening data through the same MenuType), uses blocks, and keeps
// the payloads sent to it while no client is attached (unsent).
package net.minecraft.server.level;

import host.Wire;
import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.players.NameAndId;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;

public class ServerPlayer extends Player {
    /** Host: the local client's player, or null when this player has no client. */
    public LocalPlayer client;
    /** Host: payloads sent while no client was attached. */
    public final List<Object> unsent = new ArrayList<>();
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, String name) {
        super(server.overworld(), name);
    }

    public NameAndId nameAndId() { return new NameAndId(getUUID(), getScoreboardName()); }

    public OptionalInt openMenu(MenuProvider provider) {
        return openMenu(provider, buf -> {});
    }

    public OptionalInt openMenu(MenuProvider provider, Consumer<FriendlyByteBuf> extraData) {
        if (containerMenu != inventoryMenu) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) return OptionalInt.empty();
        containerMenu = menu;
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        menu.getType().writeOpening(buf, provider, this);
        extraData.accept(buf);
        if (client != null) client.openFromServer(menu, provider.getDisplayName(), Wire.bytes(buf));
        menu.broadcastChanges();
        return OptionalInt.of(menu.containerId);
    }

    @Override
    public void closeContainer() {
        super.closeContainer();
        if (client != null && client.containerMenu != client.inventoryMenu) client.closeFromServer();
    }

    /** Host: right-click on a block, with the item in the main hand used first. */
    public InteractionResult useBlock(BlockPos pos) {
        BlockHitResult hit = new BlockHitResult(pos);
        if (!getMainHandItem().isEmpty()) {
            InteractionResult result = getMainHandItem().getItem().useOn(new UseOnContext(this, pos));
            if (result.consumesAction()) return result;
        }
        return level().getBlockState(pos).useWithoutItem(level(), this, hit);
    }
}
