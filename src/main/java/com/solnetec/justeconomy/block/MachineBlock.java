/*
 * Shared base for the machine blocks: a plain right-click and the creative key both lead into
 * open. open builds the subclass menu through createMenu, opens it with the position and edit flag
 * written for the client, then pushes the first state. The edit flag is false for a normal use and
 * true only from openFromCreativeKey.
 */
package com.solnetec.justeconomy.block;

import com.solnetec.justeconomy.api.CreativeKeyTarget;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;
import com.solnetec.justeconomy.platform.Platform;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/** Base de los bloques de maquina: al usarlos se abre su menu y se envia el primer estado. */
abstract class MachineBlock extends Block implements CreativeKeyTarget {

    MachineBlock(Properties properties) {
        super(properties);
    }

    /** Menu del servidor para esta maquina. */
    protected abstract MoneyMachineMenu createMenu(int containerId, Inventory inventory, BlockPos pos, boolean edit);

    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // The client side just reports SUCCESS; the menu opens only on the server, and only for a
        // ServerPlayer.
        if (!level.isClientSide() && player instanceof ServerPlayer serverPlayer) {
            open(serverPlayer, pos, false);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public boolean openFromCreativeKey(ServerPlayer player, BlockPos pos) {
        return open(player, pos, true);
    }

    /**
     * Los datos extra van en el orden en que los leen los menus: la posicion y luego el flag de
     * edicion. Las pantallas esperan el primer estado, que solo se envia aqui.
     */
    private boolean open(ServerPlayer player, BlockPos pos, boolean edit) {
        SimpleMenuProvider provider = new SimpleMenuProvider(
                (id, inventory, p) -> createMenu(id, inventory, pos, edit), getName());
        // The lambda captures the same pos and edit that are written to the buffer, so the server
        // menu and the client menu are built from matching values.
        boolean opened = Platform.get().openMenu(player, provider, buf -> {
            buf.writeBlockPos(pos);
            buf.writeBoolean(edit);
        });
        // sendState runs only when opening succeeded and the player's current menu is a
        // MoneyMachineMenu; the returned flag is what the creative key turns into SUCCESS or FAIL.
        if (opened && player.containerMenu instanceof MoneyMachineMenu menu) {
            menu.sendState(player);
        }
        return opened;
    }
}
