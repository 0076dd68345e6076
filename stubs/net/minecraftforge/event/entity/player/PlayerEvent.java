// Stand-in for Forge's PlayerEvent (Forge itself is not available here).
package net.minecraftforge.event.entity.player;

import net.minecraftforge.eventbus.api.Event;

// The stand-in has no deaths, so no respawn is ever posted
public class PlayerEvent extends Event {

    public static class PlayerRespawnEvent extends PlayerEvent {
    }
}
