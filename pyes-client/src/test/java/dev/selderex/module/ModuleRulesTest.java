/*
 * Tests module and config rules without booting a client. setUp makes a fresh config directory and
 * passes it to Mods.LOADER.load. It then stores a new ModuleManager and ConfigManager in
 * SeldeRex's static fields, so any code that reaches them through SeldeRex uses these same
 * instances. Each test works on modules found through that shared manager, or on new module
 * objects, and reads or writes the JSON files in the directory directly. The tests cover clamping
 * in fromJson, case-insensitive lookup and the enabled cache, loading missing or broken configs,
 * crosshair patterns, PYES Keys command cancelling and the waypoint file store.
 */
package dev.selderex.module;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.SeldeRex;
import dev.selderex.config.ConfigManager;
import dev.selderex.module.impl.CustomCrosshairModule;
import dev.selderex.module.impl.WaypointsModule;
import net.fabricmc.fabric.api.client.message.v1.ClientSendMessageEvents;
import dev.selderex.testing.Game;
import standin.client.Mods;

/** The module and config rules on their own: no client, only a config directory. */
class ModuleRulesTest {
    private static Path dir;
    private static ModuleManager manager;

    @BeforeAll
    static void setUp() throws Exception {
        dir = Game.freshDir("module-rules");
        Mods.LOADER.load(dir, List.of());
        // Built after the loader has the directory; set then writes this exact object into
        // SeldeRex.
        manager = new ModuleManager();
        set("moduleManager", manager);
        set("configManager", new ConfigManager());
    }

