package com.solnetec.justeconomy.client;

import com.solnetec.justeconomy.menu.ChipExchangeMenu;
import com.solnetec.justeconomy.money.ChipColor;
import com.solnetec.justeconomy.money.MoneyMath;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;
import com.solnetec.justeconomy.registry.ModItems;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The Chip Exchange screen: a left input well, an arrow to a right output well, and a preview
 * of what the inserted chips or money will be exchanged into.
 */
public class ChipExchangeScreen extends MoneyMachineScreen<ChipExchangeMenu> {
    /**
     * WELL_TOP is the top of both wells, and INPUT_WIDTH and INPUT_HEIGHT size the input well.
     * ROW_STEP is the output row step and ICON_SIZE is the 16 px icon size.
     */
    private static final int WELL_TOP = 28, INPUT_WIDTH = 64, INPUT_HEIGHT = 62, ROW_STEP = 24, ICON_SIZE = 16;
    /** Panel-local origins of the two wells, and the output well's 3×3 grid (3-col). */
    private static final int INPUT_ORIGIN = 14, OUTPUT_ORIGIN = 182, ROW0 = 38, COLUMN_STEP = 28;
    private static final int BUTTON_W = 94, BUTTON_H = 20;

    private Button exchangeButton;

    public ChipExchangeScreen(ChipExchangeMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 276, 244, 144);
    }

    @Override
    protected void buildMachineWidgets() {
        exchangeButton = addStyledButton(tr("gui.justeconomy.exchange"),
                b -> Platform.get().sendToServer(new Payloads.Exchange()),
                leftPos + 91, topPos + 120, BUTTON_W, BUTTON_H);
    }

    @Override
    protected void setMainWidgetsVisible(boolean visible) {
        exchangeButton.visible = visible;
        // Active follows visibility here. stateChanged can switch it off again when a state
        // arrives.
        exchangeButton.active = visible;
    }

    @Override
    protected void stateChanged(Payloads.MachineState state) {
        // A null state means no state has arrived yet.
        exchangeButton.active = state != null; // only once the machine state has arrived
    }

    @Override
    protected void drawMachineLabels(GuiGraphicsExtractor g) {
        g.text(font, tr("gui.justeconomy.exchange_input"), 17, 20, MUTED, false);
        g.centeredText(font, "→", 138, 38, GOLD);
        g.text(font, tr("gui.justeconomy.exchange_output"), 184, 20, MUTED, false);

        long value = menu.displayedInsertedValue();
        // With nothing inserted, or nothing of value, neither the value line nor the preview is
        // drawn.
        if (value <= 0) return;
        g.text(font, tr("gui.justeconomy.exchange_value", fmt(value)), 17, 94, TEAL, false);
        drawPreview(g);
    }

    @Override
    protected void drawMachinePanels(GuiGraphicsExtractor g) {
        if (isConfigMode()) return;
        int x = leftPos, y = topPos;
        // main panel
        g.fill(x + 8, y + 14, x + 268, y + 108, 0xFF101A22);
        g.fill(x + 8, y + 14, x + 268, y + 15, 0xFF45A89F);
        g.fill(x + 8, y + 14, x + 9, y + 108, 0xFF354D55);
        g.fill(x + 10, y + 15, x + 266, y + 16, 0xFF283943);
        // input well
        g.fill(x + INPUT_ORIGIN, y + WELL_TOP, x + INPUT_ORIGIN + INPUT_WIDTH, y + WELL_TOP + INPUT_HEIGHT, 0xFF17232B);
        g.fill(x + INPUT_ORIGIN, y + WELL_TOP, x + INPUT_ORIGIN + INPUT_WIDTH, y + WELL_TOP + 1, GOLD);
        // arrow from the input well to the output well
        g.fill(x + 82, y + 40, x + 205, y + 42, 0xFF526D72);
        g.fill(x + 199, y + 36, x + 207, y + 42, GOLD);
        g.fill(x + 203, y + 35, x + 207, y + 43, GOLD);
        // output well
        g.fill(x + 178, y + WELL_TOP, x + 260, y + 99, 0xFF17232B);
        g.fill(x + 178, y + WELL_TOP, x + 260, y + WELL_TOP + 1, GOLD);
        // 3×3 output slot wells
        for (int i = 0; i < 9; i++) {
            // Three columns 28 px apart and rows 24 px apart, each with an 18 px frame around a 16
            // px icon. For example, cell 4 is column 1, row 1, at 210,62.
            int sx = x + OUTPUT_ORIGIN + (i % 3) * COLUMN_STEP, sy = y + ROW0 + (i / 3) * ROW_STEP;
            g.fill(sx - 1, sy - 1, sx + ICON_SIZE + 1, sy + ICON_SIZE + 1, 0xFF0B1218);
            g.fill(sx - 1, sy - 1, sx + ICON_SIZE + 1, sy, 0xFF455C62);
        }
    }

    /**
     * Draws what the inserted items exchange into: money becomes chips, chips become money.
     * Mixed input shows a notice instead. Each output stack is capped at 64 for display.
     */
    private void drawPreview(GuiGraphicsExtractor g) {
        boolean hasChips = false, hasMoney = false;
        for (int i = 0; i < menu.inputSlotCount(); i++) {
            ItemStack s = menu.inputContainer().getItem(i);
            hasChips |= ModItems.chipTypeOf(s) != null;
            hasMoney |= ModItems.moneyTypeOf(s) != null;
        }
        // Mixed input has no single direction to exchange in, so a notice replaces the preview.
        if (hasChips && hasMoney) {
            g.text(font, tr("message.justeconomy.exchange_mixed"), 17, 104, BAD, false);
            return;
        }

        try {
            long total = menu.displayedInsertedValue();
            ItemStack[] byType;
            if (hasMoney) {
                List<Long> rates = menu.displayedRates();
                // Here the rates are chip values, one per ChipColor, indexed by ordinal.
                if (rates.size() != ChipColor.values().length) return;
                long[] counts = MoneyMath.decompose(total, rates.stream().mapToLong(Long::longValue).toArray());
                // A total that cannot be broken down exactly shows no preview.
                if (counts == null) return;
                byType = new ItemStack[counts.length];
                for (ChipColor color : ChipColor.values())
                    byType[color.ordinal()] = new ItemStack(ModItems.CHIPS.get(color).get(),
                            (int) Math.min(64L, counts[color.ordinal()]));
            } else {
                // the inserted chips' value is paid out in money at the displayed money values
                long[] moneyValues = new long[MoneyType.values().length];
                // The money values come from the menu's displayed money values, not from the chip
                // rates.
                for (MoneyType type : MoneyType.values())
                    moneyValues[type.ordinal()] = menu.displayedMoneyValue(type);
                long[] counts = MoneyMath.decompose(total, moneyValues);
                if (counts == null) return;
                byType = new ItemStack[counts.length];
                for (MoneyType type : MoneyType.values())
                    byType[type.ordinal()] = new ItemStack(ModItems.MONEY.get(type).get(),
                            (int) Math.min(64L, counts[type.ordinal()]));
            }
            int index = 0; // last type first, filling the grid row by row
            for (int i = byType.length - 1; i >= 0; i--) {
                ItemStack out = byType[i];
                // A zero count gives an empty stack, which is skipped. At most nine cells are
                // filled.
                if (out != null && !out.isEmpty() && index < 9) {
                    int px = OUTPUT_ORIGIN + (index % 3) * COLUMN_STEP;
                    int py = ROW0 + 1 + (index / 3) * ROW_STEP;
                    g.item(out, px, py);
                    g.itemDecorations(font, out, px, py);
                    index++;
                }
            }
        } catch (RuntimeException ignored) { // any failure just skips the preview
        }
    }

    @Override
    protected Component rateLabel(int index) {
        // The index is a ChipColor ordinal.
        return tr("gui.justeconomy.chip_color." + ChipColor.values()[index].colorName());
    }

    @Override
    protected Component configTitle() {
        return tr("gui.justeconomy.config_chips");
    }
}
