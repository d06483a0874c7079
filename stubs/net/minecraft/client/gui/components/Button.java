// Stand-in for Minecraft's Button (host): a widget that runs its action when clicked.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> message);
    }

    protected static final CreateNarration DEFAULT_NARRATION = Supplier::get;

    private final OnPress onPress;

    /**
     * The narration argument is ignored here. The real Button keeps it to narrate the button.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration narration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void onPress() { onPress.onPress(this); }

    @Override
    protected void onClick() { onPress(); }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        graphics.text(null, getMessage(), getX(), getY(), 0xFFFFFFFF, false);
    }
}
