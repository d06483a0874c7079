/*
 * Digital bank backed by the JustEconomyAccounts saved data of the given server. Every balance
 * call forwards to that class's static methods with the same arguments, and isAvailable always
 * reports true.
 */
package com.solnetec.justeconomy.bank;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;

public final class LocalDigitalBank implements DigitalBank {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public long getBalance(MinecraftServer server, UUID player) {
        return JustEconomyAccounts.getBalance(server, player);
    }

    @Override
    public void addBalance(MinecraftServer server, UUID player, long amount) {
        JustEconomyAccounts.addBalance(server, player, amount);
    }

    @Override
    public boolean removeBalance(MinecraftServer server, UUID player, long amount) {
        return JustEconomyAccounts.removeBalance(server, player, amount);
    }
}
