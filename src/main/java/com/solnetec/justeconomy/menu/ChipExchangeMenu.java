/*
 * Runs the chip exchange machine, which has no bank link and works only on the items in its input
 * slot. buyChips turns input money into chips of one chosen color and returns the overpayment as
 * change. exchange converts the whole input to chips or to money, depending on which of the two it
 * holds. Its value list puts the chip prices first and the money values after them, the reverse of
 * the ATM. The offsets and applyRates follow that order, so editing rates here changes the chip
 * prices.
 */
package com.solnetec.justeconomy.menu;

import com.solnetec.justeconomy.config.JustEconomyConfig;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.EconomyRates;
import com.solnetec.justeconomy.money.MoneyMath;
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

public class ChipExchangeMenu extends MoneyMachineMenu {

    public static final int INPUT_X = 19;
    public static final int INPUT_Y = 32;
    public static final int INVENTORY_Y = 166;

    public ChipExchangeMenu(int id, Inventory inventory, BlockPos pos, boolean canEditRules) {
        super(ModMenus.CHIP_EXCHANGE.get(), id, inventory, pos, 9, 3, INPUT_X, INPUT_Y, INVENTORY_Y, canEditRules);
    }

    public ChipExchangeMenu(int id, Inventory inventory, BlockPos pos) {
        this(id, inventory, pos, false);
    }

    public ChipExchangeMenu(int id, Inventory inventory, FriendlyByteBuf data) {
        this(id, inventory, data.readBlockPos(), data.readBoolean());
    }

    @Override
    protected Block machineBlock() {
        return ModBlocks.CHIP_EXCHANGE.get();
    }

    @Override
    protected String machineName() {
        return "CAMBIO_FICHAS";
    }

    @Override
    protected boolean canInput(ItemStack stack) {
        return super.canInput(stack) || ModItems.chipTypeOf(stack) != null;
    }

    @Override
    protected int chipValuesOffset() {
        // Chip prices lead the list built in buildState, so they start at index 0.
        return 0;
    }

    @Override
    public int rateCount() {
        return ChipColor.values().length;
    }

    @Override
    protected int moneyValuesOffset() {
        // Money values follow the chip prices, so they start at the ChipColor count.
        return ChipColor.values().length;
    }

    @Override
    protected void applyRates(MinecraftServer server, long[] values) {
        EconomyRates.get(server).setChipPrices(values);
    }

    @Override
    protected Payloads.MachineState buildState(ServerPlayer player) {
        EconomyRates rates = EconomyRates.get(player.level().getServer());
        List<Long> values = new ArrayList<>(MoneyMath.toList(rates.chipPrices()));
        values.addAll(MoneyMath.toList(rates.moneyValues()));
        // Balance 0 and linked false because this machine never reads the bank; the limit sent is
        // the chip purchase maximum.
        return new Payloads.MachineState(0, false, isOp(player), values,
                JustEconomyConfig.maxChips());
    }

