// Stand-in for Minecraft's ClientLevel (the game itself is not available here).
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

// The client's view of the world: the entities the server told it of, and the sounds it plays
public class ClientLevel extends Level {

    public ClientLevel() {
        super(true);
    }

    /**
     * The sound is only printed, and the source and distance delay arguments are ignored.
     */
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean distanceDelay) {
        Minecraft.show(String.format("[sound] %s at %.1f %.1f %.1f volume %.2f pitch %.2f", sound.location(), x, y, z, volume, pitch));
    }

    public List<Entity> entitiesForRendering() {
        return entities;
    }

    void addEntity(EntityType<?> type, int id, double x, double y, double z, float yRot) {
        Entity e = type.create(this);
        e.setId(id);
        e.m_6034_(x, y, z);
        e.m_146922_(yRot);
        entities.add(e);
        Minecraft.show(String.format("[entity] spawned %s at %.1f %.1f %.1f", type, x, y, z));
    }

    void moveEntity(int id, double x, double y, double z, float yRot) {
        for (Entity e : entities) {
            if (e.getId() != id) continue;
            e.m_6034_(x, y, z);
            e.m_146922_(yRot);
        }
    }

    void removeEntity(int id) {
        entities.removeIf(e -> {
            if (e.getId() != id) return false;
            Minecraft.show(String.format("[entity] removed %s at %.1f %.1f %.1f", e.getType(), e.m_20185_(), e.m_20186_(), e.m_20189_()));
            return true;
        });
    }
}
