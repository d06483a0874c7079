/*
 * Machine block that supplies ChipExchangeMenu as its server menu; opening, the extra data written
 * for the client and the first state all come from MachineBlock, so only createMenu differs here.
 */
package com.solnetec.justeconomy.block;

import com.solnetec.justeconomy.menu.ChipExchangeMenu;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Inventory;

/** Bloque del cambio de fichas: abre {@link ChipExchangeMenu}. */
public class ChipExchangeBlock extends MachineBlock {

    public ChipExchangeBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected MoneyMachineMenu createMenu(int containerId, Inventory inventory, BlockPos pos, boolean edit) {
        return new ChipExchangeMenu(containerId, inventory, pos, edit);
    }
}
