// Stand-in for Minecraft's MapColor (host): only the colour the mod names.
package net.minecraft.world.level.material;

public final class MapColor {
    /**
     * Holds no colour value, unlike Minecraft's map colours.
     */
    public static final MapColor METAL = new MapColor();

    private MapColor() {}
}
