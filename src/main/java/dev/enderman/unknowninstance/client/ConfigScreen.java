/*
 * Shows the mod's options as scrollable rows: one header row per group, then one row per option
 * with a value button on the right. m_7856_ rebuilds the entries, records each option's value
 * once, works out maxScroll and has layoutWidgets place buttons only for rows in the band between
 * header and footer, shifted by scrollOffset. A left click toggles a boolean or steps a number up
 * through cycleInt or cycleDouble, and m_6375_ steps numbers down on button 1 with the same row
 * geometry; each change is written to the config at once and clamped by inRange. m_6050_,
 * resetDefaults and right-click edits call m_7856_ again, and Cancel writes openingValues back
 * before m_7379_ hands over to the parent screen.
 */
package dev.enderman.unknowninstance.client;

import dev.enderman.unknowninstance.Config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.ForgeConfigSpec;

/**
 * Custom configuration screen with category headers, mouse scrolling,
 * and buttons for toggles and values.
 */
public class ConfigScreen extends Screen {

    /**
     * Screen handed back by m_7379_, which both Done and Cancel call.
     */
    private final Screen parent;
    /**
     * Distance the rows are moved up; m_6050_ keeps it in 0..maxScroll and m_7856_ clamps it
     * again, but never resets it, so the position survives rebuilds.
     */
    private int scrollOffset = 0;
    /**
     * Stays 0 when every row fits; the scroll track is then not drawn.
     */
    private int maxScroll = 0;

    // Layout constants
    private static final int HEADER_HEIGHT = 30;
    /**
     * Rows that start below f_96544_ minus this band get no widget and no label.
     */
    private static final int FOOTER_HEIGHT = 50;
    /**
     * Buttons are 20 high, so each row leaves a gap of 4; one scroll notch moves exactly one row.
     */
    private static final int ROW_HEIGHT = 24;
    private static final int LABEL_COLOR = 0xFFE0E0E0;
    private static final int CATEGORY_COLOR = 0xFF55FFFF;
    private static final int BG_COLOR = 0xC0101010;

    // Track all entries for rendering and scrolling
    private final List<ConfigEntry> entries = new ArrayList<>();
    // Each option's value when the screen opened, which Cancel puts back
    private final Map<ForgeConfigSpec.ConfigValue<?>, Object> openingValues = new HashMap<>();

    /**
     * Represents a single config entry (category header or config option).
     */
    private static class ConfigEntry {
        final String label;
        /**
         * Only one of the three value fields is set, by whichever constructor was used; all three
         * null marks a category header.
         */
        ForgeConfigSpec.BooleanValue boolValue;
        ForgeConfigSpec.IntValue intValue;
        ForgeConfigSpec.DoubleValue doubleValue;
        /**
         * Boxed, so null means the entry is not of that kind; resetDefaults checks both the value
         * and its default.
         */
        Boolean defaultBool;
        Integer defaultInt;
        Double defaultDouble;

        // Category header
        ConfigEntry(String label) {
            // Leaves every value field null, which is what isCategory tests for.
            this.label = label;
        }

        // Boolean option
        ConfigEntry(String label, ForgeConfigSpec.BooleanValue value, boolean defaultVal) {
            this.label = label;
            this.boolValue = value;
            this.defaultBool = defaultVal;
        }

        // Integer option
        ConfigEntry(String label, ForgeConfigSpec.IntValue value, int defaultVal) {
            this.label = label;
            this.intValue = value;
            this.defaultInt = defaultVal;
        }

        // Double option
        ConfigEntry(String label, ForgeConfigSpec.DoubleValue value, double defaultVal) {
            this.label = label;
            this.doubleValue = value;
            this.defaultDouble = defaultVal;
        }

        boolean isCategory() {
            return boolValue == null && intValue == null && doubleValue == null;
        }
    }

    public ConfigScreen(Screen parent) {
        super(Component.m_237113_("§l§6The Presence §r§7— Configuration"));
        this.parent = parent;
    }

