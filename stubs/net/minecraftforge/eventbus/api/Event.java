// Stand-in for Forge's Event (Forge itself is not available here).
package net.minecraftforge.eventbus.api;

public class Event {

    private boolean canceled;

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public boolean isCanceled() {
        return canceled;
    }
}
