// Stand-in for Forge's ViewportEvent (Forge itself is not available here).
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ViewportEvent extends Event {

    public static class RenderFog extends ViewportEvent {

        private float near, far;

        /**
         * Unlike Forge's event, it carries only the two plane distances, with no camera or fog
         * mode.
         */
        public RenderFog(float near, float far) {
            this.near = near;
            this.far = far;
        }

        public float getNearPlaneDistance() { return near; }
        public float getFarPlaneDistance() { return far; }
        public void setNearPlaneDistance(float d) { near = d; }
        public void setFarPlaneDistance(float d) { far = d; }
    }
}
