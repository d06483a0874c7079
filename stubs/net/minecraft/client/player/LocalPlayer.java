// Stand-in for Minecraft's LocalPlayer (host): the client side of the one local player, with its own
// inventory and menu copies, linked to its ServerPlayer.
package net.minecraft.client.player;

import host.Wire;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    public final ServerPlayer server;

    public LocalPlayer(Level level, ServerPlayer server) {
        super(level, server.getScoreboardName());
        this.server = server;
        server.client = this;
    }

    public void openFromServer(AbstractContainerMenu serverMenu, Component title, byte[] data) {
        AbstractContainerMenu menu = serverMenu.getType().create(serverMenu.containerId, getInventory(), Wire.buffer(data));
        containerMenu = menu;
        serverMenu.remote = menu;
        Minecraft.getInstance().setScreen(MenuScreens.create(serverMenu.getType(), menu, getInventory(), title));
    }

    /** The screen closed: the client menu closes, then the server's, and the inventory is synced. */
    @Override
    public void closeContainer() {
        super.closeContainer();
        // The server side closes at once in the same call. In the game a close packet is sent to
        // the server.
        server.closeContainer();
        syncInventory();
    }

    public void closeFromServer() {
        super.closeContainer();
        Minecraft.getInstance().setScreen(null);
        syncInventory();
    }

    public void syncInventory() {
        for (int i = 0; i < getInventory().getContainerSize(); i++) {
            getInventory().setItem(i, server.getInventory().getItem(i).copy());
        }
    }
}
