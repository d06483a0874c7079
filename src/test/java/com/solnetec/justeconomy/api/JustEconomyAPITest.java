/*
 * Tests JustEconomyAPI the way another mod would use it on a running fabric host: item lookups,
 * values under the current rates, counting, charging and paying with change, bank accounts, and
 * the tag and loot files. Several tests change rates partway through, so later assertions in the
 * same method depend on the new values.
 */
package com.solnetec.justeconomy.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.registry.ModItems;

import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** La API para otros mods, llamada como la llamaria otro mod sobre el anfitrion. */
class JustEconomyAPITest {

    @Test
    void lookupsAndValuesFollowTheCurrentRates() throws Exception {
        MinecraftServer server = new Play("fabric").server;
        assertSame(ModItems.MONEY.get(MoneyType.BANKNOTE_20).get(), JustEconomyAPI.moneyItem(MoneyType.BANKNOTE_20));
        assertEquals(ChipColor.GREEN, JustEconomyAPI.chipColorOf(new ItemStack(JustEconomyAPI.chipItem(ChipColor.GREEN))));
        assertEquals(MoneyType.COIN_GOLD, JustEconomyAPI.moneyTypeOf(Play.stack("coin_gold", 1)));
        assertTrue(JustEconomyAPI.isMoney(Play.stack("banknote_5", 1)) && !JustEconomyAPI.isMoney(Play.stack("chip_red", 1)));
        assertTrue(JustEconomyAPI.isChip(Play.stack("chip_red", 1)) && !JustEconomyAPI.isChip(ItemStack.EMPTY));
        assertNull(JustEconomyAPI.moneyTypeOf(Play.stack("atm", 1)));
        // Three 20 banknotes are worth 60, while valueOf gives 0 for chips, which only chipValueOf
        // prices.
        assertEquals(60, JustEconomyAPI.valueOf(server, Play.stack("banknote_20", 3)));
        assertEquals(0, JustEconomyAPI.valueOf(server, Play.stack("chip_red", 3)));
        assertEquals(1, JustEconomyAPI.smallestChipValue(server));
        EconomyRates.get(server).setChipPrices(new long[] {3, 6, 25, 100, 500});
        // With prices {3, 6, 25, 100, 500}, two red chips are worth 12 (6 each) and the smallest
        // chip value becomes 3, so these calls follow the current rates rather than fixed numbers.
        assertEquals(12, JustEconomyAPI.chipValueOf(server, Play.stack("chip_red", 2)));
        assertEquals(3, JustEconomyAPI.smallestChipValue(server));
        assertEquals(List.of(3L, 6L, 25L, 100L, 500L), List.of(box(JustEconomyAPI.chipPrices(server))));
        // Money values are indexed by MoneyType ordinal.
        assertEquals(500, JustEconomyAPI.moneyValues(server)[MoneyType.BANKNOTE_500.ordinal()]);
    }

    @Test
    void countingReadsOnlyTheMainInventory() throws Exception {
        Play p = new Play("fabric");
        Inventory inv = p.player.getInventory();
        inv.setItem(0, Play.stack("banknote_100", 2));
        inv.setItem(35, Play.stack("coin_gold", 1));
        inv.setItem(36, Play.stack("banknote_500", 1));
        inv.setItem(7, Play.stack("chip_green", 2));
        inv.setItem(40, Play.stack("chip_purple", 1));
        // Slots 36 and 40 lie outside the main 0 to 35, so the 500 banknote and the purple chip
        // are ignored: 2 × 100 plus a gold coin makes 205, and two green chips make 50.
        assertEquals(205, JustEconomyAPI.countMoney(p.server, p.player));
        assertEquals(50, JustEconomyAPI.countChips(p.server, p.player));
    }

    @Test
    void chargingTakesMoneyAndGivesChangeOrRefusesLeavingTheInventoryAlone() throws Exception {
        Play p = new Play("fabric");
        p.player.getInventory().setItem(3, Play.stack("banknote_100", 1));
        // Charging 35 from one 100 banknote gives 65 back as one 50, one 10 and one gold coin.
        assertTrue(JustEconomyAPI.chargePlayer(p.server, p.player, 35));
        assertEquals(List.of(0, 1, 1, 1), counts(p, "banknote_100", "banknote_50", "banknote_10", "coin_gold"));
        // 1000 is more than the player holds, and -1 is rejected; both return false.
        assertFalse(JustEconomyAPI.chargePlayer(p.server, p.player, 1000));
        assertFalse(JustEconomyAPI.chargePlayer(p.server, p.player, -1));

        EconomyRates.get(p.server).setMoneyValues(new long[] {3, 5, 5, 10, 20, 25, 50, 100, 500});
        // Under these values the charge of 1 is refused, and the three items from before stay
        // exactly as they were.
        assertFalse(JustEconomyAPI.chargePlayer(p.server, p.player, 1));
        assertEquals(List.of(1, 1, 1), counts(p, "banknote_50", "banknote_10", "coin_gold"));

        p.player.getInventory().setItem(20, Play.stack("chip_black", 1));
        // One black chip charged 30 returns two green and four red chips: with green at 25 and red
        // at 5, black is worth 100 and 100 − 30 = 70 = 2 × 25 + 4 × 5.
        assertTrue(JustEconomyAPI.chargeChips(p.server, p.player, 30));
        assertEquals(List.of(0, 2, 4), counts(p, "chip_black", "chip_green", "chip_red"));
    }

