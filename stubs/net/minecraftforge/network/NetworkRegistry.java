// Stand-in for Forge's NetworkRegistry (Forge itself is not available here).
package net.minecraftforge.network;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {

    private static final Map<ResourceLocation, SimpleChannel> CHANNELS = new LinkedHashMap<>();

    public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> version,
                                                 Predicate<String> clientAccepted, Predicate<String> serverAccepted) {
        SimpleChannel channel = new SimpleChannel(name, version.get(), clientAccepted, serverAccepted);
        CHANNELS.put(name, channel);
        return channel;
    }

    public static SimpleChannel channel(ResourceLocation name) {
        return CHANNELS.get(name);
    }

    // Client and server are this one process: each side checks the version the other reports
    public static boolean acceptsLogin() {
        return CHANNELS.values().stream().allMatch(SimpleChannel::acceptsOwnVersion);
    }
}
