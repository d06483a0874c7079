/*
 * Keeps player balances as long values in one compound tag, keyed by the UUID string, inside world
 * saved data. Each static call fetches the instance through LegacyMigration, which also receives
 * an older save name. It then reads or updates the tag and marks the data dirty so it is written
 * back.
 */
package com.solnetec.justeconomy.bank;

import com.solnetec.justeconomy.compat.LegacyMigration;
import com.solnetec.justeconomy.compat.NbtCompat;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.saveddata.SavedData;

public final class JustEconomyAccounts extends SavedData {

    public static final String NAME = "justeconomy_accounts";

    public static final LegacyMigration.Factory<JustEconomyAccounts> FACTORY = new LegacyMigration.Factory<>(
            JustEconomyAccounts::new,
            JustEconomyAccounts::load,
            JustEconomyAccounts::write);

    private final CompoundTag balances = new CompoundTag();

    public static JustEconomyAccounts get(MinecraftServer server) {
        return LegacyMigration.loadWithLegacy(server, FACTORY, NAME,
                "arcane_economy_accounts");
    }

    public static long getBalance(MinecraftServer server, UUID player) {
        return NbtCompat.getLong(get(server).balances, player.toString());
    }

    /**
     * Negative amounts throw, and addExact throws on overflow before anything is stored.
     */
    public static void addBalance(MinecraftServer server, UUID player, long amount) {
        if (amount < 0) throw new IllegalArgumentException("amount must be non-negative");
        JustEconomyAccounts accounts = get(server);
        String key = player.toString();
        accounts.balances.putLong(key, Math.addExact(NbtCompat.getLong(accounts.balances, key), amount));
        accounts.setDirty();
    }

    /**
     * Refuses negative amounts and balances smaller than the amount, returning false without
     * marking dirty. Since balance is at least amount, the stored result is never negative.
     */
    public static boolean removeBalance(MinecraftServer server, UUID player, long amount) {
        if (amount < 0) return false;
        JustEconomyAccounts accounts = get(server);
        String key = player.toString();
        long balance = NbtCompat.getLong(accounts.balances, key);
        if (balance < amount) return false;
        accounts.balances.putLong(key, balance - amount);
        accounts.setDirty();
        return true;
    }

    private static JustEconomyAccounts load(CompoundTag tag) {
        JustEconomyAccounts accounts = new JustEconomyAccounts();
        accounts.balances.merge(NbtCompat.getCompound(tag, "balances"));
        return accounts;
    }

    /**
     * Stores a copy, so later balance changes do not alter a tag already handed over for saving.
     */
    private CompoundTag write(CompoundTag tag) {
        tag.put("balances", balances.copy());
        return tag;
    }
}
