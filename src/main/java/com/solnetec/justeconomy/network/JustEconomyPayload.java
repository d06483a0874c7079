package com.solnetec.justeconomy.network;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Todo payload del mod expone su {@link PayloadType} para registro explícito. */
public interface JustEconomyPayload extends CustomPacketPayload {
    PayloadType<?> payloadType();

    void write(FriendlyByteBuf buf);

    @Override
    default Type<? extends CustomPacketPayload> type() {
        return payloadType().type();
    }
}
