/*
 * Tests the banish command end to end through TestServer, which gives each test a fresh server
 * with the operator Steve, the player Alex and a fresh config file. Each test types lines as a
 * player or as the console (null), then checks the chat lines received, positions, dimensions and
 * game modes. Most tests set the countdown to 0 first, so a banishment lands within the run call,
 * because run waits for the tasks it queues. The countdown tests instead use waitSeconds(1.5),
 * which outlasts a one-second countdown and then drains the queued tasks.
 */
package com.obtavan.banishcommand;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class BanishCommandTest {
    /**
     * The announcement every player is expected to receive once Alex's banishment lands.
     */
    private static final String BANISHED = "Alex HAS BEEN BANISHED!";
    private TestServer t;

    @BeforeEach
    void start() throws Exception {
        t = new TestServer();
    }

    /**
     * Compares all three coordinates as one list, so a failure shows the whole position; values
     * are exact doubles, so an int such as 64 widens to 64.0.
     */
    private static void assertAt(ServerPlayer player, String dimension, double x, double y, double z) {
        assertEquals(dimension, player.level().dimension().location().toString());
        assertEquals(List.of(x, y, z), List.of(player.getX(), player.getY(), player.getZ()));
    }

    @Test
    void banishMeStrikesLightningTeleportsAndSetsSurvival() {
        t.run(t.steve, "banish config countdown 0");
        t.alex.setGameMode(GameType.CREATIVE);

        // Null means no syntax error was raised, so the line was parsed and run.
        assertNull(t.run(t.alex, "banish me"));

        // The lightning appears at Alex's starting spot, 24.5 64 8.5, as the only entity in the
        // overworld.
        assertEquals("[visual lightning bolt at 24.5 64.0 8.5]", t.server.overworld().getEntities().toString());
        // Index 0 is skipped because it holds Steve's own reply to the countdown setting.
        assertEquals(List.of("minecraft:entity.lightning_bolt.thunder 1.0", BANISHED),
            t.steve.getReceived().subList(1, 3));
        // With the default config, the target is the block centre 0.5 64 0.5 in the overworld.
        assertAt(t.alex, "minecraft:overworld", 0.5, 64, 0.5);
        assertEquals(GameType.SURVIVAL, t.alex.getGameMode());
        // The console has no player, so getPlayerOrException fails and run returns that message.
        assertEquals("A player is required to run this command here", t.run(null, "banish me"));
    }

    @Test
    void banishPlayerNeedsAnOperatorAndAnOnlinePlayer() {
        t.run(t.steve, "banish config countdown 0");

        t.run(t.steve, "banish Alex");
        t.run(t.steve, "banish Nobody");

        assertAt(t.alex, "minecraft:overworld", 0.5, 64, 0.5);
        assertTrue(t.steve.getReceived().contains("Player not found: Nobody"));
        // Alex is not an operator, so the player-name branch is hidden from him and the whole line
        // is reported unknown; Steve stays at his start, 8.5 64 8.5.
        assertEquals("Unknown or incomplete command: banish Steve", t.run(t.alex, "banish Steve"));
        assertAt(t.steve, "minecraft:overworld", 8.5, 64, 8.5);
    }

    @Test
    void countdownIsBroadcastWithAlternatingNotes() throws Exception {
        t.run(t.steve, "banish config countdown 1");

        t.run(t.steve, "banish Alex");
        t.waitSeconds(1.5);

        // Each sound line is an id followed by a number: the notes alternate between the high
        // pitch 2.0 and the low pitch 0.5 during the one-second countdown, and then the thunder
        // and the announcement follow.
        assertEquals(List.of("Countdown set to 1 seconds.", "BANISHING Alex IN 1...",
            "minecraft:block.note_block.bass 2.0", "minecraft:block.note_block.bass 0.5",
            "minecraft:entity.lightning_bolt.thunder 1.0", BANISHED), t.steve.getReceived());
    }

    @Test
    void cancelStopsTheCountdownAndNothingFollows() throws Exception {
        t.run(t.steve, "banish config countdown 1");

        // The second `banish me` is refused because a countdown is already running. Alex then
        // cancels his own. Steve starts a new one, which Alex may not cancel but Steve may. Alex's
        // last cancel finds no countdown.
        t.run(t.alex, "banish me");
        t.run(t.alex, "banish me");
        t.run(t.alex, "banish cancel");
        t.run(t.steve, "banish Alex");
        t.run(t.alex, "banish cancel");
        t.run(t.steve, "banish cancel Alex");
        t.run(t.alex, "banish cancel");
        t.waitSeconds(1.5);

        // After the wait, Alex is still at his start, so no cancelled countdown went on to
        // teleport him.
        assertAt(t.alex, "minecraft:overworld", 24.5, 64, 8.5);
        List<String> received = t.alex.getReceived();
        // The filter drops the countdown and note lines, so only the replies to these commands and
        // the cancel broadcasts remain, in order.
        assertEquals(List.of("Alex already has an active banishment countdown!", "Cancelled banishment for Alex",
            "Alex's banishment has been CANCELLED!", "Only an operator can cancel a banishment that someone else started.",
            "Alex's banishment has been CANCELLED!", "Alex has no active banishment countdown."),
            received.stream().filter(m -> m.startsWith("Alex") || m.startsWith("Cancelled") || m.startsWith("Only")).toList());
        assertTrue(t.steve.getReceived().contains("Cancelled banishment for Alex"));
    }

    @Test
    void randomOffsetLiesBetweenMinAndMaxOnEachAxis() {
        t.run(t.steve, "banish config countdown 0");
        t.run(t.steve, "banish config userandom true");
        // The second pair has min above max; the offsets are still expected to fall between the
        // smaller and the larger value.
        for (int[] minMax : new int[][] {{10, 20}, {50, 10}}) {
            t.run(t.steve, "banish config mindistance " + minMax[0]);
            t.run(t.steve, "banish config maxdistance " + minMax[1]);
            int low = Math.min(minMax[0], minMax[1]), high = Math.max(minMax[0], minMax[1]);
            // Placement is random, so each pair is tried 20 times and each run is checked on both
            // X and Z.
            for (int i = 0; i < 20; i++) {
                t.run(t.steve, "banish Alex");
                for (double offset : new double[] {t.alex.getX(), t.alex.getZ()}) {
                    assertTrue(Math.abs(offset) >= low && Math.abs(offset) <= high, offset + " not in " + low + ".." + high);
                }
            }
        }
    }

    @Test
    void safeSpotIsTheHighestGroundThatIsNotWater() {
        t.run(t.steve, "banish config countdown 0");
        // Stone at Y 100 and water at Y 200 share the column at 0,0. The expected landing at Y
        // 101, just above the stone, shows that the water is skipped.
        t.server.overworld().setBlock(new BlockPos(0, 100, 0), BlockState.STONE);
        t.server.overworld().setBlock(new BlockPos(0, 200, 0), BlockState.WATER);

        t.run(t.steve, "banish Alex");

        assertAt(t.alex, "minecraft:overworld", 0.5, 101, 0.5);
    }

    @Test
    void dimensionsFromTheConfigFile() throws Exception {
        t.writeConfig("countdown.seconds=0", "banish.dimension=minecraft:the_end", "banish.y=300");
        t.run(t.steve, "banish reload");
        t.run(t.steve, "banish Alex");
        // no ground in the end: the configured Y, clamped below the top
        assertAt(t.alex, "minecraft:the_end", 0.5, 250, 0.5);

        // Neither a malformed id nor an unloaded dimension moves Alex from where the first
        // banishment put him; each one only sends Steve an error.
        t.writeConfig("countdown.seconds=0", "banish.dimension=Bad Id!");
        t.run(t.steve, "banish reload");
        t.run(t.steve, "banish Alex");
        t.writeConfig("countdown.seconds=0", "banish.dimension=minecraft:nowhere");
        t.run(t.steve, "banish reload");
        t.run(t.steve, "banish Alex");

        assertAt(t.alex, "minecraft:the_end", 0.5, 250, 0.5);
        assertTrue(t.steve.getReceived().containsAll(List.of("Invalid dimension id: Bad Id!",
            "Invalid or unloaded dimension: minecraft:nowhere")));
    }
}