    @Test
    void payingGivesStacksAndDropsWhatDoesNotFit() throws Exception {
        Play p = new Play("fabric");
        p.fillInventory();
        p.player.getInventory().setItem(5, ItemStack.EMPTY);
        // Only slot 5 is free, so the two 500 banknotes take it as one stack and the 10 banknote
        // that completes 1010 lands in the dropped list instead.
        assertEquals(0, JustEconomyAPI.payPlayer(p.server, p.player, 1010));
        assertEquals(2, p.count("banknote_500"));
        assertEquals(List.of("1 item.justeconomy.banknote_10"), p.player.dropped.stream().map(ItemStack::toString).toList());

        EconomyRates.get(p.server).setChipPrices(new long[] {2, 5, 25, 100, 500});
        assertEquals(1, JustEconomyAPI.payChips(p.server, p.player, 31));
        // stacksOf splits 130 chips into stacks of at most 64: 64, 64, 2.
        assertEquals(List.of(64, 64, 2), JustEconomyAPI.stacksOf(Play.item("chip_red"), 130).stream().map(ItemStack::getCount).toList());
        JustEconomyAPI.Split split = JustEconomyAPI.splitIntoMoney(p.server, 0);
        assertTrue(split.exact() && split.stacks().isEmpty());
    }

    @Test
    void accountsGoThroughTheBank() throws Exception {
        Play p = new Play("fabric");
        UUID id = p.player.getUUID();
        JustEconomyAPI.addBalance(p.server, id, 250);
        // Removing more than the balance of 250 fails and leaves it unchanged, so the next removal
        // of 50 leaves 200; a negative addition throws.
        assertFalse(JustEconomyAPI.removeBalance(p.server, id, 251));
        assertTrue(JustEconomyAPI.removeBalance(p.server, id, 50));
        assertEquals(200, JustEconomyAPI.getBalance(p.server, id));
        assertThrows(IllegalArgumentException.class, () -> JustEconomyAPI.addBalance(p.server, id, -1));
    }

    /** Los tags listan exactamente los items registrados; los bloques se sueltan a si mismos con pico. */
    @Test
    void dataFilesNameTheRegisteredItemsAndBlocks() throws Exception {
        new Play("fabric");
        // assertEquals compares ordered lists, so each tag file must list the registered items in
        // the same order as ModItems.
        assertEquals(ids(ModItems.MONEY.values().stream().toList()), values("data/justeconomy/tags/item/" + JustEconomyAPI.MONEY_TAG.location().getPath() + ".json"));
        assertEquals(ids(ModItems.CHIPS.values().stream().toList()), values("data/justeconomy/tags/item/" + JustEconomyAPI.CHIPS_TAG.location().getPath() + ".json"));
        assertEquals(List.of("justeconomy:atm", "justeconomy:chip_exchange"), values("data/minecraft/tags/block/mineable/pickaxe.json"));
        for (String block : List.of("atm", "chip_exchange")) {
            assertTrue(BuiltInRegistries.BLOCK.getValue(JustEconomy.id(block)).requiresCorrectToolForDrops());
            // Reads the name of the first entry in the first pool of the block's loot table and
            // expects it to be the block itself.
            String drop = json("data/justeconomy/loot_table/blocks/" + block + ".json").getAsJsonObject().getAsJsonArray("pools").get(0)
                    .getAsJsonObject().getAsJsonArray("entries").get(0).getAsJsonObject().get("name").getAsString();
            assertEquals("justeconomy:" + block, drop);
        }
    }

    private static List<String> ids(List<? extends Supplier<? extends Item>> items) {
        return items.stream().map(s -> BuiltInRegistries.ITEM.getKey(s.get()).toString()).toList();
    }

    private static List<String> values(String resource) throws Exception {
        return json(resource).getAsJsonObject().getAsJsonArray("values").asList().stream().map(e -> e.getAsString()).toList();
    }

    private static JsonElement json(String resource) throws Exception {
        // A missing resource makes getResourceAsStream return null and the reader constructor
        // throw, so a wrong path fails here.
        try (var in = new InputStreamReader(JustEconomyAPITest.class.getClassLoader().getResourceAsStream(resource))) {
            return JsonParser.parseReader(in);
        }
    }

    private static List<Integer> counts(Play p, String... ids) {
        return Arrays.stream(ids).map(p::count).toList();
    }

    /**
     * Boxing lets the long[] be compared as a List with assertEquals.
     */
    private static Long[] box(long[] values) {
        return Arrays.stream(values).boxed().toArray(Long[]::new);
    }
}
