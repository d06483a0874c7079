package com.solnetec.justeconomy.client;

import com.solnetec.justeconomy.menu.MoneyMachineMenu;
import com.solnetec.justeconomy.network.Payloads;
import com.solnetec.justeconomy.platform.Platform;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

/**
 * Shared frame for the machine screens. It draws the panel and the slot wells,
 * runs the "settings" mode with its rate boxes and save button, and shows the
 * result messages. What is specific to each machine is expressed through the
 * abstract hooks below.
 */
public abstract class MoneyMachineScreen<M extends MoneyMachineMenu> extends AbstractContainerScreen<M> {
    protected static final int TEXT = 0xFFEAF4F4;
    protected static final int MUTED = 0xFF9AB0B5;
    protected static final int GOLD = 0xFFD8B46A;
    protected static final int TEAL = 0xFF45C6B0;
    protected static final int GOOD = 0xFF77D9A6;
    protected static final int BAD = 0xFFFF7777;

    private static final int RATE_ROW_H = 12;
    private static final int RATE_ROW_Y = 28;

    private final int messageY;
    private final List<EditBox> boxes = new ArrayList<>();
    private final List<EditBox> rateBoxes = new ArrayList<>();
    private Button saveButton;
    private boolean configMode;
    /** The last state applied to the widgets. */
    private Payloads.MachineState shownState;
    private Component resultText = CommonComponents.EMPTY;
    private boolean resultOk;

    protected MoneyMachineScreen(M menu, Inventory playerInv, Component title, int width, int height, int messageY) {
        super(menu, playerInv, title, width, height);
        this.messageY = messageY;
    }

    /** Creates and adds the subclass's machine-specific widgets. */
    protected abstract void buildMachineWidgets();

    /** Shows or hides the subclass's working-page widgets. */
    protected abstract void setMainWidgetsVisible(boolean visible);

    /** Whether the working page's inputs should be active.
     *  The config page switches the inputs off through the menu while it shows. */
    protected boolean mainInputsActive() {
        return true;
    }

    /** Re-fills the subclass's widgets from a freshly received state. */
    protected abstract void stateChanged(Payloads.MachineState state);

    protected abstract void drawMachineLabels(GuiGraphicsExtractor graphics);

    protected abstract Component rateLabel(int index);

    protected abstract Component configTitle();

    /** Draws the machine's own panels. */
    protected void drawMachinePanels(GuiGraphicsExtractor graphics) {
    }

    /**
     * Read by subclasses to tell which page is shown; switching happens only through this class.
     */
    protected boolean isConfigMode() {
        return configMode;
    }

    /** Groups thousands of a balance / count so big numbers stay readable. */
    protected static String fmt(long n) {
        // Uses the default locale's grouping, so 1234567 shows as "1,234,567" in an English
        // locale.
        return NumberFormat.getIntegerInstance().format(n);
    }

    protected static Component tr(String key, Object... args) {
        return Component.translatable(key, args);
    }

    /** An editable text field that only keeps digits (amounts and rates). */
    protected EditBox addBox(int x, int y, int w, int h) {
        EditBox box = new DigitBox(font, x, y, w, h);
        // Ten digits at most (9,999,999,999) always fit a long, so parsing in saveRates never
        // overflows.
        box.setMaxLength(10);
        boxes.add(box);
        return addRenderableWidget(box);
    }

    protected Button addStyledButton(Component message, Button.OnPress onPress, int x, int y, int w, int h) {
        return addRenderableWidget(new StyledButton(x, y, w, h, message, onPress));
    }

    private static final class DigitBox extends EditBox {
        private DigitBox(Font font, int x, int y, int w, int h) {
            super(font, x, y, w, h, CommonComponents.EMPTY);
        }

        @Override
        public void insertText(String text) {
            // Typed and pasted text lose every non-digit before insertion, so "1,000" becomes
            // "1000". setValue does not pass through here.
            super.insertText(text.replaceAll("[^0-9]", ""));
        }
    }

    /** A flat-styled {@link Button}: only the paint differs from the stock widget. */
    private static final class StyledButton extends Button {
        private StyledButton(int x, int y, int w, int h, Component message, Button.OnPress onPress) {
            super(x, y, w, h, message, onPress, DEFAULT_NARRATION);
        }

