// Stand-in for Minecraft's GuiGraphicsExtractor (host): nothing is rendered; the text of a frame is
// kept, resolved, in the order it was drawn, and so are the item stacks shown, so both can be read.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {
    public final List<String> texts = new ArrayList<>();
    public final List<ItemStack> items = new ArrayList<>();

    public void text(Font font, String text, int x, int y, int color, boolean shadow) { texts.add(text); }

    public void text(Font font, Component text, int x, int y, int color, boolean shadow) { texts.add(text.getString()); }

    public void text(Font font, FormattedCharSequence text, int x, int y, int color, boolean shadow) { texts.add(text.text()); }

    public void centeredText(Font font, String text, int x, int y, int color) { texts.add(text); }

    public void centeredText(Font font, Component text, int x, int y, int color) { texts.add(text.getString()); }

    public void fill(int x1, int y1, int x2, int y2, int color) {}

    public void item(ItemStack stack, int x, int y) { items.add(stack.copy()); }

    public void itemDecorations(Font font, ItemStack stack, int x, int y) {}
}
