// Stand-in for NeoForge's ModContainer (host): the loaded mod; its configs are loaded by the host when
// the server starts.
package net.neoforged.fml;

import host.Host;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public class ModContainer {
    private final String modId;

    public ModContainer(String modId) {
        this.modId = modId;
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        Host.registerConfig(modId + "-" + type.name().toLowerCase() + ".toml", spec);
    }
}
