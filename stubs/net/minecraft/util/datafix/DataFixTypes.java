// Stand-in for Minecraft's DataFixTypes (host): data fixing is not rebuilt, tags pass through unchanged.
package net.minecraft.util.datafix;

public enum DataFixTypes {
    SAVED_DATA_COMMAND_STORAGE
}
