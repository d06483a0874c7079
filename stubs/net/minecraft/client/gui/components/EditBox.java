// Stand-in for Minecraft's EditBox (host): a text box that keeps typed text (Backspace removes the
// last character) and shows its hint while empty.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
    private final Font font;
    private String value = "";
    private int maxLength = 32;
    private boolean editable = true;
    private Component hint;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }

    public void setHint(Component hint) { this.hint = hint; }

    public void setEditable(boolean editable) { this.editable = editable; }

    public String getValue() { return value; }

    public void setValue(String text) { value = text.length() > maxLength ? text.substring(0, maxLength) : text; }

    public boolean canConsumeInput() { return visible && isFocused() && editable; }

    public void insertText(String text) {
        if (editable) setValue(value + text);
    }

    /**
     * Only Backspace is handled, and it always drops the last character. The real EditBox edits at
     * the cursor and handles many more keys.
     */
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == 259 && editable && !value.isEmpty()) {
            value = value.substring(0, value.length() - 1);
            return true;
        }
        return false;
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        if (!value.isEmpty()) graphics.text(font, value, getX(), getY(), 0xFFE0E0E0, false);
        else if (hint != null && !isFocused()) graphics.text(font, hint, getX(), getY(), 0xFF707070, false);
    }
}
