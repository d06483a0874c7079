/*
 * Client screen for the ATM machine, with a tab strip that switches between a deposit page and a
 * withdraw page. Picking a tab flips which widgets are visible and tells the menu whether its
 * input slots are in use. Deposit, consolidate and withdraw requests go to the server as payloads.
 * Each new machine state from the server turns deposit and withdraw on or off by whether the bank
 * is available. Each frame draws the balance and, on the withdraw page, a live preview of how the
 * typed amount breaks into money items.
 */
package com.solnetec.justeconomy.client;

import com.solnetec.justeconomy.menu.AtmMenu;
import com.solnetec.justeconomy.money.MoneyMath;
import com.solnetec.justeconomy.money.MoneyType;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;
import com.solnetec.justeconomy.registry.ModItems;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * The ATM's two-page screen: a tab strip on top, one section of function widgets below.
 * DEPOSIT shows the deposit and consolidate buttons; WITHDRAW shows an amount box, an exact
 * breakdown preview and Withdraw.
 */
public class AtmScreen extends MoneyMachineScreen<AtmMenu> {

    private enum Page { DEPOSIT, WITHDRAW }

    /**
     * Starts on the deposit page, which matches the input slots being in use when the screen
     * opens.
     */
    private Page page = Page.DEPOSIT;

    // tab strip
    private Button depositTab, withdrawTab;
    // deposit page
    private Button depositButton, consolidateButton;
    // withdraw page
    private Button withdrawButton;
    private EditBox withdrawBox;

