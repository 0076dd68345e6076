// Stand-in for Minecraft's Level (the game itself is not available here).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

// A superflat world: stone below y = 64, air from there up, and whatever setBlock placed
public abstract class Level {

    public static final ResourceKey<Level> f_46428_ = new ResourceKey<>(new ResourceLocation("minecraft", "overworld"));
    private static final int MIN_Y = -64, MAX_Y = 319;

    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    protected final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, Integer> light = new HashMap<>();
    protected long gameTime, dayTime = 1000;

    protected Level(boolean clientSide) {
        this.f_46443_ = clientSide;
    }

    public BlockState m_8055_(BlockPos pos) {
        BlockState placed = blocks.get(pos);
        if (placed != null) return placed;
        return (pos.y() < 64 ? Blocks.STONE : Blocks.f_50016_).m_49966_();
    }

    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos, state);
        return true;
    }

    public int m_46803_(BlockPos pos) {
        Integer set = light.get(pos);
        if (set != null) return set;
        // Light here is a fixed table with no spread from torches and no gradual dusk: 0 below y
        // 64, then 4 at night and 15 by day.
        if (pos.y() < 64) return 0;
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000 ? 4 : 15;
    }

    public void setLight(BlockPos pos, int level) {
        light.put(pos, level);
    }

    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setDayTime(long time) { dayTime = time; }

    public List<Player> m_6907_() {
        return m_6443_(Player.class, null, p -> true);
    }

    public Player m_46003_(UUID id) {
        return m_6907_().stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /**
     * The last flag is ignored and a negative distance finds nobody, whereas Minecraft skips
     * creative players on that flag and takes a negative distance as unlimited.
     */
    public Player m_45924_(double x, double y, double z, double maxDist, boolean leaveOutCreative) {
        Vec3 at = new Vec3(x, y, z);
        return m_6907_().stream()
                .filter(p -> p.m_20182_().m_82554_(at) <= maxDist)
                .min(Comparator.comparingDouble(p -> p.m_20182_().m_82554_(at)))
                .orElse(null);
    }

    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB area) {
        return m_6443_(type, area, e -> true);
    }

    // A null area matches every entity of the type
    public <T extends Entity> List<T> m_6443_(Class<T> type, AABB area, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : entities) {
            if (type.isInstance(e) && !e.isRemoved() && (area == null || area.intersects(e.m_20191_()))
                    && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public BlockPos m_5452_(Heightmap.Types type, BlockPos pos) {
        // The heightmap type is ignored, and the first non-air block from the top counts for every
        // type.
        for (int y = MAX_Y; y >= MIN_Y; y--) {
            if (!m_8055_(new BlockPos(pos.x(), y, pos.z())).m_60795_()) return new BlockPos(pos.x(), y + 1, pos.z());
        }
        return new BlockPos(pos.x(), MIN_Y, pos.z());
    }

    public boolean m_46749_(BlockPos pos) {
        return pos.y() >= MIN_Y && pos.y() <= MAX_Y;
    }

    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }
}
