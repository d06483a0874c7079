// Stand-in for Forge's IEventBus (host): listeners by event type (learnt from the Consumer's type
// argument), and posting.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);

    boolean post(Event event);
}
