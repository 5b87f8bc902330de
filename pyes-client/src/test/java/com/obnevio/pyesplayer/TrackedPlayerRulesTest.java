/*
 * Checks how tracked player names change nameplates and server labels, using one PyesPlayerClient
 * with only the mods loaded. Setup tracks a single player and labels it, and every test reads that
 * shared state. The test that switches the effects off restores them in a finally block.
 */
package com.obnevio.pyesplayer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.authlib.GameProfile;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;
import net.minecraft.class_1541;
import net.minecraft.class_2561;
import net.minecraft.class_638;
import net.minecraft.class_745;
import standin.client.Mods;

/** How tracked players are matched in names and labels, on their own. */
class TrackedPlayerRulesTest {
    private static final PyesPlayerClient PLAYERS = new PyesPlayerClient();

    @BeforeAll
    static void setUp() throws Exception {
        Mods.LOADER.load(Game.freshDir("tracked-rules"), List.of());
        assertTrue(PLAYERS.addTracked("Alex", 0xFF5555));
        // A second add that differs only in case is refused with false.
        assertFalse(PLAYERS.addTracked("alex", 0x00FF00), "names are unique ignoring case");
        PLAYERS.setLabel(PLAYERS.trackedForRawName("Alex"), "Red Team");
    }

    @Test
    void nameplatesMatchTheWholeNameIgnoringCase() {
        // A tracked name is rebuilt as the stored spelling plus its label in brackets, so "[VIP]
        // alex" comes out as "Alex [Red Team]", while "Alexander" is returned as the very same
        // object.
        assertEquals("Alex [Red Team]", PLAYERS.recolorNameplateText(class_2561.method_43470("[VIP] alex")).getString());
        class_2561 other = class_2561.method_43470("Alexander");
        assertSame(other, PLAYERS.recolorNameplateText(other));
        // The two-argument form matches on the given name, not the text, so "whatever" with "ALEX"
        // still gives the labelled name.
        assertEquals("Alex [Red Team]", PLAYERS.recolorNameplateText(class_2561.method_43470("whatever"), "ALEX").getString());
        assertNull(PLAYERS.recolorNameplateText(null));
        assertNull(PLAYERS.trackedForRawName("Alexander"));
    }

    @Test
    void serverLabelsNamingATrackedPlayerAreHiddenButNeverAPlayersOwn() {
        class_638 world = new class_638("rules");
        class_2561 label = class_2561.method_43470("Alex | 20 HP");
        // A label naming a tracked player is emptied on a class_1541 entity, but on the class_745
        // built from a GameProfile it is returned as the same object.
        assertEquals("", PLAYERS.hideMatchedServerLabel(label, new class_1541(world, 0, 0, 0, 80)).getString());
        class_745 player = new class_745(world, new GameProfile(java.util.UUID.randomUUID(), "Bob"));
        assertSame(label, PLAYERS.hideMatchedServerLabel(label, player));
    }

    @Test
    void withTheEffectsOffEverythingPassesUnchanged() {
        PLAYERS.customEffectsEnabled = false;
        try {
            class_2561 name = class_2561.method_43470("Alex");
            assertSame(name, PLAYERS.recolorNameplateText(name));
            assertSame(name, PLAYERS.hideMatchedServerLabel(name, new class_1541(new class_638("off"), 0, 0, 0, 80)));
        } finally {
            PLAYERS.customEffectsEnabled = true;
        }
    }
}
