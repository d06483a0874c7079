// Stand-in for Forge's PacketDistributor (host): where a message goes; only one player is used.
package net.minecraftforge.network;

import java.util.function.Supplier;

import net.minecraft.server.level.ServerPlayer;

public final class PacketDistributor<T> {
    /**
     * Only PLAYER exists here, while Forge also has ALL, SERVER, dimension and tracking targets.
     */
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public record PacketTarget(Object target) {}

    private PacketDistributor() {}

    public PacketTarget with(Supplier<T> target) { return new PacketTarget(target.get()); }
}
