// Stand-in for Forge's IEventBus (Forge itself is not available here).
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {

    // Adds each static @SubscribeEvent method of a class; its parameter's type picks its events
    void register(Object target);

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    // Whether the event was cancelled
    boolean post(Event event);
}
