// Stand-in for Minecraft's Entity (the game itself is not available here).
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public abstract class Entity {

    private static int nextId = 0;

    private int id = nextId++;
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private Vec3 position = Vec3.f_82478_;
    private Vec3 deltaMovement = Vec3.f_82478_;
    private float yRot, xRot;
    private boolean removed;
    public boolean f_19794_;
    protected final SynchedEntityData f_19804_ = new SynchedEntityData();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        m_8097_();
    }

    /**
     * These three have empty bodies here, while Minecraft's Entity declares them abstract, so
     * every subclass must supply them.
     */
    protected void m_8097_() {}
    protected void m_7380_(CompoundTag tag) {}
    protected void m_7378_(CompoundTag tag) {}

    /**
     * Minecraft's Entity leaves this abstract; here every entity defaults to the Forge spawning
     * packet.
     */
    public Packet<ClientGamePacketListener> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    // No physics here: delta movement is kept but does not move the entity
    public void m_8119_() {}

    public Level m_9236_() { return level; }
    public Vec3 m_20182_() { return position; }
    public double m_20185_() { return position.f_82479_; }
    public double m_20186_() { return position.f_82480_; }
    public double m_20189_() { return position.f_82481_; }
    public BlockPos m_20183_() { return BlockPos.m_274561_(m_20185_(), m_20186_(), m_20189_()); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    public UUID m_20148_() { return uuid; }
    public float m_20206_() { return type.height; }
    /**
     * Only the stored position changes, whereas Minecraft also moves the bounding box with it.
     */
    public void m_6034_(double x, double y, double z) { position = new Vec3(x, y, z); }
    public void m_146922_(float yaw) { yRot = yaw; }
    public void m_146926_(float pitch) { xRot = pitch; }
    public void m_20242_(boolean b) {} // nothing falls without physics
    public void m_146870_() { removed = true; }

    public float m_20270_(Entity other) {
        return (float) position.m_82554_(other.position);
    }

    public AABB m_20191_() {
        double w = type.width / 2;
        return new AABB(m_20185_() - w, m_20186_(), m_20189_() - w, m_20185_() + w, m_20186_() + type.height, m_20189_() + w);
    }

    public Vec3 m_20154_() {
        double yaw = Math.toRadians(yRot), pitch = Math.toRadians(xRot);
        return new Vec3(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public Vec3 m_146892_() {
        return position.m_82520_(0, eyeHeight(), 0);
    }

    protected double eyeHeight() {
        return 0.85 * type.height;
    }

    public boolean m_142391_() { return true; }
    public boolean m_20147_() { return false; }
    public boolean m_6094_() { return false; }
    public boolean m_5829_() { return false; }
    public boolean m_6087_() { return false; }
    public boolean m_20067_() { return false; }
    public boolean m_6097_() { return true; }
    public boolean m_20151_() { return true; }
    public boolean m_6090_() { return false; }

    public EntityType<?> getType() { return type; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public float getYRot() { return yRot; }
    public boolean isRemoved() { return removed; }
}
