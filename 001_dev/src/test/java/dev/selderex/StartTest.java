package dev.selderex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

import dev.selderex.testing.Game;

/** The start as the README runs it: a process of its own, commands on stdin, quit ends it. */
class StartTest {
    @Test
    void startAppliesEveryMixinConfigCallsTheEntrypointsAndQuitsCleanly() throws Exception {
        Path dir = Game.freshDir("start");
        Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "--enable-native-access=ALL-UNNAMED", "--sun-misc-unsafe-memory-access=allow",
                "-cp", System.getProperty("java.class.path"), "standin.loader.Launch", dir.toString())
                .redirectErrorStream(true).redirectOutput(dir.resolve("client.log").toFile()).start();
        process.getOutputStream().write("world\nwait 2\nquit\n".getBytes(StandardCharsets.UTF_8));
        process.getOutputStream().close();
        assertTrue(process.waitFor(60, TimeUnit.SECONDS));
        String log = Files.readString(dir.resolve("client.log"));
        assertEquals(0, process.exitValue(), log);
        for (String mixin : List.of("CameraMixin", "GameRendererMixin", "KeyboardInputMixin", "MouseMixin")) {
            assertTrue(log.contains("Mixing " + mixin + " from pyes_freelook.mixins.json"), mixin);
        }
        assertTrue(log.contains("Calling client entrypoint com.torteza.smoothcam.PyesSmoothCamClient"), log);
        assertTrue(log.contains("quitting"), log);
        assertTrue(new File(dir.toFile(), "mods").isDirectory());
    }
}
