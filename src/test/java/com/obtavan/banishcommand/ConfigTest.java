/*
 * Tests the config file and the `banish config`, `reload` and completion commands. Each test
 * starts with the file deleted, so TestServer's ModConfig.reload writes the defaults. savedFile
 * parses the file with Properties, so the checks compare keys and values rather than the file's
 * layout or order.
 */
package com.obtavan.banishcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Reader;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigTest {
    private TestServer t;

    @BeforeEach
    void start() throws Exception {
        t = new TestServer();
    }

    private static Properties savedFile() throws Exception {
        Properties saved = new Properties();
        try (Reader in = Files.newBufferedReader(TestServer.CONFIG)) {
            saved.load(in);
        }
        return saved;
    }

    @Test
    void eachOptionIsSetAndSaved() throws Exception {
        // The nether is loaded first. The saved map expects overworld, so setting location also
        // replaces the dimension.
        t.writeConfig("banish.dimension=minecraft:the_nether");
        t.run(t.steve, "banish reload");
        // The double space before -5 is still accepted. Whole numbers are saved as doubles
        // ("10.0"), and "TRUE" is saved as "true".
        for (String line : List.of("location 10 70  -5", "countdown 3", "userandom true", "mindistance 7",
                "maxdistance 30", "noteinterval 250", "highpitch 1.5", "lowpitch 0.8", "debug TRUE")) {
            t.run(t.steve, "banish config " + line);
        }

        assertEquals(Map.ofEntries(Map.entry("banish.dimension", "minecraft:overworld"), Map.entry("banish.x", "10.0"),
            Map.entry("banish.y", "70.0"), Map.entry("banish.z", "-5.0"), Map.entry("countdown.seconds", "3"),
            Map.entry("random.use", "true"), Map.entry("random.min", "7"), Map.entry("random.max", "30"),
            Map.entry("note.interval", "250"), Map.entry("note.highpitch", "1.5"), Map.entry("note.lowpitch", "0.8"),
            Map.entry("debug.mode", "true")), savedFile());
        assertTrue(t.steve.getReceived().contains("Location set to 10 70 -5 in Overworld"));
    }

    @Test
    void optionValuesAreClampedAndBadOnesRefused() throws Exception {
        // Out-of-range values are clamped: -3 becomes 0, 10 ms becomes 50, pitch 3 becomes 2.0,
        // 0.1 becomes 0.5, and -1 becomes 0. Two coordinates bring the usage line, an unknown
        // option is named, and "abc" surfaces as the NumberFormatException message.
        for (String line : List.of("countdown -3", "noteinterval 10", "highpitch 3", "lowpitch 0.1", "mindistance -1",
                "location 1 2", "speed 5", "countdown abc")) {
            t.run(t.steve, "banish config " + line);
        }

        assertEquals(List.of("Countdown set to 0 seconds.",
            "noteInterval set to 50ms", "highNotePitch set to 2.0", "lowNotePitch set to 0.5", "minDistance set to 0",
            "Usage: /banish config location <x> <y> <z>", "Unknown option: speed",
            "Error setting config: For input string: \"abc\""), t.steve.getReceived());
        // The failed "countdown abc" left the earlier clamped 0 saved in the file.
        assertEquals("0", savedFile().getProperty("countdown.seconds"));
    }

    @Test
    void reloadAppliesTheEditedFile() throws Exception {
        t.writeConfig("banish.dimension=minecraft:the_nether", "countdown.seconds=0");

        t.run(t.steve, "banish reload");
        t.run(t.steve, "banish Alex");

        assertEquals("Configuration reloaded successfully!", t.steve.getReceived().get(0));
        assertEquals("minecraft:the_nether", t.alex.level().dimension().location().toString());
        assertEquals(32, t.alex.getY());
    }

    @Test
    void completionsForOptionsAndValues() {
        // Options come back in the order they were registered.
        assertEquals(List.of("location", "countdown", "userandom", "mindistance", "maxdistance", "noteinterval",
            "highpitch", "lowpitch", "debug"), t.complete(t.steve, "banish config "));
        // Only options that begin with the typed prefix are offered.
        assertEquals(List.of("noteinterval"), t.complete(t.steve, "banish config no"));
        assertEquals(List.of("3", "5", "10", "30", "60"), t.complete(t.steve, "banish config countdown "));
        // Alex is not an operator, so only the branches open to him are offered, and no player
        // names appear.
        assertEquals(List.of("me", "cancel"), t.complete(t.alex, "banish "));
    }

    @Test
    void configFileIsWrittenWithDefaultsThenReadBack() throws Exception {
        assertEquals("5", savedFile().getProperty("countdown.seconds"));
        assertEquals("minecraft:overworld", savedFile().getProperty("banish.dimension"));

        // An unparsable countdown keeps the default 5, while the other keys in the same file still
        // apply; "TRUE" parses as true.
        t.writeConfig("countdown.seconds=abc", "note.interval=100", "debug.mode=TRUE");
        t.run(t.steve, "banish reload");

        assertEquals(5, ModConfig.INSTANCE.countdownSeconds);
        assertEquals(100, ModConfig.INSTANCE.noteInterval);
        assertTrue(ModConfig.INSTANCE.debugMode);

        t.writeConfig("countdown.seconds=3", "banish.dimension=\\uzzzz");
        t.run(t.steve, "banish reload");
        assertEquals(List.of("countdown.seconds=3", "banish.dimension=\\uzzzz"), Files.readAllLines(TestServer.CONFIG));
    }
}