    /** Dinero de la ranura -> fichas, al precio de cada color. */
    public void buyChips(ServerPlayer player, int colorIndex, int amount) {
        ChipColor[] colors = ChipColor.values();
        // An out-of-range color index is reported as invalid_amount, the same key as a
        // non-positive amount.
        if (colorIndex < 0 || colorIndex >= colors.length) {
            fail(player, "invalid_amount");
            return;
        }
        if (amount <= 0) {
            fail(player, "invalid_amount");
            return;
        }
        int max = JustEconomyConfig.maxChips();
        if (amount > max) {
            fail(player, "over_limit", Integer.toString(max));
            return;
        }
        ChipColor chosen = colors[colorIndex];
        EconomyRates rates = EconomyRates.get(player.level().getServer());
        long[] values = rates.moneyValues();
        long[] available = countInput();
        long cost, paid;
        long[] spent, change;
        try {
            // multiplyExact rejects an overflowing cost as too_large. For example, a price of 25
            // and 4 chips gives a cost of 100.
            cost = Math.multiplyExact(rates.chipPrices()[colorIndex], amount);
            // A quick rejection when all input money together is worth less than the cost;
            // consumeForCost may still fail to pick coins and return null.
            if (MoneyMath.total(values, available) < cost) {
                fail(player, "buy_insufficient", Long.toString(cost));
                return;
            }
            spent = MoneyMath.consumeForCost(cost, values, available);
            if (spent == null) {
                fail(player, "buy_insufficient", Long.toString(cost));
                return;
            }
            // paid can exceed cost when the chosen coins overshoot. In the example, coins worth
            // 120 leave 20 of change, which must decompose exactly into money values or the
            // purchase fails with no_change.
            paid = MoneyMath.total(values, spent);
            change = MoneyMath.decompose(paid - cost, values);
        } catch (ArithmeticException tooLarge) {
            fail(player, "too_large");
            return;
        }
        if (change == null) {
            fail(player, "no_change");
            return;
        }
        List<Output> outputs = new ArrayList<>();
        outputs.add(new Output(ModItems.CHIPS.get(chosen).get(), amount));
        addMoneyOutputs(outputs, change);
        // The plan holds the chips plus the change, and it is made before the spent coins are
        // removed, so a full inventory leaves the input as it was.
        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }
        removeFromInput(spent);
        commitDelivery(player, plan);
        logTx(player, "compra de fichas",
                amount + " x " + chosen.id() + " por " + cost + " (consumido: " + describe(spent)
                        + "; cambio: " + describe(change) + ")");
        ok(player, "buy_ok", Integer.toString(amount), Long.toString(cost));
        sendState(player);
    }

    /** Intercambio automatico: fichas -> dinero, o dinero -> fichas, segun lo que haya en la ranura. */
    public void exchange(ServerPlayer player) {
        EconomyRates rates = EconomyRates.get(player.level().getServer());
        long[] money = countInput();
        long[] chips = countInputChips();
        // Money and chips are each summed as raw item counts, so any item of one kind marks that
        // direction.
        boolean hasMoney = MoneyMath.sum(money) > 0;
        boolean hasChips = MoneyMath.sum(chips) > 0;
        if (!hasMoney && !hasChips) {
            fail(player, "exchange_empty");
            return;
        }
        // Mixed input is refused so that the exchange has a single direction.
        if (hasMoney && hasChips) {
            fail(player, "exchange_mixed");
            return;
        }

        List<Output> outputs = new ArrayList<>();
        long total;
        String direction;
        try {
            if (hasChips) {
                // Chips are valued at their chip prices and paid out in money values; null means
                // the total cannot be built exactly.
                total = MoneyMath.total(rates.chipPrices(), chips);
                long[] out = MoneyMath.decompose(total, rates.moneyValues());
                if (out == null) {
                    fail(player, "exchange_inexact");
                    return;
                }
                addMoneyOutputs(outputs, out);
                direction = "fichas a dinero";
            } else {
                total = MoneyMath.total(rates.moneyValues(), money);
                // Money is valued at money values and paid out as chips. out is indexed by chip
                // color ordinal, and colors with a zero count are skipped.
                long[] out = MoneyMath.decompose(total, rates.chipPrices());
                if (out == null) {
                    fail(player, "exchange_inexact");
                    return;
                }
                for (ChipColor color : ChipColor.values()) {
                    if (out[color.ordinal()] > 0) {
                        outputs.add(new Output(ModItems.CHIPS.get(color).get(), out[color.ordinal()]));
                    }
                }
                direction = "dinero a fichas";
            }
        } catch (ArithmeticException tooLarge) {
            fail(player, "too_large");
            return;
        }

        ItemStack[] plan = planDelivery(player, outputs);
        if (plan == null) {
            fail(player, "inventory_full");
            return;
        }
        // The description is built before the input is cleared, because clearing would lose these
        // counts.
        String before = hasChips ? Arrays.toString(chips) : describe(money);
        // The input is cleared only after a delivery plan exists, so a full inventory leaves the
        // slot untouched.
        clearMoneyInput();
        commitDelivery(player, plan);
        logTx(player, "cambio " + direction, total + " (" + before + ")");
        ok(player, "exchange_ok");
        sendState(player);
    }
}
