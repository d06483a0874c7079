// Stand-in for Forge's FMLClientSetupEvent (host): client setup; enqueued work runs on the host's one thread.
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class FMLClientSetupEvent extends Event {
    /**
     * Runs the work at once and returns nothing, while Forge queues the work and returns a future.
     */
    public void enqueueWork(Runnable work) {
        work.run();
    }
}