    /**
     * Runs again after each scroll, reset and right-click edit, so it has to be repeatable:
     * entries are rebuilt every time while openingValues is filled only once.
     */
    @Override
    protected void m_7856_() {
        // buildEntries only appends, so without this the rows would double on each rebuild.
        entries.clear();
        this.m_169413_();
        buildEntries();
        // Only the first init sees the values as the screen opened with them.
        if (openingValues.isEmpty()) {
            for (ConfigEntry entry : entries) {
                if (entry.boolValue != null) openingValues.put(entry.boolValue, entry.boolValue.get());
                if (entry.intValue != null) openingValues.put(entry.intValue, entry.intValue.get());
                if (entry.doubleValue != null) openingValues.put(entry.doubleValue, entry.doubleValue.get());
            }
        }

        // Calculate max scroll
        int contentHeight = entries.size() * ROW_HEIGHT;
        // There are 47 entries, so contentHeight is 47 × 24 = 1128; with f_96544_ at 240 the band
        // is 240 − 30 − 50 = 160 and maxScroll becomes 968.
        int visibleHeight = this.f_96544_ - HEADER_HEIGHT - FOOTER_HEIGHT;
        // A screen taller than the content gives a negative difference, which is held at 0.
        maxScroll = Math.max(0, contentHeight - visibleHeight);
        // A resize can shrink maxScroll, so an offset left over from a larger value is pulled
        // back.
        scrollOffset = Math.min(scrollOffset, maxScroll);

        // Must follow the two lines above, since button positions use scrollOffset.
        layoutWidgets();
    }

