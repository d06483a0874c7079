// Stand-in for Forge's ModLoadingContext (host): config registration; the host loads them when the
// server starts.
package net.minecraftforge.fml;

import host.Host;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();

    private ModLoadingContext() {}

    public static ModLoadingContext get() { return INSTANCE; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // The file prefix is fixed here, while Forge names the file after the active mod's id.
        Host.registerConfig("justeconomy-" + type.name().toLowerCase() + ".toml", spec);
    }
}
