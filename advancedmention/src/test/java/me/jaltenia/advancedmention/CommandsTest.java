/*
 * Runs the /am and /mentiontoggle commands through the test console and checks the replies, the
 * permission node each subcommand needs, the language set in config.yml and the counters on disk.
 * Each test gets a fresh server and folder, and run clears the captured output first, so an
 * assertion sees only the lines of its own call.
 */
package me.jaltenia.advancedmention;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.junit.jupiter.api.Test;

class CommandsTest extends StandInServerTest {

    /**
     * The usage line as Alice receives it; the server sends it only when the command executor
     * returns false.
     */
    private static final String USAGE = "[Alice] /am [help|reload|stats|resetstats]";

    @Test
    void bareOrUnknownSubcommandShowsTheVersionBanner() {
        run("join Alice am.command.access");
        List<String> out = run("Alice /am", "Alice /advancedmention nonsense");
        // The bare label and an unknown subcommand under the full name each print the banner once,
        // so 2 lines.
        assertEquals(2, out.stream().filter("[Alice] You are using v1.0.0 of AdvancedMention!"::equals).count());
        assertFalse(out.contains(USAGE));
    }

    @Test
    void subcommandsRunWithTheirOwnNodes() {
        run("join Alice am.command.access am.command.help am.command.reload am.command.stats am.command.resetstats");
        List<String> help = run("Alice /am help");
        assertEquals("[Alice] /am reload - reloads the plugin files!", help.get(2));
        assertFalse(help.contains(USAGE));
        assertEquals(List.of("[Alice] [AdvancedMention] Reloaded Successfully!"), run("Alice /am reload"));
        assertEquals("[Alice] Mention Stats:", run("Alice /am stats").get(0));
        assertEquals(List.of("[Alice] [AdvancedMention] All mention type stats have been reset!"), run("Alice /am resetstats"));
    }

    @Test
    void missingSubcommandNodeIsDeniedInTheConfiguredLanguage() throws IOException {
        run("join Alice am.command.access am.command.reload", "join Bob am.command.access");
        // Alice holds the reload node, so she reloads to make the plug-in read the edited
        // language; Bob lacks every subcommand node.
        editConfig("lang: english", "lang: de");
        run("Alice /am reload");
        List<String> out = run("Bob /am help", "Bob /am reload", "Bob /am stats", "Bob /am resetstats");
        // One German denial for each of the four subcommands.
        assertEquals(4, out.stream().filter("[Bob] [ERROR] Zugriff verweigert!"::equals).count());
    }

    @Test
    void playerWithoutAccessIsDenied() {
        run("join Alice am.command.help");
        // The usage follows the denial here, so the executor returned false.
        assertEquals(List.of("[Alice] [ERROR] Access Denied!", USAGE), run("Alice /am help"));
    }

    @Test
    void consoleIsRefused() {
        assertEquals(List.of("[console] [ERROR] Only in-game players can execute this command!"), run("console /am"));
    }

    @Test
    void mentionToggleFlipsBackAndForth() {
        run("join Bob am.toggle.mention");
        assertEquals(List.of("[Bob] [Mention] Players will not be able to mention you!"), run("Bob /mentiontoggle"));
        assertEquals(List.of("[Bob] [Mention] Players will now be able to mention you!"), run("Bob /mentiontoggle"));
    }

    @Test
    void editedCountsShowAfterReloadAndResetReachesTheFile() throws IOException {
        run("join Alice am.command.access am.command.reload am.command.stats am.command.resetstats", "Alice /am stats");
        // The player, everyone and staff counters, in that order in the file.
        editConfig("count: 0", "count: 4");
        editConfig("count: 0", "count: 1");
        // Each edit takes the first remaining count: 0, so the counters become 4, 1 and 2.
        editConfig("count: 0", "count: 2");
        // Edits on disk stay unseen until a reload.
        assertTrue(run("Alice /am stats").contains("[Alice] Total: 0"));
        List<String> stats = run("Alice /am reload", "Alice /am stats");
        // A total of 7 is 4 + 1 + 2.
        assertTrue(stats.containsAll(List.of("[Alice] Player Mentions: 4", "[Alice] Staff Mentions: 2",
                "[Alice] Everyone Mentions: 1", "[Alice] Total: 7")), stats.toString());
        run("Alice /am resetstats");
        // Splitting with limit -1 keeps trailing pieces, so the piece count minus one counts the
        // matches; 3 means all three counters are 0 on disk again.
        assertEquals(3, configOnDisk().split("count: 0", -1).length - 1);
    }
}
