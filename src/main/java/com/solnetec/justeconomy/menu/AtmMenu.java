/*
 * Runs the ATM on top of the shared money machine menu. It deposits the money and casino chips in
 * the input slot into a player's digital bank balance, and it pays a balance out as money items.
 * buildState sends the balance, a bank-link flag, the money values followed by the chip prices,
 * and the withdrawal limit. Each operation runs all of its checks first. It then changes the bank
 * and the items, logs the transaction, reports the result and resends the state.
 */
package com.solnetec.justeconomy.menu;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.bank.DigitalBank;
import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyMath;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.registry.ModBlocks;
import com.solnetec.justeconomy.registry.ModItems;
import com.solnetec.justeconomy.registry.ModMenus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;

public class AtmMenu extends MoneyMachineMenu {

    public static final int INPUT_X = 168;
    public static final int INPUT_Y = 72;
    public static final int INVENTORY_Y = 160;

    public AtmMenu(int id, Inventory inventory, BlockPos pos, boolean canEditRules) {
        super(ModMenus.ATM.get(), id, inventory, pos, 9, 3, INPUT_X, INPUT_Y, INVENTORY_Y, canEditRules);
    }

    public AtmMenu(int id, Inventory inventory, BlockPos pos) {
        this(id, inventory, pos, false);
    }

    /**
     * Reads the position before the rule-edit flag, so the sender must write them in that same
     * order.
     */
    public AtmMenu(int id, Inventory inventory, FriendlyByteBuf data) {
        this(id, inventory, data.readBlockPos(), data.readBoolean());
    }

    @Override
    protected Block machineBlock() {
        return ModBlocks.ATM.get();
    }

    @Override
    protected String machineName() {
        return "ATM";
    }

    @Override
    protected boolean canInput(ItemStack stack) {
        // Chips are accepted because deposits value them at their chip prices.
        return super.canInput(stack) || ModItems.chipTypeOf(stack) != null;
    }

    @Override
    protected int chipValuesOffset() {
        // In the list from buildState, chip prices come after all money values, so they start at
        // index MoneyType count.
        return MoneyType.values().length;
    }

    @Override
    public int rateCount() {
        // Only the money values are counted as rates here, which matches applyRates writing money
        // values only.
        return MoneyType.values().length;
    }

    @Override
    protected void applyRates(MinecraftServer server, long[] values) {
        EconomyRates.get(server).setMoneyValues(values);
    }

    @Override
    protected Payloads.MachineState buildState(ServerPlayer player) {
        DigitalBank bank = JustEconomy.bank();
        boolean linked = bank.isAvailable();
        long balance = 0;
        if (linked) {
            // Any failure while reading the balance, including a class-loading LinkageError, still
            // produces a state, with balance 0 and linked false.
            try {
                balance = bank.getBalance(player.level().getServer(), player.getUUID());
            } catch (Exception | LinkageError e) {
                JustEconomy.LOGGER.error("No se pudo leer el saldo de {}", player.getUUID(), e);
                linked = false;
            }
        }
        EconomyRates rates = EconomyRates.get(player.level().getServer());
        // A fresh ArrayList lets the chip prices be appended. For example, with n money types,
        // indexes 0..n-1 hold money values and the chip prices start at n.
        List<Long> values = new ArrayList<>(MoneyMath.toList(rates.moneyValues()));
        values.addAll(MoneyMath.toList(rates.chipPrices()));
        return new Payloads.MachineState(balance, linked, isOp(player), values,
                JustEconomyConfig.maxWithdraw());
    }

    /** Moneda del ATM -> balance. Acepta dinero Y las fichas de casino (se valoran con sus precios). */
    public void depositAll(ServerPlayer player) {
        DigitalBank bank = JustEconomy.bank();
        if (!bank.isAvailable()) {
            fail(player, "no_bank");
            return;
        }

        // Counts are taken before anything changes, so the logged and removed amounts are the ones
        // that were valued.
        long[] counts = countInput();
        long[] chipCounts = countInputChips();
        long total;
        try {
            total = inputTotal(player.level().getServer());
            // The sum is thrown away. addExact only throws if the new balance would overflow a
            // long, and that rejects the deposit before the bank changes.
            Math.addExact(bank.getBalance(player.level().getServer(), player.getUUID()), total);
        } catch (ArithmeticException tooLarge) {
            fail(player, "too_large");
            return;
        }
        // This runs after the overflow check, so an empty slot or an input worth nothing reports
        // deposit_empty.
        if (total <= 0) {
            fail(player, "deposit_empty");
            return;
        }

        // The bank is credited before the input items are removed and cleared.
        bank.addBalance(player.level().getServer(), player.getUUID(), total);
        removeFromInput(counts);
        clearMoneyInput();
        // Chips are logged separately as raw per-color counts.
        logTx(player, "deposito", total + " (" + describe(counts) + "; fichas " + Arrays.toString(chipCounts) + ")");
        ok(player, "deposit_ok", Long.toString(total));
        sendState(player);
    }

    /** Balance -> moneda en el inventario del jugador. */
    public void withdraw(ServerPlayer player, long amount) {
        DigitalBank bank = JustEconomy.bank();
        if (!bank.isAvailable()) {
            fail(player, "no_bank");
            return;
        }
        if (amount <= 0) {
            fail(player, "invalid_amount");
            return;
        }
        // With the default limit, a request for 150000 fails as over_limit and reports 100000.
        long max = JustEconomyConfig.maxWithdraw();
        if (amount > max) {
            fail(player, "over_limit", Long.toString(max));
            return;
        }
        if (amount > bank.getBalance(player.level().getServer(), player.getUUID())) {
            fail(player, "insufficient_funds");
            return;
        }
        long[] values = EconomyRates.get(player.level().getServer()).moneyValues();
        // A null result means the amount cannot be built exactly from the current money values, so
        // nothing is paid out.
        long[] needed = MoneyMath.decompose(amount, values);
        if (needed == null) {
            fail(player, "inexact");
            return;
        }
        List<Output> outputs = new ArrayList<>();
        addMoneyOutputs(outputs, needed);
        // Delivery is planned before the debit, so a full inventory rejects the withdrawal with
        // the balance untouched.
        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }
        // The debit can still fail after the balance check above, so items are only delivered once
        // removeBalance returns true.
        if (!bank.removeBalance(player.level().getServer(), player.getUUID(), amount)) {
            fail(player, "insufficient_funds");
            return;
        }
        commitDelivery(player, plan);
        logTx(player, "retiro", amount + " (" + describe(needed) + ")");
        ok(player, "withdraw_ok", Long.toString(amount));
        sendState(player);
    }
}
