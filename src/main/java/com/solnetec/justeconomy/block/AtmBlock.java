/*
 * Machine block whose only difference from MachineBlock is the menu it builds: an AtmMenu, given
 * the container id, inventory, block position and edit flag that MachineBlock passes in.
 */
package com.solnetec.justeconomy.block;

import com.solnetec.justeconomy.menu.AtmMenu;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;

/** Bloque del ATM: abre {@link AtmMenu}. */
public class AtmBlock extends MachineBlock {

    public AtmBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MoneyMachineMenu createMenu(int containerId, Inventory inventory, BlockPos pos, boolean edit) {
        return new AtmMenu(containerId, inventory, pos, edit);
    }
}
