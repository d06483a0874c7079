/*
 * Static helper class, never instantiated, that checks operator status by asking the server's
 * player list about the player's name and id.
 */
package com.solnetec.justeconomy.compat;

import net.minecraft.server.level.ServerPlayer;

/**
 * Consultas sobre jugadores.
 */
public final class PlayerCompat {
    private PlayerCompat() {
    }

    /** Si la lista de jugadores del servidor tiene al jugador como operador. */
    public static boolean isOp(ServerPlayer player) {
        return player.level().getServer().getPlayerList().isOp(player.nameAndId());
    }
}
