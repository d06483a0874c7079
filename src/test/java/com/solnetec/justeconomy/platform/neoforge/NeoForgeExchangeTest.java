/*
 * Runs the chip exchange and the buttons both machines share on NeoForge, with payloads going
 * through its network. It covers previews and exchanges between chips and money, buying chips from
 * inserted money with change, consolidating slots, and a deposit. Slot contents are read back by
 * item path through inputs.
 */
package com.solnetec.justeconomy.platform.neoforge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.client.ChipExchangeScreen;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import java.util.List;

import net.minecraft.client.gui.components.Button;
import net.minecraft.core.registries.BuiltInRegistries;

import org.junit.jupiter.api.Test;

/** Cambio de fichas, compra de fichas, juntar y deposito a traves de la red de NeoForge. */
class NeoForgeExchangeTest {

    @Test
    void chipExchangeOpensWithItsButtonActiveOnceTheStateArrives() throws Exception {
        Play p = new Play("neoforge");
        p.use("chip_exchange");
        assertTrue(p.screen() instanceof ChipExchangeScreen);
        // The screen is rendered once before the Exchange button is looked up, since the button is
        // expected to be active only after the machine state has arrived.
        p.text();
        Button exchange = (Button) p.screen().widgets().stream()
                .filter(w -> w.getMessage().getString().equals("Exchange")).findFirst().orElseThrow();
        assertTrue(exchange.active);
    }

    @Test
    void exchangeTurnsChipsIntoMoneyAndMoneyIntoChipsWithAPreview() throws Exception {
        Play p = new Play("neoforge");
        p.use("chip_exchange");
        p.insert(Play.stack("chip_green", 2));
        p.insert(Play.stack("chip_black", 1));
        // Two green chips and one black chip are worth $150 together. The preview offers that as
        // 100 + 50, largest first.
        assertTrue(p.text().contains("Value: $150"), p.text());
        assertEquals(List.of("1 banknote_100", "1 banknote_50"), p.shownItems());
        p.click("Exchange");
        assertTrue(p.text().contains("Exchange done."), p.text());
        assertEquals(List.of(1, 1, 0), List.of(p.count("banknote_100"), p.count("banknote_50"), p.count("chip_green")));

        // $500 + $5 converts back into one purple chip and one red chip, which matches chips worth
        // $500 and $5.
        p.insert(Play.stack("banknote_500", 1));
        p.insert(Play.stack("coin_gold", 1));
        assertEquals(List.of("1 chip_purple", "1 chip_red"), p.shownItems());
        p.click("Exchange");
        assertEquals(List.of(1, 1, 0), List.of(p.count("chip_purple"), p.count("chip_red"), p.count("banknote_500")));
    }

    @Test
    void buyChipsPaysFromTheInsertedMoneyAndGivesChange() throws Exception {
        Play p = new Play("neoforge");
        p.use("chip_exchange");
        p.insert(Play.stack("banknote_20", 1));
        // Three red chips cost $15 out of the $20 note. The $5 change comes back as one gold coin,
        // and the note leaves slot 0.
        Platform.get().sendToServer(new Payloads.BuyChips(ChipColor.RED.ordinal(), 3));
        assertTrue(p.text().contains("Bought 3 chips for $15."), p.text());
        assertEquals(List.of(3, 1), List.of(p.count("chip_red"), p.count("coin_gold")));
        assertTrue(((MoneyMachineMenu) p.player.containerMenu).inputContainer().getItem(0).isEmpty());
    }

    @Test
    void consolidateTurnsTheSlotsIntoTheFewestMoneyItemsOnBothMachines() throws Exception {
        Play p = new Play("neoforge");
        p.use("atm");
        // 30 silver coins and one white chip total $31, which consolidates to 1 + 5 + 25. So each
        // silver coin and the white chip count $1 and a gold coin $5. The slots then hold those
        // three items smallest first.
        p.insert(Play.stack("coin_silver", 30));
        p.insert(Play.stack("chip_white", 1));
        p.click("Consolidate");
        assertTrue(p.text().contains("Consolidated $31."), p.text());
        assertEquals(List.of("coin_silver", "coin_gold", "banknote_25"), inputs(p));

        p.use("chip_exchange");
        p.insert(Play.stack("chip_red", 4));
        // On the chip exchange the Consolidate payload is sent directly, and four $5 red chips
        // become a single banknote_20.
        Platform.get().sendToServer(new Payloads.Consolidate());
        assertEquals(List.of("banknote_20"), inputs(p));
    }

    @Test
    void depositTravelsThroughNeoForgePayloads() throws Exception {
        Play p = new Play("neoforge");
        p.use("atm");
        p.insert(Play.stack("banknote_50", 2));
        p.click("Deposit");
        // Two $50 notes deposit $100.
        assertTrue(p.text().contains("Deposited $100."), p.text());
        assertEquals(100, JustEconomy.bank().getBalance(p.server, p.player.getUUID()));
    }

    /**
     * Returns the item paths of the nine input slots in slot order, skipping empty slots.
     */
    private static List<String> inputs(Play p) {
        MoneyMachineMenu menu = (MoneyMachineMenu) p.player.containerMenu;
        return java.util.stream.IntStream.range(0, 9).mapToObj(i -> menu.inputContainer().getItem(i))
                .filter(s -> !s.isEmpty()).map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
    }
}