    /**
     * Build all config entries from the ForgeConfigSpec values.
     */
    private void buildEntries() {
        // ── Presence System ──
        entries.add(new ConfigEntry("§b§l══ Presence System ══"));
        // The third argument is what Reset Defaults writes; resetDefaults uses these numbers and
        // does not consult the spec. The order of the adds is the display order, since row index
        // sets y.
        entries.add(new ConfigEntry("Tick Interval", Config.PRESENCE_TICK_INTERVAL, 20));
        entries.add(new ConfigEntry("Isolation Radius", Config.ISOLATION_RADIUS, 64.0));
        entries.add(new ConfigEntry("Dark Threshold", Config.DARK_THRESHOLD, 5));
        entries.add(new ConfigEntry("Isolation Gain", Config.ISOLATION_GAIN, 0.05));
        entries.add(new ConfigEntry("Prolonged Isolation Gain", Config.PROLONGED_ISOLATION_GAIN, 0.08));
        entries.add(new ConfigEntry("Darkness Gain", Config.DARKNESS_GAIN, 0.06));
        entries.add(new ConfigEntry("Prolonged Darkness Gain", Config.PROLONGED_DARKNESS_GAIN, 0.04));
        entries.add(new ConfigEntry("Underground Gain", Config.UNDERGROUND_GAIN, 0.03));
        entries.add(new ConfigEntry("Night Gain", Config.NIGHT_GAIN, 0.03));
        entries.add(new ConfigEntry("Movement Decay", Config.MOVEMENT_DECAY, 0.02));
        entries.add(new ConfigEntry("Daylight Decay", Config.DAYLIGHT_DECAY, 0.08));
        entries.add(new ConfigEntry("Nearby Player Decay", Config.NEARBY_PLAYER_DECAY, 0.15));

        // ── Anomaly System ──
        entries.add(new ConfigEntry("§b§l══ Anomaly System ══"));
        // Labels repeat across groups; openingValues and inRange key on the value object, not the
        // label.
        entries.add(new ConfigEntry("Tick Interval", Config.ANOMALY_TICK_INTERVAL, 100));
        entries.add(new ConfigEntry("Min Cooldown", Config.ANOMALY_MIN_COOLDOWN, 300));
        entries.add(new ConfigEntry("Min Presence", Config.ANOMALY_MIN_PRESENCE, 20.0));
        entries.add(new ConfigEntry("Doors", Config.ANOMALY_DOORS_ENABLED, true));
        entries.add(new ConfigEntry("Footsteps", Config.ANOMALY_FOOTSTEPS_ENABLED, true));
        entries.add(new ConfigEntry("Block Placement", Config.ANOMALY_BLOCK_PLACE_ENABLED, true));
        entries.add(new ConfigEntry("Torch Flicker", Config.ANOMALY_TORCH_FLICKER_ENABLED, true));
        entries.add(new ConfigEntry("Animal Stare", Config.ANOMALY_ANIMAL_STARE_ENABLED, true));
        entries.add(new ConfigEntry("Fog", Config.ANOMALY_FOG_ENABLED, true));
        entries.add(new ConfigEntry("Sound Interrupts", Config.ANOMALY_SOUND_INTERRUPT_ENABLED, true));

        // ── Audio System ──
        entries.add(new ConfigEntry("§b§l══ Audio System ══"));
        entries.add(new ConfigEntry("Tick Interval", Config.AUDIO_TICK_INTERVAL, 60));
        entries.add(new ConfigEntry("Min Presence", Config.AUDIO_MIN_PRESENCE, 15.0));
        entries.add(new ConfigEntry("Master Volume", Config.AUDIO_MASTER_VOLUME, 1.0));

        // ── Observer ──
        entries.add(new ConfigEntry("§b§l══ Observer ══"));
        entries.add(new ConfigEntry("Min Presence", Config.OBSERVER_MIN_PRESENCE, 60.0));
        entries.add(new ConfigEntry("Spawn Chance", Config.OBSERVER_SPAWN_CHANCE, 0.08));
        entries.add(new ConfigEntry("Spawn Dist Min", Config.OBSERVER_SPAWN_DIST_MIN, 24.0));
        entries.add(new ConfigEntry("Spawn Dist Max", Config.OBSERVER_SPAWN_DIST_MAX, 48.0));

        // ── Doppelgänger ──
        entries.add(new ConfigEntry("§b§l══ Doppelgänger ══"));
        entries.add(new ConfigEntry("Min Presence", Config.DOPPELGANGER_MIN_PRESENCE, 45.0));
        entries.add(new ConfigEntry("Spawn Chance", Config.DOPPELGANGER_SPAWN_CHANCE, 0.002));
        entries.add(new ConfigEntry("Tick Interval", Config.DOPPELGANGER_TICK_INTERVAL, 300));

        // ── Reality Drift ──
        entries.add(new ConfigEntry("§b§l══ Reality Drift ══"));
        entries.add(new ConfigEntry("Min Presence", Config.DRIFT_MIN_PRESENCE, 75.0));
        entries.add(new ConfigEntry("Tick Interval", Config.DRIFT_TICK_INTERVAL, 200));
        entries.add(new ConfigEntry("Fake Sleep Msgs", Config.DRIFT_FAKE_SLEEP_ENABLED, true));
        entries.add(new ConfigEntry("Fake Advancements", Config.DRIFT_FAKE_ADVANCEMENT_ENABLED, true));
        entries.add(new ConfigEntry("Chat Glitches", Config.DRIFT_CHAT_GLITCH_ENABLED, true));
        entries.add(new ConfigEntry("UI Glitch", Config.DRIFT_UI_GLITCH_ENABLED, true));
        entries.add(new ConfigEntry("Time Distortion", Config.DRIFT_TIME_FEEL_ENABLED, true));

        // ── Warning Screen ──
        entries.add(new ConfigEntry("§b§l══ Warning Screen ══"));
        entries.add(new ConfigEntry("Show Warning", Config.WARNING_SCREEN_ENABLED, true));
    }

