/*
 * Static helpers convert between money or chip item stacks and long values, using per-server rates
 * from EconomyRates indexed by each enum's ordinal. Counting and charging look only at the 36 main
 * inventory slots. Charging first tallies what the player holds and asks MoneyMath which pieces to
 * take. It refuses before touching the inventory unless the overpayment can be returned exactly as
 * change. Paying splits an amount greedily into stacks and hands them over, and digital balances
 * are forwarded to JustEconomy.bank().
 */
package com.solnetec.justeconomy.api;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyMath;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.registries.Registries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public final class JustEconomyAPI {

    public static final String MOD_ID = "justeconomy";

    public static final TagKey<Item> MONEY_TAG =
            TagKey.create(Registries.ITEM, JustEconomy.id("money"));

    public static final TagKey<Item> CHIPS_TAG =
            TagKey.create(Registries.ITEM, JustEconomy.id("chips"));

    /**
     * Slots 0 to 35; the loops stop there, so no slot past index 35 is ever counted or charged.
     */
    private static final int MAIN_INVENTORY_SIZE = 36;

    private JustEconomyAPI() {
    }

    public static Item moneyItem(MoneyType type) {
        return ModItems.MONEY.get(type).get();
    }

    public static Item chipItem(ChipColor color) {
        return ModItems.CHIPS.get(color).get();
    }

    public static MoneyType moneyTypeOf(ItemStack stack) {
        return ModItems.moneyTypeOf(stack);
    }

    public static ChipColor chipColorOf(ItemStack stack) {
        return ModItems.chipTypeOf(stack);
    }

    public static boolean isMoney(ItemStack stack) {
        return moneyTypeOf(stack) != null;
    }

    public static boolean isChip(ItemStack stack) {
        return chipColorOf(stack) != null;
    }

    public static long[] moneyValues(MinecraftServer server) {
        return EconomyRates.get(server).moneyValues();
    }

    public static long[] chipPrices(MinecraftServer server) {
        return EconomyRates.get(server).chipPrices();
    }

    /**
     * Rate for the stack's type times its count, so a rate of 100 and 5 items gives 500; non-money
     * stacks give 0, and multiplyExact throws ArithmeticException on overflow.
     */
    public static long valueOf(MinecraftServer server, ItemStack stack) {
        MoneyType t = moneyTypeOf(stack);
        return t == null ? 0 : Math.multiplyExact(moneyValues(server)[t.ordinal()], stack.getCount());
    }

    public static long chipValueOf(MinecraftServer server, ItemStack stack) {
        ChipColor c = chipColorOf(stack);
        return c == null ? 0 : Math.multiplyExact(chipPrices(server)[c.ordinal()], stack.getCount());
    }

    /**
     * Sums valueOf over the main slots with addExact, so an overflowing total throws instead of
     * wrapping.
     */
    public static long countMoney(MinecraftServer server, Player player) {
        long total = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            total = Math.addExact(total, valueOf(server, inv.getItem(i)));
        }
        return total;
    }

    /**
     * Builds an item table aligned with the rate array by ordinal, then lets greedy pick the
     * denominations.
     */
    public static Split splitIntoMoney(MinecraftServer server, long amount) {
        long[] values = moneyValues(server);
        Item[] items = new Item[values.length];
        for (MoneyType t : MoneyType.values()) items[t.ordinal()] = moneyItem(t);
        return greedy(amount, values, items);
    }

    public static Split splitIntoChips(MinecraftServer server, long amount) {
        long[] values = chipPrices(server);
        Item[] items = new Item[values.length];
        for (ChipColor c : ChipColor.values()) items[c.ordinal()] = chipItem(c);
        return greedy(amount, values, items);
    }

    /**
     * Returns stacks for each denomination plus the unpaid remainder. A zero or negative amount
     * yields no stacks and remainder 0, so it counts as exact. With values {10, 100, 50} and
     * amount 185, the order becomes 100, 50, 10, giving one 100, one 50, three 10 and remainder 5.
     */
    private static Split greedy(long amount, long[] values, Item[] items) {
        List<ItemStack> out = new ArrayList<>();
        if (amount <= 0) return new Split(out, Math.max(0, amount));

        // Largest denomination first; equal values keep their declaration order.
        Integer[] order = new Integer[values.length];
        for (int i = 0; i < order.length; i++) order[i] = i;
        Arrays.sort(order, (a, b) -> {
            int c = Long.compare(values[b], values[a]);
            return c != 0 ? c : Integer.compare(a, b);
        });

        long remaining = amount;
        for (int i : order) {
            // Division truncates, so each denomination takes as many pieces as fit. With values
            // {40, 30} and amount 60 this takes one 40 and leaves 20, even though two 30s would
            // match exactly.
            long count = remaining / values[i];
            remaining -= count * values[i];
            out.addAll(stacksOf(items[i], count));
        }
        return new Split(out, remaining);
    }

    /**
     * Splits count into stacks no larger than the item's max stack size, so 150 with a max of 64
     * gives 64, 64 and 22; a count of zero or less gives an empty list.
     */
    public static List<ItemStack> stacksOf(Item item, long count) {
        List<ItemStack> out = new ArrayList<>();
        int max = new ItemStack(item).getMaxStackSize();
        while (count > 0) {
            int n = (int) Math.min(max, count);
            out.add(new ItemStack(item, n));
            count -= n;
        }
        return out;
    }

    /**
     * Takes cost from the player's cash and returns true on success; a negative cost is refused
     * and a zero cost succeeds without touching anything.
     */
    public static boolean chargePlayer(MinecraftServer server, Player player, long cost) {
        if (cost < 0) return false;
        if (cost == 0) return true;

        long[] values = moneyValues(server);
        Inventory inv = player.getInventory();

        // Per-type piece counts across the main slots, indexed like the rate array.
        long[] available = new long[values.length];
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            MoneyType t = moneyTypeOf(inv.getItem(i));
            if (t != null) available[t.ordinal()] += inv.getItem(i).getCount();
        }

        long[] consume = MoneyMath.consumeForCost(cost, values, available);
        // A null selection is treated as the player being unable to cover the cost.
        if (consume == null) return false;

        // Refuse the charge if the overpayment cannot be returned exactly as change.
        long overpay = MoneyMath.total(values, consume) - cost;
        // Paying 30 with one piece worth 50 leaves an overpay of 20, which greedy must split into
        // money with remainder 0.
        Split change = splitIntoMoney(server, overpay);
        if (!change.exact()) return false;

        // Removal starts only after every check has passed, so a refused charge leaves the
        // inventory unchanged. Slots are drained in index order until each type's quota is used
        // up, and emptied slots are set to ItemStack.EMPTY.
        long[] left = consume.clone();
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            ItemStack s = inv.getItem(i);
            MoneyType t = moneyTypeOf(s);
            if (t == null || left[t.ordinal()] <= 0) continue;
            int take = (int) Math.min(s.getCount(), left[t.ordinal()]);
            s.shrink(take);
            left[t.ordinal()] -= take;
            if (s.isEmpty()) inv.setItem(i, ItemStack.EMPTY);
        }

        // Change is handed back only after the pieces have been removed; setChanged then marks the
        // inventory modified.
        giveOrDrop(player, change.stacks());
        inv.setChanged();
        return true;
    }

    /**
     * Sums chipValueOf over the main slots.
     */
    public static long countChips(MinecraftServer server, Player player) {
        long total = 0;
        Inventory inv = player.getInventory();
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            total += chipValueOf(server, inv.getItem(i));
        }
        return total;
    }

    /**
     * Mirrors chargePlayer for chips. It uses the same tally and MoneyMath selection, checks for
     * exact change before removing anything, and drains slots in the same order.
     */
    public static boolean chargeChips(MinecraftServer server, Player player, long cost) {
        if (cost < 0) return false;
        if (cost == 0) return true;

        long[] values = chipPrices(server);
        Inventory inv = player.getInventory();

        long[] available = new long[values.length];
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            ChipColor c = chipColorOf(inv.getItem(i));
            if (c != null) available[c.ordinal()] += inv.getItem(i).getCount();
        }

        long[] consume = MoneyMath.consumeForCost(cost, values, available);
        if (consume == null) return false;

        Split change = splitIntoChips(server, MoneyMath.total(values, consume) - cost);
        if (!change.exact()) return false;

        long[] left = consume.clone();
        for (int i = 0; i < MAIN_INVENTORY_SIZE; i++) {
            ItemStack s = inv.getItem(i);
            ChipColor c = chipColorOf(s);
            if (c == null || left[c.ordinal()] <= 0) continue;
            int take = (int) Math.min(s.getCount(), left[c.ordinal()]);
            s.shrink(take);
            left[c.ordinal()] -= take;
            if (s.isEmpty()) inv.setItem(i, ItemStack.EMPTY);
        }

        giveOrDrop(player, change.stacks());
        inv.setChanged();
        return true;
    }

    /**
     * Pays amount in chips and returns the part greedy could not split; that leftover is not given
     * to the player here in any form.
     */
    public static long payChips(MinecraftServer server, Player player, long amount) {
        Split split = splitIntoChips(server, amount);
        giveOrDrop(player, split.stacks());
        return split.remainder();
    }

    /**
     * Lowest chip price; an empty price array leaves this at Long.MAX_VALUE.
     */
    public static long smallestChipValue(MinecraftServer server) {
        long min = Long.MAX_VALUE;
        for (long v : chipPrices(server)) min = Math.min(min, v);
        return min;
    }

    /**
     * Pays amount in money items and returns the part greedy could not split, which is not given
     * here.
     */
    public static long payPlayer(MinecraftServer server, Player player, long amount) {
        Split split = splitIntoMoney(server, amount);
        giveOrDrop(player, split.stacks());
        return split.remainder();
    }

    /**
     * Each non-empty stack is copied before it goes to placeItemBackInInventory, so the stacks in
     * the caller's list are not modified by the call.
     */
    public static void giveOrDrop(Player player, List<ItemStack> stacks) {
        for (ItemStack s : stacks) {
            if (!s.isEmpty()) player.getInventory().placeItemBackInInventory(s.copy(), Prediction.SERVER_ONLY);
        }
    }

    /**
     * Balance calls delegate to the shared bank, created on first use by JustEconomy.bank().
     */
    public static long getBalance(MinecraftServer server, UUID player) {
        return JustEconomy.bank().getBalance(server, player);
    }

    public static void addBalance(MinecraftServer server, UUID player, long amount) {
        JustEconomy.bank().addBalance(server, player, amount);
    }

    public static boolean removeBalance(MinecraftServer server, UUID player, long amount) {
        return JustEconomy.bank().removeBalance(server, player, amount);
    }

    /**
     * Result of a greedy split: the stacks to hand out and the amount left unpaid; exact means
     * nothing is left.
     */
    public record Split(List<ItemStack> stacks, long remainder) {
        public boolean exact() {
            return remainder == 0;
        }
    }
}
