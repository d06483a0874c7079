/*
 * Implemented by things a server player can open at a block position, reporting success.
 */
package com.solnetec.justeconomy.api;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;

public interface CreativeKeyTarget {

    boolean openFromCreativeKey(ServerPlayer player, BlockPos pos);
}
