// Stand-in for Forge's ForgeConfigSpec (host): the same ranged values and file handling as the
// NeoForge stand-in it extends.
package net.minecraftforge.common;

import java.util.List;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ForgeConfigSpec extends ModConfigSpec {
    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        super(values);
    }

    public static class Builder extends ModConfigSpec.Builder {
        @Override
        public ForgeConfigSpec build() { return new ForgeConfigSpec(values); }
    }
}
