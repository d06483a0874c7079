// Stand-in for Minecraft's Prediction (host): which side predicts an inventory change.
package net.minecraft.util;

public enum Prediction {
    SERVER_ONLY
}
