// Stand-in for Minecraft's Component (host): literal or translatable text, resolved through the
// lang file (Language) with its arguments in place of %s.
package net.minecraft.network.chat;

import net.minecraft.locale.Language;

public final class Component {
    private final String key;
    private final Object[] args;
    private final String literal;

    private Component(String key, Object[] args, String literal) {
        this.key = key;
        this.args = args;
        this.literal = literal;
    }

    public static Component literal(String text) {
        return new Component(null, new Object[0], text);
    }

    public static Component translatable(String key, Object... args) {
        return new Component(key, args, null);
    }

    public String getString() {
        if (literal != null) return literal;
        String format = Language.getInstance().getOrDefault(key);
        StringBuilder out = new StringBuilder();
        int next = 0;
        for (int i = 0; i < format.length(); i++) {
            char c = format.charAt(i);
            // Only a plain %s is replaced; positional forms such as %1$s, and %%, are copied as
            // written, unlike in the game.
            if (c == '%' && i + 1 < format.length() && format.charAt(i + 1) == 's') {
                Object arg = next < args.length ? args[next++] : "";
                out.append(arg instanceof Component comp ? comp.getString() : String.valueOf(arg));
                i++;
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    @Override
    public String toString() { return getString(); }
}
