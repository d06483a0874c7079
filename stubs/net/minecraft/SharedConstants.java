// Stand-in for Minecraft's SharedConstants (host): the running game's data version.
package net.minecraft;

public final class SharedConstants {
    private SharedConstants() {}

    public static Version getCurrentVersion() {
        return new Version(new DataVersion(4671));
    }

    public record Version(DataVersion dataVersion) {}

    public record DataVersion(int version) {}
}
