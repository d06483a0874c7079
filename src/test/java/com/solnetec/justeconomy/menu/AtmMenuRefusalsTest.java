/*
 * Drives the ATM screen into each refusal and checks the message it shows. It also checks that a
 * refused deposit leaves the item in its slot and a refused withdrawal leaves the balance
 * unchanged.
 */
package com.solnetec.justeconomy.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.money.EconomyRates;

import org.junit.jupiter.api.Test;

/** Negativas del ATM, vistas en su pantalla. */
class AtmMenuRefusalsTest {

    @Test
    void depositRefusesEmptySlotsAndABalanceThatWouldOverflow() throws Exception {
        Play p = new Play("fabric");
        p.use("atm");
        p.click("Deposit");
        p.shows("Insert money or chips to deposit.");
        // With a balance of Long.MAX_VALUE − 5, adding a 10 banknote would pass the long range, so
        // the deposit is refused and the banknote stays in input slot 0.
        JustEconomy.bank().addBalance(p.server, p.player.getUUID(), Long.MAX_VALUE - 5);
        p.insert(Play.stack("banknote_10", 1));
        p.click("Deposit");
        p.shows("The amount is too large.");
        assertEquals(1, ((AtmMenu) p.player.containerMenu).inputContainer().getItem(0).getCount());
    }

    @Test
    void withdrawRefusesBadAmountsLimitsMissingFundsInexactSumsAndAFullInventory() throws Exception {
        Play p = new Play("fabric");
        p.use("atm");
        // The first Withdraw runs with an empty box, which is refused as an invalid amount just as
        // 0 is.
        p.click("Withdraw");
        p.click("Withdraw");
        p.shows("Invalid amount.");
        p.type(0, "0");
        p.click("Withdraw");
        p.shows("Invalid amount.");
        p.type(0, "100001");
        p.click("Withdraw");
        p.shows("Over the limit per operation: 100000.");
        p.type(0, "10");
        p.click("Withdraw");
        p.shows("Insufficient funds.");

        JustEconomy.bank().addBalance(p.server, p.player.getUUID(), 100);
        // With the smallest money value set to 2, an amount of 1 has no exact payout; 100 exists
        // as a value, so the later refusal comes only from the full inventory.
        EconomyRates.get(p.server).setMoneyValues(new long[] {2, 5, 5, 10, 20, 25, 50, 100, 500});
        p.type(0, "1");
        p.click("Withdraw");
        p.shows("Cannot be paid out exactly at these values.");
        p.fillInventory();
        p.type(0, "100");
        p.click("Withdraw");
        p.shows("Not enough room for the result.");
        assertEquals(100, JustEconomy.bank().getBalance(p.server, p.player.getUUID()));
    }
}
