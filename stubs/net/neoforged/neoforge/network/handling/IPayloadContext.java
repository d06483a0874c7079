// Stand-in for NeoForge's IPayloadContext (host): the receiving side's player; work runs at once on
// the host's single thread.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();

    /**
     * Runs the work now, whereas NeoForge schedules it.
     */
    default void enqueueWork(Runnable work) {
        work.run();
    }
}
