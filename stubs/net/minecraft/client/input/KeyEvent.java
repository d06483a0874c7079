// Stand-in for Minecraft's KeyEvent (host): a key press with its GLFW key code (Escape is 256).
package net.minecraft.client.input;

public record KeyEvent(int key, int scancode, int modifiers) {
}
