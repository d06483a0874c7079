// Stand-in for Minecraft's MenuProvider (host): a menu constructor with the screen's title.
package net.minecraft.world;

import net.minecraft.network.chat.Component;

public interface MenuProvider extends MenuConstructor {
    Component getDisplayName();
}
