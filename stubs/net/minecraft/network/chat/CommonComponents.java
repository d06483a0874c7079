// Stand-in for Minecraft's CommonComponents (host): the empty text.
package net.minecraft.network.chat;

public final class CommonComponents {
    public static final Component EMPTY = Component.literal("");

    private CommonComponents() {}
}
