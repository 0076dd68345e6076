// Stand-in for Forge's NetworkEvent (Forge itself is not available here).
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {

    public static class Context {

        private boolean packetHandled;

        // Messages are handled on the client thread already, so the work runs at once
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        public void setPacketHandled(boolean handled) {
            packetHandled = handled;
        }
    }
}
