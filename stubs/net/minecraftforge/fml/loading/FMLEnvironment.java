// Stand-in for Forge's FMLEnvironment (host): the running side, set by the host at start.
package net.minecraftforge.fml.loading;

import net.minecraftforge.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Can be set at any time here, while Forge fixes it once at launch.
     */
    public static Dist dist = Dist.DEDICATED_SERVER;

    private FMLEnvironment() {}
}
