// Stand-in for NeoForge's ModConfigSpec (host): ranged values in a plain "key = value" TOML file,
// written with the defaults when missing; a value out of range is brought into range, one that does
// not read keeps its default.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModConfigSpec {
    private final List<ConfigValue<?>> values;
    private boolean loaded;

    protected ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    public boolean isLoaded() { return loaded; }

    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            StringBuilder out = new StringBuilder();
            for (ConfigValue<?> v : values) {
                out.append("# ").append(v.comment).append("\n# Range: ").append(v.min).append(" ~ ").append(v.max)
                        .append('\n').append(v.key).append(" = ").append(v.defaultValue).append("\n\n");
            }
            Files.createDirectories(file.getParent());
            Files.writeString(file, out);
        }
        Map<String, String> read = new HashMap<>();
        for (String line : Files.readAllLines(file)) {
            int eq = line.indexOf('=');
            if (!line.strip().startsWith("#") && eq > 0) read.put(line.substring(0, eq).strip(), line.substring(eq + 1).strip());
        }
        for (ConfigValue<?> v : values) {
            long value = v.defaultValue;
            try {
                if (read.containsKey(v.key)) value = Long.parseLong(read.get(v.key));
            } catch (NumberFormatException ignored) {
            }
            v.value = Math.max(v.min, Math.min(v.max, value));
        }
        loaded = true;
    }

    public static class Builder {
        protected final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        public LongValue defineInRange(String key, long defaultValue, long min, long max) {
            return add(new LongValue(), key, defaultValue, min, max);
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(), key, defaultValue, min, max);
        }

        private <V extends ConfigValue<?>> V add(V v, String key, long defaultValue, long min, long max) {
            v.key = key;
            v.comment = comment;
            v.defaultValue = v.value = defaultValue;
            v.min = min;
            v.max = max;
            values.add(v);
            comment = "";
            return v;
        }

        public ModConfigSpec build() { return new ModConfigSpec(values); }
    }

    public abstract static class ConfigValue<T> {
        String key;
        String comment;
        long defaultValue;
        long min;
        long max;
        long value;

        /**
         * Reading a value never checks isLoaded, so it gives the default before load, whereas
         * NeoForge throws IllegalStateException.
         */
        public abstract T get();
    }

    public static class LongValue extends ConfigValue<Long> {
        @Override
        public Long get() { return value; }
    }

    public static class IntValue extends ConfigValue<Integer> {
        @Override
        public Integer get() { return (int) value; }
    }
}
