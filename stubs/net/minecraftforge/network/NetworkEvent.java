// Stand-in for Forge's NetworkEvent (host): the context a message is handled in.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

/**
 * Context here holds only the sender, while Forge's also offers enqueueWork, setPacketHandled and
 * the direction.
 */
public final class NetworkEvent {
    private NetworkEvent() {}

    /** sender is the sending player for messages to the server, null for messages to the client. */
    public record Context(ServerPlayer getSender) {}
}
