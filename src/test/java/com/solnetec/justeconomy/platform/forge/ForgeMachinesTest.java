/*
 * Runs the money machines on Forge, where the same payloads travel over the Forge channel.
 * Operator status and the creative ATM key decide whether the settings page opens, and saved money
 * values spread to machines that other players have open. The input slots refuse non-money items,
 * requests for a machine that is gone or of the wrong kind do nothing, and a bank that throws
 * leaves an internal-error message. Each test builds its own Play.
 */
package com.solnetec.justeconomy.platform.forge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.Play;
import com.solnetec.justeconomy.bank.DigitalBank;
import com.solnetec.justeconomy.menu.MoneyMachineMenu;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import host.Host;

import java.lang.reflect.Field;
import java.util.UUID;

import net.minecraft.client.gui.components.EditBox;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;

/** Llave creativa, ajustes, reglas de las casillas y deposito a traves del SimpleChannel de Forge. */
class ForgeMachinesTest {

    @Test
    void creativeKeyOpensTheSettingsPageForAnOperatorOnly() throws Exception {
        // The player is made an operator and holds the creative key in hotbar slot 0 before using
        // the ATM. That opens the settings page with nine visible value boxes.
        Play op = new Play("forge");
        op.server.getPlayerList().op(op.player.nameAndId());
        op.player.getInventory().setItem(0, Play.stack("creative_atm_key", 1));
        op.use("atm");
        assertTrue(op.text().contains("ATM Settings: Money Values Value in $ of each one"), op.text());
        assertEquals(9, op.screen().widgets().stream().filter(w -> w instanceof EditBox && w.visible).count());

        // A second player without operator status holds the same key. The menu still records that
        // the settings were requested, but the screen stays on the normal chip exchange page with
        // no boxes.
        Play guest = new Play("forge");
        guest.player.getInventory().setItem(0, Play.stack("creative_atm_key", 1));
        guest.use("chip_exchange");
        assertTrue(((MoneyMachineMenu) guest.player.containerMenu).configRequested());
        assertTrue(guest.text().contains("Chip Exchange Inventory Insert chips or money"), guest.text());
        assertEquals(0, guest.screen().widgets().stream().filter(w -> w instanceof EditBox && w.visible).count());
    }

    @Test
    void savedRatesApplyAndReachEveryOpenMachine() throws Exception {
        Play p = new Play("forge");
        p.server.getPlayerList().op(p.player.nameAndId());
        // Alex joins with no client of his own and opens a chip exchange at 5, 64, 5, so the test
        // can read what the server sent him from unsent.
        ServerPlayer other = Host.join(p.server, "Alex", false);
        BlockPos exchange = new BlockPos(5, 64, 5);
        p.server.overworld().setBlockAndUpdate(exchange, block("chip_exchange"));
        other.useBlock(exchange);

        p.player.getInventory().setItem(0, Play.stack("creative_atm_key", 1));
        p.use("atm");
        p.text();
        // Box 0 gets 2, and Save stores it as the first money value.
        p.type(0, "2");
        p.click("Save");
        assertTrue(p.text().contains("Values saved."), p.text());
        assertEquals(2, EconomyRates.get(p.server).moneyValues()[0]);
        // The last MachineState sent to Alex after the save must carry the new value, at index 5
        // of its values list.
        Payloads.MachineState last = (Payloads.MachineState) other.unsent.stream()
                .filter(m -> m instanceof Payloads.MachineState).reduce((a, b) -> b).orElseThrow();
        assertEquals(2L, last.values().get(5));
    }

    @Test
    void slotsTakeOnlyMoneyAndStalePacketsAreIgnored() throws Exception {
        Play p = new Play("forge");
        BlockPos pos = p.use("atm");
        // The creative key is refused by the input slots and stays in the inventory. Three gold
        // coins are then inserted and shift-clicked from slot 0 back out.
        p.insert(Play.stack("creative_atm_key", 1));
        assertEquals(1, p.count("creative_atm_key"));
        p.insert(Play.stack("coin_gold", 3));
        MoneyMachineMenu menu = (MoneyMachineMenu) p.player.containerMenu;
        menu.quickMoveStack(p.player, 0);
        assertEquals(3, p.count("coin_gold"));

        p.insert(Play.stack("coin_gold", 3));
        // The ATM block is removed before Deposit, so the server must ignore the request: no
        // message appears and the balance stays at 0.
        p.server.overworld().setBlockAndUpdate(pos, BlockState.AIR);
        p.click("Deposit");
        assertFalse(p.text().contains("Deposited"), p.text());
        assertEquals(0, JustEconomy.bank().getBalance(p.server, p.player.getUUID()));

        p.use("chip_exchange");
        // DepositAll sent while a chip exchange is open must also do nothing, so no dollar amount
        // appears.
        Platform.get().sendToServer(new Payloads.DepositAll());
        assertFalse(p.text().contains("$"), p.text());
    }

    @Test
    void aFailureInsideAHandlerAnswersInternalError() throws Exception {
        Play p = new Play("forge");
        p.use("atm");
        p.insert(Play.stack("banknote_10", 1));
        // The static bank field of JustEconomy is swapped by reflection for a bank whose balance
        // read throws.
        Field bank = JustEconomy.class.getDeclaredField("bank");
        bank.setAccessible(true);
        Object real = bank.get(null);
        bank.set(null, new DigitalBank() {
            public boolean isAvailable() { return true; }
            public long getBalance(MinecraftServer server, UUID player) { throw new IllegalStateException("banco caido"); }
            public void addBalance(MinecraftServer server, UUID player, long amount) {}
            public boolean removeBalance(MinecraftServer server, UUID player, long amount) { return false; }
        });
        // The finally block puts the real bank back even if the click throws, so later tests in
        // the same JVM see the real bank.
        try {
            p.click("Deposit");
        } finally {
            bank.set(null, real);
        }
        assertTrue(p.text().contains("Internal error: nothing was done."), p.text());
    }

    @Test
    void depositTravelsThroughTheForgeChannel() throws Exception {
        Play p = new Play("forge");
        p.use("atm");
        p.insert(Play.stack("chip_purple", 2));
        p.click("Deposit");
        // Two purple chips deposit $1000, so each is worth $500.
        assertTrue(p.text().contains("Deposited $1000."), p.text());
        assertEquals(1000, JustEconomy.bank().getBalance(p.server, p.player.getUUID()));
    }

    /**
     * Looks up a block of this mod by path and returns its default state.
     */
    private static BlockState block(String id) {
        return BuiltInRegistries.BLOCK.getValue(JustEconomy.id(id)).defaultBlockState();
    }
}
