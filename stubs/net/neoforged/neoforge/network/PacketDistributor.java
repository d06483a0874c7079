// Stand-in for NeoForge's PacketDistributor (host): sends a payload to one player's client (kept in
// unsent when the player has none).
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {}

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        var registration = PayloadRegistrar.TO_CLIENT.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Payload no registrado: " + payload.type().id());
        // Unlike NeoForge's connection send, this delivers at once, or holds the payload in unsent
        // when the player has no client.
        if (player.client == null) player.unsent.add(payload);
        else registration.deliver(payload, player.client);
    }
}
