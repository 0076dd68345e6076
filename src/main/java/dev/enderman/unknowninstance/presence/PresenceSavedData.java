/*
 * Keeps a map from UUID to PresenceData as named saved data in the overworld. get either loads the
 * stored tag through load or starts empty, and the save method writes each entry under "players",
 * keyed by the UUID's string form.
 */
package dev.enderman.unknowninstance.presence;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

/**
 * Stores PresenceData for every player, persisted to the overworld save file.
 * Indexed by player UUID so data survives name changes and logouts.
 */
public class PresenceSavedData extends SavedData {

    private static final String DATA_NAME = "unknowninstance_presence";

    private final Map<UUID, PresenceData> playerData = new HashMap<>();

    public PresenceData getOrCreate(UUID playerId) {
        // The same m_77762_ call used by markDirty runs only when a new entry is created, so a
        // first-time player's record is saved even before any update marks it.
        return playerData.computeIfAbsent(playerId, k -> {
            m_77762_();
            return new PresenceData();
        });
    }

    public void markDirty() {
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        CompoundTag players = new CompoundTag();
        playerData.forEach((uuid, data) ->
                players.m_128365_(uuid.toString(), data.serializeNBT()));
        tag.m_128365_("players", players);
        return tag;
    }

    public static PresenceSavedData load(CompoundTag tag) {
        PresenceSavedData saved = new PresenceSavedData();
        CompoundTag players = tag.m_128469_("players");
        // A key that is not a valid UUID makes UUID.fromString throw IllegalArgumentException, and
        // that entry is skipped without stopping the load.
        for (String key : players.m_128431_()) {
            try {
                UUID uuid = UUID.fromString(key);
                PresenceData pd = new PresenceData();
                pd.deserializeNBT(players.m_128469_(key));
                saved.playerData.put(uuid, pd);
            } catch (IllegalArgumentException ignored) {}
        }
        return saved;
    }

    /**
     * load reads data that already exists, while the constructor reference starts an empty map
     * when there is nothing saved under DATA_NAME.
     */
    public static PresenceSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                PresenceSavedData::load,
                PresenceSavedData::new,
                DATA_NAME
        );
    }
}
