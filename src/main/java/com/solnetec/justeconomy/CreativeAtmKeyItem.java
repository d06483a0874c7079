/*
 * Item that, used on a block implementing CreativeKeyTarget, asks that block on the server to open
 * itself through openFromCreativeKey; on any other block it returns PASS so normal block handling
 * continues.
 */
package com.solnetec.justeconomy;

import com.solnetec.justeconomy.api.CreativeKeyTarget;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** Llave creativa: usada sobre una maquina la abre en su pagina de ajustes. */
public class CreativeAtmKeyItem extends Item {

    public CreativeAtmKeyItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        // Sobre cualquier otro bloque no hace nada.
        if (!(level.getBlockState(context.getClickedPos()).getBlock() instanceof CreativeKeyTarget target)) {
            return InteractionResult.PASS;
        }
        // The client side returns SUCCESS without calling the target, so only the server opens
        // anything; there a false result from openFromCreativeKey becomes FAIL, and a player that
        // is not a ServerPlayer falls through to SUCCESS.
        if (!level.isClientSide() && context.getPlayer() instanceof ServerPlayer player) {
            return target.openFromCreativeKey(player, context.getClickedPos())
                    ? InteractionResult.SUCCESS : InteractionResult.FAIL;
        }
        return InteractionResult.SUCCESS;
    }
}
