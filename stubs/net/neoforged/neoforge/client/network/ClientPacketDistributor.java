// Stand-in for NeoForge's ClientPacketDistributor (host): sends a payload to the server as the local player.
package net.neoforged.neoforge.client.network;

import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ClientPacketDistributor {
    private ClientPacketDistributor() {}

    /**
     * Unlike NeoForge, which sends the packet over the connection, this runs the server handler at
     * once.
     */
    public static void sendToServer(CustomPacketPayload payload) {
        var registration = PayloadRegistrar.TO_SERVER.get(payload.type().id());
        if (registration == null) throw new IllegalStateException("Payload no registrado: " + payload.type().id());
        registration.deliver(payload, Minecraft.getInstance().player.server);
    }
}
