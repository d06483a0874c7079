// Stand-in for Minecraft's SoundType (host): only the sound the mod names.
package net.minecraft.world.level.block;

public final class SoundType {
    /**
     * Holds no volume, pitch or sounds, unlike Minecraft's sound types.
     */
    public static final SoundType METAL = new SoundType();

    private SoundType() {}
}
