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
        manager = new ModuleManager();
        set("moduleManager", manager);
        set("configManager", new ConfigManager());
    }

    private static void set(String field, Object value) throws Exception {
        Field f = SeldeRex.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    void fromJsonClampsScalesPaddingAndAlphaAndKeepsAbsentKeys() {
        Module module = manager.find("Clock").orElseThrow();
        module.setHudX(33f);
        module.fromJson(JsonParser.parseString(
                "{\"hudScale\": 9, \"textScale\": 0.1, \"padding\": -3, \"backgroundAlpha\": 400, \"hudY\": 12}").getAsJsonObject());
        assertEquals(3.0f, module.getHudScale());
        assertEquals(0.5f, module.getTextScale());
        assertEquals(0, module.getPadding());
        assertEquals(255, module.getBackgroundAlpha());
        assertEquals(33f, module.getHudX(), "absent key kept");
        assertEquals(12f, module.getHudY());
        JsonObject round = module.toJson();
        assertEquals(3.0f, round.get("hudScale").getAsFloat());
    }

    @Test
    void findIgnoresCaseAndToggleRefreshesTheEnabledCache() {
        Module fps = manager.find("fps display").orElseThrow();
        assertSame(fps, manager.find("FPS DISPLAY").orElseThrow());
        assertTrue(manager.find("No Such Module").isEmpty());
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
        Files.deleteIfExists(dir.resolve("config/pyes-client.json"));
        ConfigManager config = new ConfigManager();
        config.load();
        assertTrue(config.isCustomTitleScreen());
        assertEquals(1, config.getCastleMode());

        Files.writeString(dir.resolve("config/pyes-client.json"), "{\"modules\": {\"Clock\": {\"hudX\": 77");
        config.load();
        assertEquals(10f, clock.getHudX());
        assertTrue(config.isCustomTitleScreen());

        // One broken module does not stop the others or the globals.
        Files.writeString(dir.resolve("config/pyes-client.json"),
                "{\"modules\": {\"Clock\": {\"hudX\": \"wide\"}, \"Zoom\": {\"hudY\": 44}}, \"castleMode\": 2}");
        config.load();
        assertEquals(44f, manager.find("Zoom").orElseThrow().getHudY());
        assertEquals(2, config.getCastleMode());
        assertEquals(10f, manager.find("Clock").orElseThrow().getHudX());
    }
}
