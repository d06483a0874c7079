/*
 * Holds the mod's shared entry points: init stores the platform and then runs block, item, menu
 * and creative-tab registration in that order, id builds identifiers under the mod namespace, and
 * bank hands out one lazily created digital bank.
 */
package com.solnetec.justeconomy;

import com.mojang.logging.LogUtils;
import com.solnetec.justeconomy.bank.DigitalBank;
import com.solnetec.justeconomy.bank.LocalDigitalBank;
import com.solnetec.justeconomy.platform.Platform;
import com.solnetec.justeconomy.registry.ModBlocks;
import com.solnetec.justeconomy.registry.ModCreativeTabs;
import com.solnetec.justeconomy.registry.ModItems;
import com.solnetec.justeconomy.registry.ModMenus;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;

public final class JustEconomy {

    public static final String MOD_ID = "justeconomy";
    public static final Logger LOGGER = LogUtils.getLogger();

    private static DigitalBank bank;

    private JustEconomy() {
    }

    public static void init(Platform platform) {
        Platform.set(platform);
        ModBlocks.init();
        ModItems.init();
        ModMenus.init();
        ModCreativeTabs.init();
        LOGGER.info("Just Economy iniciado.");
    }

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    /**
     * Synchronized so concurrent first calls create only one LocalDigitalBank; every later call
     * returns that same instance.
     */
    public static synchronized DigitalBank bank() {
        if (bank == null) {
            bank = new LocalDigitalBank();
            LOGGER.info("ATM usando cuentas digitales locales de Just Economy.");
        }
        return bank;
    }
}
