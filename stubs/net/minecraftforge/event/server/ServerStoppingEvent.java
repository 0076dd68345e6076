// Stand-in for Forge's ServerStoppingEvent (Forge itself is not available here).
package net.minecraftforge.event.server;

import net.minecraftforge.eventbus.api.Event;

// Posted as the server begins to stop, while its world is still loaded
public class ServerStoppingEvent extends Event {
}