    /**
     * Create button widgets for each config entry based on current scroll position.
     */
    private void layoutWidgets() {
        this.m_169413_();

        // With f_96543_ at 320, contentLeft is 5, buttonX is 235 and the button ends at 315.
        int contentLeft = this.f_96543_ / 2 - 155;
        int buttonWidth = 80;
        int buttonX = contentLeft + 230;
        int startY = HEADER_HEIGHT;

        int visibleTop = HEADER_HEIGHT;
        int visibleBottom = this.f_96544_ - FOOTER_HEIGHT;

        for (int i = 0; i < entries.size(); i++) {
            ConfigEntry entry = entries.get(i);
            // Row 2 with scrollOffset 24 lands at 30 + 48 − 24 = 54. m_88315_ and m_6375_ use the
            // same formula, so buttons, labels and hit tests line up only while all three match.
            int y = startY + i * ROW_HEIGHT - scrollOffset;

            // Skip entries outside visible area
            if (y + ROW_HEIGHT < visibleTop || y > visibleBottom) continue;
            // Only rows wholly outside the band are dropped, so a row straddling an edge still
            // gets a button that reaches into the header or footer band. Headers get no widget;
            // m_88315_ draws their text.
            if (entry.isCategory()) continue;

            if (entry.boolValue != null) {
                // Boolean toggle — full button with text
                boolean current = entry.boolValue.get();
                // The label comes from the value at layout time and is refreshed by the handler
                // without a rebuild.
                Button btn = Button.m_253074_(
                        Component.m_237113_(current ? "§aON" : "§cOFF"),
                        button -> {
                            // Writes straight to the config, so the change is live before Done or
                            // Cancel is pressed.
                            entry.boolValue.set(!entry.boolValue.get());
                            button.m_93666_(Component.m_237113_(entry.boolValue.get() ? "§aON" : "§cOFF"));
                        }
                ).m_252987_(buttonX, y, buttonWidth, 20).m_253136_();
                this.m_142416_(btn);
            } else if (entry.intValue != null) {
                // Integer — value button (click to increment)
                String display = String.valueOf(entry.intValue.get());
                // Always passes reverse as false; stepping down happens only in m_6375_.
                Button btn = Button.m_253074_(
                        Component.m_237113_("§f" + display),
                        button -> cycleInt(entry, button, false)
                ).m_252987_(buttonX, y, buttonWidth, 20).m_253136_();
                this.m_142416_(btn);
            } else if (entry.doubleValue != null) {
                // Double — value button
                String display = String.format("%.3f", entry.doubleValue.get());
                // Shows three decimals, matching the rounding in cycleDouble.
                Button btn = Button.m_253074_(
                        Component.m_237113_("§f" + display),
                        button -> cycleDouble(entry, button, false)
                ).m_252987_(buttonX, y, buttonWidth, 20).m_253136_();
                this.m_142416_(btn);
            }
        }

        // ── Footer buttons ──
        int footerY = this.f_96544_ - 35;
        // 340 is 100 + 10 + 120 + 10 + 100: the three footer buttons and the two gaps between
        // them.
        int totalBtnsWidth = 340;
        // Centres the group; with f_96543_ at 400 it starts at 30, so Reset sits at 140 and Cancel
        // at 270.
        int startX = (this.f_96543_ - totalBtnsWidth) / 2;

        // Done
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("§7Done"),
                button -> this.m_7379_()
        ).m_252987_(startX, footerY, 100, 20).m_253136_());

        // Reset to Defaults
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("§c⟳ Reset Defaults"),
                button -> resetDefaults()
        ).m_252987_(startX + 110, footerY, 120, 20).m_253136_());

        // Cancel
        this.m_142416_(Button.m_253074_(
                Component.m_237113_("§7Cancel"),
                button -> {
                    // Each change was written to the config at once, so Cancel sets them back.
                    for (ConfigEntry entry : entries) {
                        // The first m_7856_ stored a value for every option entry, so each lookup
                        // finds one of the matching type.
                        if (entry.boolValue != null) entry.boolValue.set((Boolean) openingValues.get(entry.boolValue));
                        if (entry.intValue != null) entry.intValue.set((Integer) openingValues.get(entry.intValue));
                        if (entry.doubleValue != null) entry.doubleValue.set((Double) openingValues.get(entry.doubleValue));
                    }
                    // Runs only on this path; Done and Reset Defaults do not call it.
                    Config.SPEC.afterReload();
                    this.m_7379_();
                }
        ).m_252987_(startX + 240, footerY, 100, 20).m_253136_());
    }

    /**
     * Cycle an integer value up/down by clicking.
     * Steps by 10% of current or at least 1.
     */
    private void cycleInt(ConfigEntry entry, Button btn, boolean reverse) {
        // Example: 20 steps by 2 to 22, while 5 gives 5 / 10 = 0 and so steps by 1.
        int current = entry.intValue.get();
        int step = Math.max(1, current / 10);
        // m_96637_ is checked last, so when both are true the step is 1.
        if (m_96638_()) step *= 10;
        if (m_96637_()) step = 1;
        int newVal = reverse ? current - step : current + step;

        // The label is read back after clamping, so it shows the corrected value rather than
        // newVal.
        entry.intValue.set(inRange(entry.intValue, newVal));
        btn.m_93666_(Component.m_237113_("§f" + entry.intValue.get()));
    }

    /**
     * Cycle a double value with fractional scaling.
     */
    private void cycleDouble(ConfigEntry entry, Button btn, boolean reverse) {
        // Example: 0.05 steps by 0.01 to 0.06, 1.0 by 0.1 to 1.1, and 64.0 by 1.0 to 65.0.
        double current = entry.doubleValue.get();
        double step = 0.01;
        if (current >= 1) step = 0.1;
        if (current >= 10) step = 1.0;
        if (m_96638_()) step *= 10;
        // Checked last, so it overrides the ×10 from m_96638_.
        if (m_96637_()) step = 0.001;
        double newVal = reverse ? current - step : current + step;
        // Rounds to three places so binary drift, such as 0.1 + 0.2 giving 0.30000000000000004,
        // does not build up over repeated clicks.
        newVal = Math.round(newVal * 1000.0) / 1000.0;

        entry.doubleValue.set(inRange(entry.doubleValue, newVal));
        btn.m_93666_(Component.m_237113_("§f" + String.format("%.3f", entry.doubleValue.get())));
    }

    /**
     * set() checks no range, so a stepped value is first corrected to its option's range, which
     * puts it at the nearer end.
     */
    @SuppressWarnings("unchecked")
    private static <T> T inRange(ForgeConfigSpec.ConfigValue<T> value, T newVal) {
        // Finds the option's ValueSpec in Config.SPEC by the path of the value.
        ForgeConfigSpec.ValueSpec spec = Config.SPEC.get(value.getPath());
        // correct returns Object, hence the unchecked cast back to the option's type.
        return (T) spec.correct(newVal);
    }

    /**
     * Reset all values to their defaults.
     */
    private void resetDefaults() {
        // openingValues is left as it was, so Cancel still undoes a reset. These defaults skip
        // inRange.
        for (ConfigEntry entry : entries) {
            if (entry.boolValue != null && entry.defaultBool != null) {
                entry.boolValue.set(entry.defaultBool);
            }
            if (entry.intValue != null && entry.defaultInt != null) {
                entry.intValue.set(entry.defaultInt);
            }
            if (entry.doubleValue != null && entry.defaultDouble != null) {
                entry.doubleValue.set(entry.defaultDouble);
            }
        }
        this.m_7856_(); // Rebuild widgets
    }

    // ────── RENDERING ──────

    @Override
    public void m_88315_(GuiGraphics gfx, int mouseX, int mouseY, float partialTick) {
        // Background
        this.m_280273_(gfx);

        // Dark overlay for the whole screen
        gfx.m_280509_(0, 0, this.f_96543_, this.f_96544_, BG_COLOR);

        // Title
        gfx.m_280653_(this.f_96547_, this.f_96539_, this.f_96543_ / 2, 10, 0xFFFFFFFF);

        // Scroll indicator
        int visibleTop = HEADER_HEIGHT;
        // Same band as in m_7856_ and layoutWidgets.
        int visibleBottom = this.f_96544_ - FOOTER_HEIGHT;
        int visibleHeight = visibleBottom - visibleTop;

        // Also keeps thumbY from dividing by a zero maxScroll.
        if (maxScroll > 0) {
            // Draw scroll track
            int trackX = this.f_96543_ / 2 + 160;
            gfx.m_280509_(trackX, visibleTop, trackX + 4, visibleBottom, 0x40FFFFFF);

            // Draw scroll thumb
            int thumbHeight = Math.max(10, (int) ((float) visibleHeight / (visibleHeight + maxScroll) * visibleHeight));
            // Thumb length follows the visible share of the content, at least 10: with a band of
            // 160 and maxScroll 968 it is 160 / 1128 × 160 ≈ 22, and at offset 484 the thumb top
            // is 30 + 0.5 × 138 = 99.
            int thumbY = visibleTop + (int) ((float) scrollOffset / maxScroll * (visibleHeight - thumbHeight));
            gfx.m_280509_(trackX, thumbY, trackX + 4, thumbY + thumbHeight, 0xAAFFFFFF);
        }

        // Enable scissor clipping for the content area
        gfx.m_280588_(0, visibleTop, this.f_96543_, visibleBottom);

        // Render entry labels
        int contentLeft = this.f_96543_ / 2 - 155;
        // Labels run under the clip, so rows straddling an edge are cut off at the band edges.
        for (int i = 0; i < entries.size(); i++) {
            ConfigEntry entry = entries.get(i);
            // Must stay equal to the y used in layoutWidgets, or labels and buttons drift apart.
            int y = HEADER_HEIGHT + i * ROW_HEIGHT - scrollOffset;

            // Skip if outside visible area
            if (y + ROW_HEIGHT < visibleTop || y > visibleBottom) continue;

            // Headers are centred on f_96543_ / 2; option labels start at contentLeft.
            if (entry.isCategory()) {
                // Category header
                gfx.m_280137_(this.f_96547_, entry.label, this.f_96543_ / 2, y + 6, CATEGORY_COLOR);
            } else {
                // Regular entry label
                gfx.m_280056_(this.f_96547_, entry.label, contentLeft, y + 6, LABEL_COLOR, false);
            }
        }

        // Paired with the clip call above; the footer divider and widgets are drawn after it.
        gfx.m_280618_();

        // Footer divider
        gfx.m_280509_(20, this.f_96544_ - FOOTER_HEIGHT, this.f_96543_ - 20, this.f_96544_ - FOOTER_HEIGHT + 1, 0x40FFFFFF);

        // Render widgets
        super.m_88315_(gfx, mouseX, mouseY, partialTick);
    }

    /**
     * A positive delta lowers the offset, one notch moving 24; the result is clamped to
     * 0..maxScroll and truncated to int.
     */
    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        scrollOffset = (int) Math.max(0, Math.min(maxScroll, scrollOffset - delta * ROW_HEIGHT));
        this.m_7856_(); // Rebuild widgets at new scroll position
        return true;
    }

    /**
     * Only button 1 is handled here, by hit-testing rows itself instead of going through widgets;
     * every other click goes to the base class.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        if (button == 1) { // Right-click to decrement
            // These repeat the numbers in layoutWidgets and must be changed together with them.
            int contentLeft = this.f_96543_ / 2 - 155;
            int buttonX = contentLeft + 230;
            int buttonWidth = 80;

            for (int i = 0; i < entries.size(); i++) {
                ConfigEntry entry = entries.get(i);
                int y = HEADER_HEIGHT + i * ROW_HEIGHT - scrollOffset;
                // As in layoutWidgets, a row outside the visible band takes no clicks.
                if (y + ROW_HEIGHT < HEADER_HEIGHT || y > this.f_96544_ - FOOTER_HEIGHT) continue;

                // Bounds are inclusive, so the hit area is one unit wider and taller than the 80 ×
                // 20 button.
                if (mouseX >= buttonX && mouseX <= buttonX + buttonWidth &&
                    mouseY >= y && mouseY <= y + 20) {
                    // Booleans toggle on right-click as well; there is no direction for them.
                    if (entry.boolValue != null) {
                        entry.boolValue.set(!entry.boolValue.get());
                        // Rebuilds so the button label shows the new value.
                        this.m_7856_();
                        return true;
                    } else if (entry.intValue != null) {
                        int current = entry.intValue.get();
                        int step = Math.max(1, current / 10);
                        if (m_96638_()) step *= 10;
                        if (m_96637_()) step = 1;
                        // Same step rule as cycleInt, subtracted instead of added.
                        entry.intValue.set(inRange(entry.intValue, current - step));
                        this.m_7856_();
                        return true;
                    } else if (entry.doubleValue != null) {
                        double current = entry.doubleValue.get();
                        double step = 0.01;
                        if (current >= 1) step = 0.1;
                        if (current >= 10) step = 1.0;
                        if (m_96638_()) step *= 10;
                        if (m_96637_()) step = 0.001;
                        // Same step rule and three-place rounding as cycleDouble, applied to
                        // current − step.
                        entry.doubleValue.set(inRange(entry.doubleValue, Math.round((current - step) * 1000.0) / 1000.0));
                        this.m_7856_();
                        return true;
                    }
                }
            }
        }
        // Misses and every other button reach the base class, which is how left clicks get to the
        // widgets.
        return super.m_6375_(mouseX, mouseY, button);
    }

    @Override
    public void m_7379_() {
        // Writes nothing, so Done keeps every change already made.
        this.f_96541_.m_91152_(this.parent);
    }

    @Override
    public boolean m_7043_() {
        return true;
    }
}
