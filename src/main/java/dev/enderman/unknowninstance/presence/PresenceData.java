/*
 * Holds one player's presence state: a presence level clamped to 0–100, counters kept by
 * PresenceManager's periodic update, and the observer flag and position used by
 * ObserverController. serializeNBT and deserializeNBT use ten keys that match one to one, and
 * copyFrom moves the same ten fields. A new field must be added to all three methods so that it
 * survives saving and copying.
 */
package dev.enderman.unknowninstance.presence;

import net.minecraft.nbt.CompoundTag;

/**
 * Stores all presence-related data for a single player.
 * Persisted via PresenceSavedData, keyed by the player's UUID.
 */
public class PresenceData {

    // ── Core values ──────────────────────────────────────────────────────
    private float presenceLevel     = 0f;   // 0-100
    private int   ticksAlone        = 0;    // consecutive presence updates with no nearby players
    /**
     * Grows by one on each presence update where the player is below the dark threshold. On each
     * lit update PresenceManager takes 2 off it, never going below 0.
     */
    private int   ticksInDarkness   = 0;
    /**
     * PresenceManager raises this by one on every presence update, after updatePresence has run.
     */
    private int   ticksSinceAnomaly = 0;
    private boolean warningShown    = false;
    private long  lastAnomalyWorldTime = 0;

    // ── Observer spawn state ─────────────────────────────────────────────
    private boolean observerActive = false;
    /**
     * These hold a position only while observerActive is true. ObserverController sets both the
     * flag and the position when it spawns an observer.
     */
    private double observerX = 0, observerY = 0, observerZ = 0;

    // ── Getters / Setters ────────────────────────────────────────────────

    public float getPresenceLevel()          { return presenceLevel; }
    /**
     * Clamps to the 0–100 range. For example, 98 plus 7 stores 100, and a request of -5 stores 0.
     */
    public void  setPresenceLevel(float v)   { presenceLevel = Math.max(0, Math.min(100, v)); }
    /**
     * Goes through the clamp, so adding 0.5 at a level of 99.8 gives 100, not 100.3.
     */
    public void  addPresence(float amt)      { setPresenceLevel(presenceLevel + amt); }

    public int   getTicksAlone()             { return ticksAlone; }
    public void  setTicksAlone(int v)        { ticksAlone = v; }
    public void  incrementTicksAlone()       { ticksAlone++; }

    public int   getTicksInDarkness()        { return ticksInDarkness; }
    public void  setTicksInDarkness(int v)   { ticksInDarkness = v; }
    public void  incrementTicksInDarkness()  { ticksInDarkness++; }

    public int   getTicksSinceAnomaly()      { return ticksSinceAnomaly; }
    public void  setTicksSinceAnomaly(int v) { ticksSinceAnomaly = v; }
    public void  incrementTicksSinceAnomaly(){ ticksSinceAnomaly++; }

    public long  getLastAnomalyWorldTime()   { return lastAnomalyWorldTime; }
    public void  setLastAnomalyWorldTime(long t) { lastAnomalyWorldTime = t; }

    public boolean isWarningShown()          { return warningShown; }
    public void    setWarningShown(boolean v){ warningShown = v; }

    public boolean isObserverActive()        { return observerActive; }
    public void    setObserverActive(boolean v) { observerActive = v; }
    public double  getObserverX()            { return observerX; }
    public double  getObserverY()            { return observerY; }
    public double  getObserverZ()            { return observerZ; }
    public void    setObserverPosition(double x, double y, double z) {
        observerX = x; observerY = y; observerZ = z;
    }

    // ── NBT Serialization ────────────────────────────────────────────────

    public CompoundTag serializeNBT() {
        // Each key written here is read back by the same name in deserializeNBT. Renaming a key on
        // only one side would lose that value when the world is saved and loaded.
        CompoundTag tag = new CompoundTag();
        tag.m_128350_("presenceLevel",       presenceLevel);
        tag.m_128405_("ticksAlone",            ticksAlone);
        tag.m_128405_("ticksInDarkness",       ticksInDarkness);
        tag.m_128405_("ticksSinceAnomaly",     ticksSinceAnomaly);
        tag.m_128379_("warningShown",      warningShown);
        tag.m_128356_("lastAnomalyWorldTime", lastAnomalyWorldTime);
        tag.m_128379_("observerActive",    observerActive);
        tag.m_128347_("observerX",          observerX);
        tag.m_128347_("observerY",          observerY);
        tag.m_128347_("observerZ",          observerZ);
        return tag;
    }

    public void deserializeNBT(CompoundTag tag) {
        // Fields are assigned directly here, so the 0–100 clamp in setPresenceLevel is not applied
        // to the loaded level.
        presenceLevel       = tag.m_128457_("presenceLevel");
        ticksAlone          = tag.m_128451_("ticksAlone");
        ticksInDarkness     = tag.m_128451_("ticksInDarkness");
        ticksSinceAnomaly   = tag.m_128451_("ticksSinceAnomaly");
        warningShown        = tag.m_128471_("warningShown");
        lastAnomalyWorldTime= tag.m_128454_("lastAnomalyWorldTime");
        observerActive      = tag.m_128471_("observerActive");
        observerX           = tag.m_128459_("observerX");
        observerY           = tag.m_128459_("observerY");
        observerZ           = tag.m_128459_("observerZ");
    }

    /** Copies all values from another PresenceData instance */
    public void copyFrom(PresenceData other) {
        // Copies each of the ten fields one by one. The two instances share no objects afterwards,
        // since every field is a primitive.
        presenceLevel       = other.presenceLevel;
        ticksAlone          = other.ticksAlone;
        ticksInDarkness     = other.ticksInDarkness;
        ticksSinceAnomaly   = other.ticksSinceAnomaly;
        warningShown        = other.warningShown;
        lastAnomalyWorldTime= other.lastAnomalyWorldTime;
        observerActive      = other.observerActive;
        observerX           = other.observerX;
        observerY           = other.observerY;
        observerZ           = other.observerZ;
    }
}
