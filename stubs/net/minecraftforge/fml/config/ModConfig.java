// Stand-in for Forge's ModConfig (host): the kinds of config file.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        /**
         * Only SERVER exists here, while Forge also has COMMON and CLIENT.
         */
        SERVER
    }
}
