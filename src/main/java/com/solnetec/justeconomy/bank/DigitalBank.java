/*
 * Contract for per-server balance storage keyed by player UUID, with an availability check, a
 * read, a credit and a boolean-returning debit.
 */
package com.solnetec.justeconomy.bank;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public interface DigitalBank {

    boolean isAvailable();

    long getBalance(MinecraftServer server, UUID player);

    void addBalance(MinecraftServer server, UUID player, long amount);

    boolean removeBalance(MinecraftServer server, UUID player, long amount);
}
