/*
 * Drives the chip exchange, on the neoforge loader, into each refusal, both through its Exchange
 * button and through BuyChips payloads sent straight to the server. A fresh Play, and so a fresh
 * world, is used wherever a case needs clean rates or slots.
 */
package com.solnetec.justeconomy.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import org.junit.jupiter.api.Test;

/** Negativas del cambio de fichas y de la compra de fichas. */
class ChipExchangeMenuRefusalsTest {

    @Test
    void exchangeRefusesEmptyMixedInexactAndNoRoom() throws Exception {
        Play p = new Play("neoforge");
        p.use("chip_exchange");
        p.click("Exchange");
        p.shows("Insert chips or money to exchange.");
        p.insert(Play.stack("coin_silver", 1));
        p.insert(Play.stack("chip_white", 1));
        p.click("Exchange");
        p.shows("Insert only chips or only money.");
        // The mixed exchange is refused without using up the chip inserted into menu slot 1.
        assertEquals(1, p.player.containerMenu.getSlot(1).getItem().getCount());

        p = new Play("neoforge");
        p.use("chip_exchange");
        // With the smallest chip priced 2, one silver coin cannot be matched exactly.
        EconomyRates.get(p.server).setChipPrices(new long[] {2, 5, 25, 100, 500});
        p.insert(Play.stack("coin_silver", 1));
        p.click("Exchange");
        p.shows("Cannot be exchanged exactly.");

        p = new Play("neoforge");
        p.use("chip_exchange");
        p.insert(Play.stack("chip_white", 1));
        p.fillInventory();
        p.click("Exchange");
        p.shows("Not enough room for the result.");
    }

    @Test
    void buyRefusesBadRequestsLimitsMissingMoneyNoChangeAndNoRoom() throws Exception {
        Play p = new Play("neoforge");
        p.use("chip_exchange");
        // Color 9 and amount 0 are both rejected as invalid; 501 chips passes the limit of 500 per
        // operation.
        buy(p, 9, 1, "Invalid amount.");
        buy(p, 0, 0, "Invalid amount.");
        buy(p, 0, 501, "Over the limit per operation: 500.");
        p.insert(Play.stack("coin_silver", 1));
        // One silver coin is too little for one red chip priced 5.
        buy(p, ChipColor.RED.ordinal(), 1, "Not enough money: the chips cost $5.");

        p = new Play("neoforge");
        p.use("chip_exchange");
        EconomyRates.get(p.server).setMoneyValues(new long[] {3, 5, 5, 10, 20, 25, 50, 100, 500});
        p.insert(Play.stack("banknote_10", 1));
        // With the smallest money value raised to 3, the change owed from a 10 banknote for one
        // white chip cannot be made exactly.
        buy(p, ChipColor.WHITE.ordinal(), 1, "Exact change cannot be given.");
        p.fillInventory();
        buy(p, ChipColor.RED.ordinal(), 1, "Not enough room for the result.");
        // The banknote stays in menu slot 0 after the refused purchase.
        assertEquals(1, p.player.containerMenu.getSlot(0).getItem().getCount());
    }

    private static void buy(Play p, int color, int amount, String message) {
        Platform.get().sendToServer(new Payloads.BuyChips(color, amount));
        p.shows(message);
    }
}
