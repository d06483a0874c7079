// Stand-in for Minecraft's client (host): the local player, the open screen and the font. A frame is
// extracted on demand (renderFrame) so what the screen says can be read.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static Minecraft instance;

    public LocalPlayer player;
    public final Gui gui = new Gui();
    public final Font font = new Font();

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() { return instance; }

    public void setScreen(Screen screen) {
        if (gui.screen() != null) gui.screen().removed();
        gui.setScreen(screen);
        // The size is fixed at 427 by 240 here. The real client uses the window's scaled size.
        if (screen != null) screen.init(this, 427, 240);
    }

    public GuiGraphicsExtractor renderFrame() {
        GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
        if (gui.screen() != null) gui.screen().extractRenderState(graphics, -1, -1, 0);
        return graphics;
    }
}
