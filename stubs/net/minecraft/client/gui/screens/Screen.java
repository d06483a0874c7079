// Stand-in for Minecraft's Screen (host): widgets, clicks (a visible, active widget under the point
// takes it), typed text to the focused box, and Escape to close.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.network.chat.Component;

public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();

    protected Screen(Component title) {
        this.title = title;
    }

    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        widgets.clear();
        init();
    }

    protected void init() {}

    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    public List<AbstractWidget> widgets() { return widgets; }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        for (AbstractWidget widget : widgets) widget.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    public boolean mouseClicked(double x, double y) {
        boolean taken = false;
        for (AbstractWidget widget : widgets) {
            widget.setFocused(false);
            if (!taken && widget.mouseClicked(x, y)) {
                widget.setFocused(widget instanceof EditBox);
                taken = true;
            }
        }
        return taken;
    }

    public boolean charTyped(String text) {
        for (AbstractWidget widget : widgets) {
            if (widget instanceof EditBox box && box.canConsumeInput()) {
                box.insertText(text);
                return true;
            }
        }
        return false;
    }

    public boolean keyPressed(KeyEvent event) {
        // Escape always closes here. The real Screen first checks shouldCloseOnEsc.
        if (event.key() == 256) {
            onClose();
            return true;
        }
        return false;
    }

    public void onClose() { minecraft.setScreen(null); }

    public void removed() {}
}
