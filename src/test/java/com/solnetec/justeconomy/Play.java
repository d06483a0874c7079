/*
 * Test driver that plays a client-side player against the machines. It reuses one Game per JVM,
 * places a machine at a fixed spot and uses it, moves items in with shift-click, presses buttons
 * and types into boxes on the open screen, then reads the rendered text. insert and click end with
 * tickServer, so their results are visible before the next check.
 */
package com.solnetec.justeconomy;

import com.solnetec.justeconomy.menu.MoneyMachineMenu;

import host.Host;

import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/** Un jugador con cliente frente a las maquinas: usa bloques, mete items, pulsa y escribe en la pantalla. */
public final class Play {
    /**
     * Shared by every Play in the JVM; worlds counts the servers handed out, so each later Play
     * gets its own world folder.
     */
    private static Game game;
    private static int worlds;

    public final MinecraftServer server;
    public final ServerPlayer player;

    /** Un mundo nuevo con el jugador local; el cargador arranca una vez por JVM. */
    public Play(String loader) throws Exception {
        this(loader, dir -> {});
    }

    /** Como el anterior; prepare corre sobre la carpeta del juego antes del primer arranque. */
    public Play(String loader, Consumer<Path> prepare) throws Exception {
        // prepare only has an effect on the first Play in the JVM; later calls reuse the running
        // game and ignore it.
        if (game == null) game = Game.start(loader, prepare);
        // The first Play uses the game's own server. worlds is read after the increment, so the
        // second Play opens world2 and the third world3.
        server = worlds++ == 0 ? game.server : Host.startServer(game.dir.resolve("world" + worlds));
        player = Host.join(server, "Steve", true);
    }

    public static Item item(String id) {
        return BuiltInRegistries.ITEM.getValue(JustEconomy.id(id));
    }

    public static ItemStack stack(String id, int count) {
        return new ItemStack(item(id), count);
    }

    /** Coloca la maquina y la usa con lo que haya en la mano. */
    public BlockPos use(String block) {
        // Always the same position, so each call replaces whatever machine stood there and uses it
        // with the player's held item.
        BlockPos pos = new BlockPos(0, 64, 0);
        server.overworld().setBlockAndUpdate(pos, BuiltInRegistries.BLOCK.getValue(JustEconomy.id(block)).defaultBlockState());
        player.useBlock(pos);
        return pos;
    }

    public Screen screen() {
        return Minecraft.getInstance().gui.screen();
    }

    /** Lo que dice la pantalla en un fotograma, en una linea. */
    public String text() {
        return String.join(" ", Minecraft.getInstance().renderFrame().texts);
    }

    /** Los items que muestra la pantalla (vista previa), como "cantidad id". */
    public List<String> shownItems() {
        return Minecraft.getInstance().renderFrame().items.stream()
                .map(s -> s.getCount() + " " + BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }

    /** Pone el stack en el inventario y lo mueve con shift-click a las casillas de la maquina. */
    public void insert(ItemStack stack) {
        // Starts at slot 9, past the hotbar, and takes the first empty slot. The menu index is
        // inputSlotCount plus the offset from 9; for example, with 2 input slots, inventory slot 9
        // maps to menu slot 2.
        int slot = 9;
        while (!player.getInventory().getItem(slot).isEmpty()) slot++;
        player.getInventory().setItem(slot, stack);
        MoneyMachineMenu menu = (MoneyMachineMenu) player.containerMenu;
        menu.quickMoveStack(player, menu.inputSlotCount() + slot - 9);
        server.tickServer();
    }

    /** Pulsa el primer boton visible con ese texto (activo si lo hay). */
    public void click(String label) {
        Button found = null;
        for (AbstractWidget w : screen().widgets()) {
            // Once an active match is found it is kept; while the kept match is inactive, later
            // matches replace it, so with no active button the last visible match is pressed.
            if (w instanceof Button b && b.visible && b.getMessage().getString().equals(label) && (found == null || !found.active)) found = b;
        }
        if (found == null) throw new AssertionError("Sin boton '" + label + "' en: " + text());
        screen().mouseClicked(found.getX() + 1, found.getY() + 1);
        server.tickServer();
    }

    /** Escribe en la n-esima caja visible. */
    public void type(int box, String value) {
        // box counts only visible EditBoxes, in widget order; orElseThrow fails the test when
        // there are fewer.
        EditBox target = (EditBox) screen().widgets().stream().filter(w -> w instanceof EditBox && w.visible).skip(box).findFirst().orElseThrow();
        screen().mouseClicked(target.getX() + 1, target.getY() + 1);
        while (!target.getValue().isEmpty()) target.keyPressed(new KeyEvent(259, 0, 0));
        screen().charTyped(value);
    }

    /** El mensaje del ultimo resultado, tal como lo muestra la pantalla. */
    public void shows(String message) {
        if (!text().contains(message)) throw new AssertionError("Se esperaba '" + message + "' en: " + text());
    }

    /** Llena las 36 casillas principales con llaves (no apilables). */
    public void fillInventory() {
        // Only empty main slots are filled and existing stacks stay, so a test can free one slot
        // afterwards to leave exactly that much room.
        for (int i = 0; i < 36; i++) if (player.getInventory().getItem(i).isEmpty()) player.getInventory().setItem(i, stack("creative_atm_key", 1));
    }

    public void key(int key) {
        screen().keyPressed(new KeyEvent(key, 0, 0));
    }

    public int count(String id) {
        int n = 0;
        // Sums over the 36 main slots only; the other inventory slots are never counted.
        for (int i = 0; i < 36; i++) {
            if (player.getInventory().getItem(i).is(item(id))) n += player.getInventory().getItem(i).getCount();
        }
        return n;
    }
}