    /**
     * Writes a private static SeldeRex field by reflection; the name must match the declared field
     * exactly, or getDeclaredField throws NoSuchFieldException and setUp fails.
     */
    private static void set(String field, Object value) throws Exception {
        Field f = SeldeRex.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    void fromJsonClampsScalesPaddingAndAlphaAndKeepsAbsentKeys() {
        Module module = manager.find("Clock").orElseThrow();
        module.setHudX(33f);
        // Each out-of-range value is pulled to its limit: hudScale 9 to 3.0, textScale 0.1 to 0.5,
        // padding -3 to 0 and backgroundAlpha 400 to 255. hudX is absent, so the 33 set above
        // survives.
        module.fromJson(JsonParser.parseString(
                "{\"hudScale\": 9, \"textScale\": 0.1, \"padding\": -3, \"backgroundAlpha\": 400, \"hudY\": 12}").getAsJsonObject());
        assertEquals(3.0f, module.getHudScale());
        assertEquals(0.5f, module.getTextScale());
        assertEquals(0, module.getPadding());
        assertEquals(255, module.getBackgroundAlpha());
        assertEquals(33f, module.getHudX(), "absent key kept");
        assertEquals(12f, module.getHudY());
        // toJson writes the clamped scale, not the 9 that was read.
        JsonObject round = module.toJson();
        assertEquals(3.0f, round.get("hudScale").getAsFloat());
    }

    @Test
    void findIgnoresCaseAndToggleRefreshesTheEnabledCache() {
        Module fps = manager.find("fps display").orElseThrow();
        assertSame(fps, manager.find("FPS DISPLAY").orElseThrow());
        assertTrue(manager.find("No Such Module").isEmpty());
        // Refreshes the cache first so before reflects the module's real state; each toggle must
        // then flip its membership at once, with no further refresh.
        manager.updateEnabledCache();
        boolean before = manager.getEnabledModules().contains(fps);
        fps.toggle();
        assertEquals(!before, manager.getEnabledModules().contains(fps));
        fps.toggle();
        assertEquals(before, manager.getEnabledModules().contains(fps));
    }

    @Test
    void aMissingOrBrokenConfigKeepsTheDefaults() throws Exception {
        Module clock = manager.find("Clock").orElseThrow();
        clock.setHudX(10f);
        // With no file at all, load keeps the defaults checked below.
        Files.deleteIfExists(dir.resolve("config/pyes-client.json"));
        ConfigManager config = new ConfigManager();
        config.load();
        assertTrue(config.isCustomTitleScreen());
        assertEquals(1, config.getCastleMode());

        // Truncated JSON fails to parse as a whole and changes nothing, so Clock keeps hudX 10.
        Files.writeString(dir.resolve("config/pyes-client.json"), "{\"modules\": {\"Clock\": {\"hudX\": 77");
        config.load();
        assertEquals(10f, clock.getHudX());
        assertTrue(config.isCustomTitleScreen());

        // One broken module does not stop the others or the globals.
        Files.writeString(dir.resolve("config/pyes-client.json"),
                "{\"modules\": {\"Clock\": {\"hudX\": \"wide\"}, \"Zoom\": {\"hudY\": 44}}, \"castleMode\": 2}");
        config.load();
        // Clock's non-numeric hudX is skipped, yet Zoom's hudY and the global castleMode still
        // load.
        assertEquals(44f, manager.find("Zoom").orElseThrow().getHudY());
        assertEquals(2, config.getCastleMode());
        assertEquals(10f, manager.find("Clock").orElseThrow().getHudX());
    }

    @Test
    void theCrosshairPatternsSurviveJsonAndAWrongLengthIsIgnored() {
        // The editor starts on the hit pattern.
        CustomCrosshairModule crosshair = new CustomCrosshairModule();
        // Clears the hit pattern and sets two corners of the 15 × 15 grid; (15, 3) lies outside
        // 0–14, and the saved string still has 225 = 15 × 15 characters.
        crosshair.clearPattern();
        crosshair.setPixel(0, 0, true);
        crosshair.setPixel(14, 14, true);
        crosshair.setPixel(15, 3, true);
        JsonObject json = crosshair.toJson();
        assertEquals(225, json.get("hitPattern").getAsString().length());
        CustomCrosshairModule copy = new CustomCrosshairModule();
        copy.fromJson(json);
        assertTrue(copy.getActivePixel(0, 0, true) && copy.getActivePixel(14, 14, true));
        // With (4, 4) off, fromJson must have replaced the whole default pattern rather than
        // merged into it.
        assertFalse(copy.getActivePixel(4, 4, true), "the default hit corners are gone");
        assertTrue(copy.getActivePixel(7, 7, false), "the always pattern kept its plus");
        // A three-character hitPattern has the wrong length, so the new module keeps its default
        // hit pattern with (4, 4) set.
        json.addProperty("hitPattern", "101");
        CustomCrosshairModule kept = new CustomCrosshairModule();
        kept.fromJson(json);
        assertTrue(kept.getActivePixel(4, 4, true), "a pattern of the wrong length leaves the default");
    }

    @Test
    void pyesKeysCancelTypedShortcutsIgnoringCaseAndLeadingSlashes() {
        // No config sets entries here, so the s and echest shortcuts asserted below come from the
        // module itself; a false result from the invoker means the command is cancelled.
        manager.find("PYES Keys").orElseThrow().setEnabled(true);
        ClientSendMessageEvents.AllowCommand allow = ClientSendMessageEvents.ALLOW_COMMAND.invoker();
        assertFalse(allow.allowSendCommandMessage("s"));
        assertFalse(allow.allowSendCommandMessage("//S"));
        assertFalse(allow.allowSendCommandMessage("echest"));
        assertTrue(allow.allowSendCommandMessage("spawn"), "a command that is no shortcut passes");
        // Only the bare shortcut is caught: s with an argument is sent on.
        assertTrue(allow.allowSendCommandMessage("s x"));
        manager.find("PYES Keys").orElseThrow().setEnabled(false);
        assertTrue(allow.allowSendCommandMessage("s"), "off: nothing is mapped");
    }

    @Test
    void theWaypointStoreReadsItsFileAndNeverOverwritesABrokenOne() throws Exception {
        Path file = dir.resolve("config/pyes-client-waypoints.json");
        // The constructor's arguments follow the JSON keys in order (name, dimension, x, y, z,
        // color, world, hidden) and match the Home entry written below.
        WaypointsModule.Waypoint home = new WaypointsModule.Waypoint("Home", "minecraft:overworld", 0.5, 64, 0.5, -27857, "world:/a", false);
        Files.writeString(file, """
                {"waypoints": [{"name": "Home", "dimension": "minecraft:overworld", "x": 0.5, "y": 64.0, "z": 0.5,
                "color": -27857, "world": "world:/a", "hidden": false},
                {"name": "Mine", "dimension": "minecraft:the_nether", "x": 1, "y": 2, "z": 3, "color": 1, "world": "server:b", "hidden": true}]}""");
        // The constructor reads the file, so remove finds Home and rewrites the file with only
        // Mine left.
        WaypointsModule store = new WaypointsModule();
        assertTrue(store.remove(home));
        String saved = Files.readString(file);
        assertFalse(saved.contains("\"Home\""));
        assertTrue(saved.contains("\"Mine\"") && saved.contains("\"server:b\""));

        Files.writeString(file, "{\"waypoints\": [oops");
        // On an unreadable file remove returns false and the broken text stays exactly as written,
        // as the final assertEquals checks.
        WaypointsModule broken = new WaypointsModule();
        assertFalse(broken.remove(home));
        assertEquals("{\"waypoints\": [oops", Files.readString(file));
    }
}
