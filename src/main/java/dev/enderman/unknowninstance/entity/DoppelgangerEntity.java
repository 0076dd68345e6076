/*
 * Runs a still entity that follows one player by UUID, kept in synced entity data, turning to face
 * that player and now and then stepping toward them. On the server, each tick counts its age
 * toward a lifetime of 200 to 599 ticks. It ends through m_146870_ when that lifetime expires,
 * when any player is within 10 blocks, or when players keep looking at it for more than 60 ticks.
 * Looking away runs the stare counter down at twice the rate it builds. Both tag methods are
 * empty, so none of this state is written out.
 */
package dev.enderman.unknowninstance.entity;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.NetworkHooks;

public class DoppelgangerEntity extends Entity {

    /**
     * Synced data, so client copies see the same target. An empty Optional means no target.
     */
    private static final EntityDataAccessor<Optional<UUID>> TARGET_PLAYER =
            SynchedEntityData.m_135353_(DoppelgangerEntity.class, EntityDataSerializers.f_135041_);

    private int lifetime = 0;
    /**
     * Fixed in the constructor as 200 plus m_188503_(400), which gives 200 to 599 ticks.
     */
    private int maxLifetime;
    /**
     * Ticks of being looked at. It is cleared only by decay and is compared against
     * STARE_DESPAWN_TICKS.
     */
    private int staredAtTicks = 0;
    private static final int STARE_DESPAWN_TICKS = 60;

    public DoppelgangerEntity(EntityType<?> type, Level level) {
        super(type, level);
        this.maxLifetime = 200 + level.f_46441_.m_188503_(400);
        this.f_19794_ = true;
        this.m_20242_(true);
    }

    @Override
    protected void m_8097_() {
        this.f_19804_.m_135372_(TARGET_PLAYER, Optional.empty());
    }

    @Override
    public void m_8119_() {
        // Motion is set to Vec3.f_82478_ before the superclass tick on every call.
        this.m_20256_(Vec3.f_82478_);
        super.m_8119_();

        // The logic below runs only when f_46443_ is false; copies where it is true only run the
        // superclass tick.
        if (!this.m_9236_().f_46443_) {
            lifetime++;

            if (lifetime > maxLifetime) {
                this.m_146870_();
                return;
            }

            // The check uses a 10.0 range around the entity, and any player found there ends it,
            // target or not.
            Player nearest = this.m_9236_().m_45924_(
                    this.m_20185_(), this.m_20186_(), this.m_20189_(), 10.0, false);
            if (nearest != null) {
                this.m_146870_();
                return;
            }

            faceTarget();

            if (isBeingObserved()) {
                staredAtTicks++;
                if (staredAtTicks > STARE_DESPAWN_TICKS) {
                    this.m_146870_();
                    return;
                }
            } else {
                // Each unobserved tick lowers the counter by 2, down to a floor of 0. For example,
                // 30 stared ticks drain to 0 after 15 ticks unobserved.
                staredAtTicks = Math.max(0, staredAtTicks - 2);

                // A step happens only on ticks where lifetime is a multiple of 40, and then with a
                // 0.3 chance, which averages about one step per 133 unobserved ticks.
                if (lifetime % 40 == 0 && this.m_9236_().f_46441_.m_188501_() < 0.3f) {
                    creepCloser();
                }
            }
        }
    }

    private void faceTarget() {
        UUID targetId = getTargetPlayer();
        if (targetId == null) return;

        Player target = this.m_9236_().m_46003_(targetId);
        if (target == null) return;

        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        // atan2 gives the angle of the XZ offset, and subtracting 90 degrees shifts it into this
        // yaw. For example, a target straight along +Z (dx 0, dz 1) gives 90 - 90 = 0. Pitch is
        // always set level.
        float yaw = (float)(Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
        this.m_146922_(yaw);
        this.m_146926_(0f);
    }

    private boolean isBeingObserved() {
        for (Player player : this.m_9236_().m_6907_()) {
            // Players farther than 80 blocks are skipped entirely.
            if (player.m_20270_(this) > 80f) continue;
            // Unit vector from player.m_146892_() to the point half the entity's height above its
            // position.
            Vec3 toMe = this.m_20182_().m_82520_(0, this.m_20206_() * 0.5, 0)
                    .m_82546_(player.m_146892_())
                    .m_82541_();
            double dot = player.m_20154_().m_82541_().m_82526_(toMe);
            // The dot of two unit vectors is the cosine of the angle between them. So 0.85 allows
            // about 32 degrees off-axis and 0.93 about 22, which makes a look from beyond 20
            // blocks need to be more exact.
            double threshold = this.m_20270_(player) < 20f ? 0.85 : 0.93;
            if (dot > threshold) return true;
        }
        return false;
    }

    private void creepCloser() {
        UUID targetId = getTargetPlayer();
        if (targetId == null) return;

        Player target = this.m_9236_().m_46003_(targetId);
        if (target == null) return;

        double dist = this.m_20270_(target);
        // Creeping stops once the entity is within 15 blocks of the target.
        if (dist < 15f) return;

        // The direction is normalised in 3D but only X and Z are applied, and Y is kept. When
        // heights differ, the horizontal move is therefore shorter than step.
        Vec3 dir = target.m_20182_().m_82546_(this.m_20182_()).m_82541_();
        // The step is 1 to just under 3 blocks.
        double step = 1.0 + this.m_9236_().f_46441_.m_188500_() * 2.0;
        this.m_6034_(
                this.m_20185_() + dir.f_82479_ * step,
                this.m_20186_(),
                this.m_20189_() + dir.f_82481_ * step
        );
    }

    public void setTargetPlayer(UUID uuid) {
        // Passing null clears the target.
        this.f_19804_.m_135381_(TARGET_PLAYER, Optional.ofNullable(uuid));
    }

    public UUID getTargetPlayer() {
        return this.f_19804_.m_135370_(TARGET_PLAYER).orElse(null);
    }

    @Override
    public boolean m_142391_() {
        return false;
    }

    @Override
    protected void m_7380_(CompoundTag tag) {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    public boolean m_20147_() { return true; }

    @Override
    public boolean m_6094_() { return false; }

    @Override
    public boolean m_5829_() { return false; }

    @Override
    public boolean m_6087_() { return false; }

    @Override
    public boolean m_20067_() { return true; }

    @Override
    public boolean m_6097_() { return false; }

    @Override
    public boolean m_20151_() { return false; }

    @Override
    public boolean m_6090_() { return true; }

    @Override
    public Packet<ClientGamePacketListener> m_5654_() {
        // The spawn packet is built through Forge's NetworkHooks rather than by the entity itself.
        return NetworkHooks.getEntitySpawningPacket(this);
    }
}
