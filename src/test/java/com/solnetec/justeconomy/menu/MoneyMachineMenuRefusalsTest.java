/*
 * Refusals shared by the ATM and chip exchange, run on the forge loader: consolidating with
 * nothing inserted, with an inexact result or with too many result stacks, and rate updates from a
 * non-operator, with a blank or zero box, or with the wrong number of values.
 */
package com.solnetec.justeconomy.menu;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Negativas comunes a las dos maquinas: juntar y cambiar equivalencias. */
class MoneyMachineMenuRefusalsTest {

    @Test
    void consolidateRefusesEmptySlotsInexactSumsAndTooManyStacks() throws Exception {
        Play p = new Play("forge");
        p.use("atm");
        p.click("Consolidate");
        p.shows("Insert money or chips to consolidate.");
        EconomyRates.get(p.server).setMoneyValues(new long[] {2, 5, 5, 10, 20, 25, 50, 100, 500});
        p.insert(Play.stack("chip_white", 1));
        p.click("Consolidate");
        p.shows("Cannot be paid out exactly at these values.");
        // With every money value set to 1, the purple chips plus the white chip still in the slots
        // must be paid out as single-value items, which needs more stacks than fit.
        EconomyRates.get(p.server).setMoneyValues(new long[] {1, 1, 1, 1, 1, 1, 1, 1, 1});
        p.insert(Play.stack("chip_purple", 2));
        p.click("Consolidate");
        p.shows("Not enough room for the result.");
    }

    @Test
    void rateChangesRefuseNonOperatorsEmptyBoxesWrongCountsAndOutOfRangeValues() throws Exception {
        Play p = new Play("forge");
        p.use("atm");
        long[] before = EconomyRates.get(p.server).moneyValues();
        // Sent before the player is made operator, so the update is refused whatever the values
        // are.
        Platform.get().sendToServer(new Payloads.UpdateRates(Collections.nCopies(MoneyType.values().length, 1L)));
        p.shows("Only operators can change the values.");

        p.server.getPlayerList().op(p.player.nameAndId());
        // With the creative key in hand, use goes through the key and opens the machine in edit
        // mode, where the rate boxes and Save are shown.
        p.player.getInventory().setItem(0, Play.stack("creative_atm_key", 1));
        p.use("atm");
        p.text();
        p.type(0, "");
        p.click("Save");
        p.shows("Invalid values (whole numbers, 1 to 1000000000).");
        p.type(0, "0");
        p.click("Save");
        p.shows("Invalid values");
        // Two values instead of one per MoneyType are refused too, and comparing with before shows
        // that none of the attempts changed the rates.
        Platform.get().sendToServer(new Payloads.UpdateRates(List.of(1L, 2L)));
        p.shows("Invalid values");
        assertArrayEquals(before, EconomyRates.get(p.server).moneyValues());
    }
}
