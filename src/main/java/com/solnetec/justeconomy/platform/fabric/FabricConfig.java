/*
 * Loads the two server limits (maximum withdrawal per operation and maximum chips per purchase)
 * from a properties file in the Fabric config directory. load() reads the file if it exists, then
 * parses each key and clamps it into 1 to its limit, using the JustEconomyConfig default for any
 * missing or unparsable entry. It writes the file with the resulting values only when no file
 * existed. The instance then serves those stored values through the Source getters.
 */
package com.solnetec.justeconomy.platform.fabric;

import com.solnetec.justeconomy.JustEconomy;
import com.solnetec.justeconomy.config.JustEconomyConfig;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Carga la config de servidor para Fabric. Lee
 * {@code config/justeconomy-server.properties} (java.util.Properties), aplica
 * los valores por defecto si el archivo no existe, y <b>lo crea</b> con los
 * defaults la primera vez para que pueda editarse.
 */
final class FabricConfig implements JustEconomyConfig.Source {

    private static final String MAX_WITHDRAW = "maxWithdrawPerOperation";
    private static final String MAX_CHIPS = "maxChipsPerPurchase";

    private long maxWithdraw = JustEconomyConfig.DEFAULT_MAX_WITHDRAW;
    private int maxChips = JustEconomyConfig.DEFAULT_MAX_CHIPS;

    static FabricConfig load() {
        FabricConfig config = new FabricConfig();
        Path file = FabricLoader.getInstance().getConfigDir().resolve("justeconomy-server.properties");

        Properties props = new Properties();
        // If reading fails, any keys not loaded simply come back null and go through parse's
        // fallback, so load() still succeeds.
        if (Files.exists(file)) {
            try (Reader in = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
                props.load(in);
            } catch (IOException e) {
                JustEconomy.LOGGER.warn("No se pudo leer {}: se usan los valores por defecto", file, e);
            }
        }

        // Example: "0" or "-5" becomes 1, "abc" falls back to the default, and a number above
        // MAX_WITHDRAW_LIMIT becomes the limit itself.
        config.maxWithdraw = clamp(parse(props.getProperty(MAX_WITHDRAW), JustEconomyConfig.DEFAULT_MAX_WITHDRAW),
                1L, JustEconomyConfig.MAX_WITHDRAW_LIMIT);
        // Clamping to MAX_CHIPS_LIMIT happens before the cast, so narrowing to int cannot overflow.
        config.maxChips = (int) clamp(parse(props.getProperty(MAX_CHIPS), JustEconomyConfig.DEFAULT_MAX_CHIPS),
                1L, JustEconomyConfig.MAX_CHIPS_LIMIT);

        // An existing file is never rewritten, so a bad value keeps its raw text on disk while the
        // clamped value is what the server uses.
        if (!Files.exists(file)) {
            config.save(file);
        }
        return config;
    }

    /**
     * Creates the parent directory first, then writes each key as a range comment followed by
     * key=value so Properties reads it back. IO errors are only logged, so load() still returns
     * the config.
     */
    private void save(Path file) {
        try {
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file, StandardCharsets.UTF_8)) {
                out.write("# Just Economy - config de servidor\n");
                out.write("# " + JustEconomyConfig.MAX_WITHDRAW_COMMENT + " (1 - " + JustEconomyConfig.MAX_WITHDRAW_LIMIT + ")\n");
                out.write(MAX_WITHDRAW + "=" + maxWithdraw + "\n");
                out.write("# " + JustEconomyConfig.MAX_CHIPS_COMMENT + " (1 - " + JustEconomyConfig.MAX_CHIPS_LIMIT + ")\n");
                out.write(MAX_CHIPS + "=" + maxChips + "\n");
            }
        } catch (IOException e) {
            JustEconomy.LOGGER.warn("No se pudo crear {}", file, e);
        }
    }

    /**
     * A null value (key absent) and text that is not a decimal long, including numbers too large
     * for a long, both return the fallback. Whitespace is trimmed first, so " 250 " parses to 250.
     */
    private static long parse(String value, long fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Example: clamp(0, 1, 100) gives 1, clamp(500, 1, 100) gives 100, and clamp(42, 1, 100) stays
     * 42.
     */
    private static long clamp(long v, long min, long max) {
        return Math.max(min, Math.min(max, v));
    }

    @Override
    public long maxWithdraw() {
        return maxWithdraw;
    }

    @Override
    public int maxChips() {
        return maxChips;
    }
}