    public AtmScreen(AtmMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title, 246, 238, 137);
    }

    @Override
    protected void buildMachineWidgets() {
        // The two tabs only change the page locally; the deposit and consolidate buttons send
        // empty payloads, so the server acts on what is in the menu.
        depositTab = addStyledButton(tr("gui.justeconomy.deposit"), b -> select(Page.DEPOSIT),
                leftPos + 8, topPos + 43, 100, 19);
        withdrawTab = addStyledButton(tr("gui.justeconomy.withdraw"), b -> select(Page.WITHDRAW),
                leftPos + 114, topPos + 43, 100, 19);
        depositButton = addStyledButton(tr("gui.justeconomy.deposit"),
                b -> Platform.get().sendToServer(new Payloads.DepositAll()),
                leftPos + 15, topPos + 92, 120, 19);
        consolidateButton = addStyledButton(tr("gui.justeconomy.consolidate"),
                b -> Platform.get().sendToServer(new Payloads.Consolidate()),
                leftPos + 15, topPos + 114, 120, 19);
        withdrawBox = addBox(leftPos + 12, topPos + 83, 88, 18);
        withdrawBox.setHint(tr("gui.justeconomy.amount"));
        withdrawButton = addStyledButton(tr("gui.justeconomy.withdraw"),
                b -> withdraw(), leftPos + 12, topPos + 107, 88, 19);
        // Applies the starting page's visibility, since every widget is built visible regardless
        // of page.
        updatePageWidgets();
    }

    private void select(Page newPage) {
        page = newPage;
        // Keeps the menu's input slots in step with the page, the same rule mainInputsActive
        // reports.
        menu.setInputsActive(page == Page.DEPOSIT);
        updatePageWidgets();
    }

    private void updatePageWidgets() {
        // Returns early when called before buildMachineWidgets has created the widgets.
        if (depositTab == null) return; // widgets not built yet
        // The tab for the current page is disabled, so only the other tab can be clicked.
        depositTab.active = page != Page.DEPOSIT;   // tab of the page you're NOT on
        withdrawTab.active = page != Page.WITHDRAW;
        boolean deposit = page == Page.DEPOSIT;
        depositButton.visible = deposit;
        consolidateButton.visible = deposit;
        withdrawBox.visible = !deposit;
        withdrawButton.visible = !deposit;
        // Drops focus when the withdraw box is hidden, so it no longer takes typed keys.
        if (deposit) withdrawBox.setFocused(false);
    }

    /**
     * Any text Long.parseLong accepts is sent unchanged; empty text, non-digits or a value beyond
     * the long range shows the invalid-amount message instead.
     */
    private void withdraw() {
        try {
            Platform.get().sendToServer(new Payloads.Withdraw(Long.parseLong(withdrawBox.getValue())));
        } catch (NumberFormatException ex) {
            showResult(false, tr("message.justeconomy.invalid_amount"));
        }
    }

    @Override
    protected void setMainWidgetsVisible(boolean visible) {
        depositTab.visible = visible;
        withdrawTab.visible = visible;
        // Hiding clears every page widget, while showing goes through updatePageWidgets so the
        // other page's widgets stay hidden.
        if (!visible) {
            depositButton.visible = false;
            consolidateButton.visible = false;
            withdrawButton.visible = false;
            withdrawBox.visible = false;
            withdrawBox.setFocused(false);
        } else {
            updatePageWidgets(); // restore the page's own visibility
        }
    }

    @Override
    protected boolean mainInputsActive() {
        return page == Page.DEPOSIT; // input slots are only used on the deposit page
    }

    @Override
    protected void stateChanged(Payloads.MachineState state) {
        // A missing state counts like an unavailable bank: deposit, withdraw and typing in the
        // amount box are all blocked. Consolidate and the tabs stay usable.
        boolean ok = state != null && state.bankAvailable();
        depositButton.active = ok;
        withdrawButton.active = ok;
        withdrawBox.setEditable(ok);
    }

    @Override
    protected void drawMachineLabels(GuiGraphicsExtractor g) {
        var state = menu.clientState();
        String name = Minecraft.getInstance().player.getScoreboardName();
        Component nameText = tr("gui.justeconomy.player_name", name);
        // Right-aligned: the text ends 14 px inside the right edge, whatever its width.
        g.text(font, nameText, imageWidth - font.width(nameText) - 14, 13, TEXT, false);
        if (state != null) {
            Component bal = state.bankAvailable()
                    ? tr("gui.justeconomy.balance", fmt(state.balance()))
                    : tr("gui.justeconomy.bank_unavailable");
            g.text(font, bal, imageWidth - font.width(bal) - 14, 25,
                    state.bankAvailable() ? TEAL : BAD, false);
        }
        if (page == Page.DEPOSIT) {
            g.text(font, tr("gui.justeconomy.deposit_prompt"), 15, 67, MUTED, false);
            g.text(font, tr("gui.justeconomy.inserted", fmt(menu.displayedInsertedValue())),
                    15, 80, TEAL, false);
        } else {
            g.text(font, tr("gui.justeconomy.withdraw_prompt"), 15, 68, MUTED, false);
            g.text(font, tr("gui.justeconomy.preview"), 116, 68, MUTED, false);
            drawWithdrawalPreview(g, state);
            if (state != null) { // below the widget boxes
                g.text(font, tr("gui.justeconomy.withdraw_max", fmt(state.limit())),
                        15, 130, MUTED, false);
            }
        }
    }

    @Override
    protected void drawMachinePanels(GuiGraphicsExtractor g) {
        // Config mode draws its own layout, so none of these panels appear.
        if (isConfigMode()) return; // no panels in config mode
        int sx = leftPos, sy = topPos;

        // header plate behind the player name and balance
        g.fill(sx + 122, sy + 7, sx + 237, sy + 33, 0xFF0B1921);
        g.fill(sx + 122, sy + 7, sx + 123, sy + 33, GOLD);
        g.fill(sx + 124, sy + 8, sx + 236, sy + 9, 0xFF28515A);

        // one task panel holding the current page
        g.fill(sx + 8, sy + 64, sx + 238, sy + 147, 0xFF101A22);
        g.fill(sx + 8, sy + 64, sx + 238, sy + 65, 0xFF45A89F);
        g.fill(sx + 8, sy + 64, sx + 9, sy + 147, 0xFF354D55);
        g.fill(sx + 10, sy + 65, sx + 236, sy + 66, 0xFF283943);

        if (page == Page.DEPOSIT) {
            // 3×3 deposit well inside the panel
            int gx = sx + AtmMenu.INPUT_X - 5, gy = sy + AtmMenu.INPUT_Y - 5;
            g.fill(gx, gy, gx + 64, gy + 64, 0xFF0A1116);
            g.fill(gx + 2, gy + 2, gx + 62, gy + 3, 0xFF3D7D7A);
            g.fill(gx + 2, gy + 61, gx + 62, gy + 62, 0xFF263C43);
        } else {
            // 3×3 preview wells sit inside the panel, under their label at x 116
            for (int i = 0; i < 9; i++) {
                // Same grid as drawWithdrawalPreview: three 40 px columns and 22 px rows; i = 4
                // gives the middle well at sx + 154, sy + 104. Each well is 20 px, 2 px around a
                // 16 px icon.
                int ix = sx + 114 + (i % 3) * 40, iy = sy + 82 + (i / 3) * 22;
                g.fill(ix - 2, iy - 2, ix + 18, iy + 18, 0xFF111B22);
                g.fill(ix - 2, iy - 2, ix + 18, iy - 1, 0xFF526D72);
            }
        }
    }

    /** Live exact breakdown icons for the withdraw amount, drawn on the panel's preview wells. */
    private void drawWithdrawalPreview(GuiGraphicsExtractor g, Payloads.MachineState state) {
        if (state == null || withdrawBox.getValue().isBlank()) return;
        try {
            long amount = Long.parseLong(withdrawBox.getValue());
            List<Long> rates = menu.displayedRates();
            // Requires a positive amount and one rate per money type, since decompose's counts are
            // read by MoneyType ordinal.
            if (amount <= 0 || rates.size() != MoneyType.values().length) return;
            long[] values = rates.stream().mapToLong(Long::longValue).toArray();
            long[] counts = MoneyMath.decompose(amount, values);
            if (counts == null) return; // amount cannot be broken down at the current rates
            int i = 0;
            for (MoneyType type : MoneyType.values()) {
                // Only types with a nonzero count take a well, so the icons fill the grid in order
                // with no gaps.
                long count = counts[type.ordinal()];
                if (count <= 0) continue;
                int x = 116 + (i % 3) * 40;
                int y = 83 + (i / 3) * 22;
                // The drawn stack holds at most 64. A count of 150 draws a 64-item stack plus the
                // text "x150" beside it in place of the normal count.
                ItemStack stack = new ItemStack(ModItems.MONEY.get(type).get(), (int) Math.min(64L, count));
                g.item(stack, x, y);
                if (count > 64) g.text(font, "x" + count, x + 17, y + 4, TEXT, false);
                else g.itemDecorations(font, stack, x, y);
                i++;
            }
        } catch (NumberFormatException ignored) {
        }
    }

    @Override
    protected Component rateLabel(int index) {
        return new ItemStack(ModItems.MONEY.get(MoneyType.values()[index]).get()).getHoverName();
    }

    @Override
    protected Component configTitle() {
        return tr("gui.justeconomy.config_atm");
    }
}
