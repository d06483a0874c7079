// Stand-in for Minecraft's FormattedCharSequence (host): one line of resolved text.
package net.minecraft.util;

public record FormattedCharSequence(String text) {
}