        @Override
        protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
            int x = getX(), y = getY();
            int x2 = x + getWidth(), y2 = y + getHeight();
            // A 100x19 button is a tab; an inactive tab is the selected one.
            boolean tab = getWidth() == 100 && getHeight() == 19;
            boolean selectedTab = !active && tab;
            // Priority is selected tab, then inactive, then hovered, then normal. An inactive tab
            // therefore never shows hover colours.
            int border = selectedTab ? 0xFF68D3C1 : !active ? 0xFF4A535A : isHovered ? 0xFFFFD889 : GOLD;
            int fill = selectedTab ? 0xFF1D5960 : !active ? 0xFF29343B : isHovered ? 0xFF286F72 : 0xFF174750;
            graphics.fill(x - 1, y - 1, x2 + 1, y2 + 1, 0xFF0A1015);
            graphics.fill(x, y, x2, y2, border);
            graphics.fill(x + 1, y + 1, x2 - 1, y2 - 1, fill);
            graphics.fill(x + 2, y + 2, x2 - 2, y + 3, isHovered ? 0xFF68D9C4 : 0xFF31747A);
            int color = !active && !selectedTab ? 0xFF89969B : 0xFFF2F6E9;
            graphics.centeredText(Minecraft.getInstance().font, getMessage(), x + getWidth() / 2, y + (getHeight() - 8) / 2, color);
        }
    }

    /** Shows a machine message as the screen's result line. */
    public void showResult(boolean ok, Component message) {
        this.resultOk = ok;
        this.resultText = message;
    }

    @Override
    protected void init() {
        super.init();
        // init runs again when the screen is rebuilt, so both lists are emptied before the new
        // widgets are added.
        boxes.clear();
        rateBoxes.clear();
        int n = menu.rateCount();
        for (int i = 0; i < n; i++) {
            // Rows are 12 px apart starting at y 28, so row 2 sits at topPos + 52.
            rateBoxes.add(addBox(leftPos + 96, topPos + RATE_ROW_Y + i * RATE_ROW_H, 72, RATE_ROW_H));
        }
        // The save button sits 3 px under the last row: with 3 rates, 28 + 36 + 3 = 67.
        saveButton = addStyledButton(tr("gui.justeconomy.save"), b -> saveRates(),
                leftPos + 8, topPos + RATE_ROW_Y + n * RATE_ROW_H + 3, 160, 16);

        buildMachineWidgets();
        // The page is taken from the menu rather than kept from before the rebuild.
        configMode = menu.configRequested();
        shownState = null; // force the first sync to fill the rebuilt widgets
        applyMode();
    }

    private void setConfigMode(boolean config) {
        configMode = config;
        // Rates are loaded only on entering the page. Later refills come from syncState and
        // overwrite anything typed.
        if (config) fillRateBoxes();
        applyMode();
    }

    private void applyMode() {
        // the menu's inputs only work on the main page
        menu.setInputsActive(!configMode && mainInputsActive());
        for (EditBox box : rateBoxes) {
            box.visible = configMode;
            // A hidden box drops focus so it does not resume taking keys when the page returns.
            if (!configMode) box.setFocused(false);
        }
        saveButton.visible = configMode;
        setMainWidgetsVisible(!configMode);
    }

    private void fillRateBoxes() {
        List<Long> rates = menu.displayedRates();
        // Bounded by both lists. When the counts differ, extra boxes keep their old text.
        for (int i = 0; i < rateBoxes.size() && i < rates.size(); i++) {
            rateBoxes.get(i).setValue(Long.toString(rates.get(i)));
        }
    }

    private void saveRates() {
        List<Long> rates = new ArrayList<>();
        for (EditBox box : rateBoxes) {
            try {
                // A box that does not parse, for example an empty one, aborts the save, and
                // nothing is sent.
                rates.add(Long.parseLong(box.getValue()));
            } catch (NumberFormatException notNumber) {
                showResult(false, tr("message.justeconomy.invalid_rates"));
                return;
            }
        }
        // Rates go out in box order, so index i matches rateLabel(i).
        Platform.get().sendToServer(new Payloads.UpdateRates(rates));
    }

    /** Mirrors a new menu state onto the screen: a player without OP rights
     *  leaves the config page, otherwise an open config page gets fresh rates. */
    private void syncState() {
        Payloads.MachineState state = menu.clientState();
        // This is a reference comparison. Only a new state object from the menu triggers a
        // refresh, even if its contents are equal.
        if (state == shownState) return;
        shownState = state;
        // A null state counts as no OP rights and is still passed on to stateChanged.
        boolean op = state != null && state.op();
        if (!op && configMode) {
            setConfigMode(false);
        } else if (configMode) {
            fillRateBoxes();
        }
        stateChanged(state);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        // State is polled every frame before drawing, so widgets reflect a new state in the same
        // frame.
        syncState();
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        drawPanel(graphics);
    }

    /** The shared frame, label band, inventory area and slot wells. */
    private void drawPanel(GuiGraphicsExtractor g) {
        int L = leftPos, T = topPos, W = imageWidth, H = imageHeight;
        g.fill(L, T, L + W, T + H, 0xFF080E14);
        g.fill(L + 1, T + 1, L + W - 1, T + H - 1, 0xFFD7B36D);
        g.fill(L + 2, T + 2, L + W - 2, T + H - 2, 0xFF17232D);
        g.fill(L + 3, T + 3, L + W - 3, T + 35, 0xFF102B38);
        g.fill(L + 3, T + 35, L + W - 3, T + 36, 0xFF4BC6B4);
        g.fill(L + 3, T + 36, L + W - 3, T + H - 3, 0xFF1B2933);
        g.fill(L + 4, T + 4, L + 5, T + 34, 0xFF286171);
        g.fill(L + W - 5, T + 4, L + W - 4, T + 34, 0xFF286171);

        // This assumes the menu lists input slots first. The slot at index inputSlotCount is then
        // the first player slot, and the inventory area starts 10 px above it.
        int playerSlotsTop = menu.getSlot(menu.inputSlotCount()).y;
        int invTop = T + playerSlotsTop - 10;
        g.fill(L + 5, invTop, L + W - 5, T + H - 6, 0xFF111C25);
        g.fill(L + 7, invTop, L + W - 7, invTop + 1, 0xFF526771);

        drawMachinePanels(g);

        for (int i = 0; i < menu.slots.size(); i++) {
            Slot slot = menu.slots.get(i);
            // Inactive slots get no well.
            if (!slot.isActive()) continue;
            // Slot x/y mark the 16x16 item area. The well is 18x18 plus a 1 px dark outline around
            // it.
            int x = L + slot.x - 1, y = T + slot.y - 1;
            // Input slots get a teal border, while player slots get grey.
            int border = i < menu.inputSlotCount() ? 0xFF58C9B6 : 0xFF687D83;
            g.fill(x - 1, y - 1, x + 19, y + 19, 0xFF0A1117);
            g.fill(x, y, x + 18, y + 18, border);
            g.fill(x + 1, y + 1, x + 17, y + 17, 0xFF202D35);
            g.fill(x + 2, y + 2, x + 16, y + 3, 0xFF35464E);
        }
    }

    @Override
    protected void extractLabels(GuiGraphicsExtractor g, int mouseX, int mouseY) {
        g.text(font, configMode ? configTitle() : title, 8, 6, TEXT, false);
        if (configMode) {
            g.text(font, tr("gui.justeconomy.settings_hint"), 8, 18, MUTED, false);
            for (int i = 0; i < rateBoxes.size(); i++) {
                g.text(font, rateLabel(i), 8, RATE_ROW_Y + i * RATE_ROW_H + 2, MUTED, false);
            }
        } else {
            g.text(font, tr("gui.justeconomy.inventory"), 8,
                    menu.getSlot(menu.inputSlotCount()).y - 8, MUTED, false);
            drawMachineLabels(g);
        }
        // The result is wrapped at 160 px, and at most two 9 px lines are drawn. The rest is
        // dropped.
        List<FormattedCharSequence> lines = font.split(resultText, 160);
        for (int i = 0; i < Math.min(2, lines.size()); i++) {
            g.text(font, lines.get(i), 8, messageY + i * 9, resultOk ? GOOD : BAD, false);
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // Escape (GLFW key code 256) skips the text boxes and always goes to the default handling,
        // so a focused box cannot keep the screen from closing.
        if (event.key() == 256) {
            return super.keyPressed(event);
        }
        // a focused text box takes every other key
        for (EditBox box : boxes) {
            if (box.canConsumeInput()) {
                box.keyPressed(event);
                return true;
            }
        }
        return super.keyPressed(event);
    }
}
