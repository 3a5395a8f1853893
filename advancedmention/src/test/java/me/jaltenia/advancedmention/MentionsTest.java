/*
 * Chats and joins players through the test console and checks the mention lines and sounds each
 * player gets, the counters saved in config.yml, the enable switches, the join greetings and amAPI
 * called as another plug-in would. The plug-in's lines come before the chat line itself because
 * the server fires the chat event before it broadcasts the line.
 */
package me.jaltenia.advancedmention;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import me.jaltenia.advancedmention.API.amAPI;

import org.junit.jupiter.api.Test;

class MentionsTest extends StandInServerTest {

    private static final String STATS_NODES = "am.command.access am.command.reload am.command.stats";

    @Test
    void namedPlayersAreMentionedAndCounted() throws IOException {
        run("join Alice " + STATS_NODES, "join Bob", "join Carol");
        // Lower-case @bob still mentions Bob. Bob comes before Carol because online players are
        // walked in join order. Alice is not named, so she gets only the chat line.
        List<String> out = run("Alice hi @bob and @Carol");
        assertEquals(List.of("[Bob] @Bob Alice mentioned you!", "[Bob] sound BLOCK_NOTE_BELL 1.0 1.0",
                "[Carol] @Carol Alice mentioned you!", "[Carol] sound BLOCK_NOTE_BELL 1.0 1.0",
                "[Alice] <Alice> hi @bob and @Carol", "[Bob] <Alice> hi @bob and @Carol",
                "[Carol] <Alice> hi @bob and @Carol"), out);
        assertTrue(run("Alice /am stats").contains("[Alice] Player Mentions: 2"));
        // The two mentions reach the file through that same chat, with no reload or save command.
        assertTrue(configOnDisk().contains("count: 2"));
    }

    @Test
    void toggledPlayerIsLeftAlone() throws IOException {
        run("join Alice", "join Bob am.toggle.mention", "Bob /mentiontoggle");
        assertEquals(List.of("[Alice] <Alice> hey @Bob", "[Bob] <Alice> hey @Bob"), run("Alice hey @Bob"));
        // No mention is counted, so the file is not saved and no counter reaches 1.
        assertFalse(configOnDisk().contains("count: 1"));
        run("Bob /mentiontoggle");
        assertEquals("[Bob] @Bob Alice mentioned you!", run("Alice hey @Bob").get(0));
    }

    @Test
    void everyoneIsMentionedAndCounted() throws IOException {
        run("join Alice", "join Bob");
        List<String> out = run("Alice @everyone look");
        // The sender, Alice, gets the @everyone line too.
        assertTrue(out.containsAll(List.of("[Alice] @everyone Alice mentioned everyone!", "[Bob] @everyone Alice mentioned everyone!",
                "[Alice] sound ENTITY_PLAYER_LEVELUP 1.0 1.0", "[Bob] sound ENTITY_PLAYER_LEVELUP 1.0 1.0")), out.toString());
        // A fresh amAPI reads the count that the chat just stored.
        assertEquals(1, new amAPI().getEveryoneMentions());
        assertTrue(configOnDisk().contains("count: 1"));
    }

    @Test
    void settingsTurnedOffStopMentions() throws IOException {
        run("join Alice " + STATS_NODES, "join Bob");
        editConfig("enable-player: true", "enable-player: false");
        editConfig("enable-everyone: true", "enable-everyone: false");
        // The reload makes both switches take effect.
        run("Alice /am reload");
        assertEquals(List.of("[Alice] <Alice> @everyone and @Bob", "[Bob] <Alice> @everyone and @Bob"), run("Alice @everyone and @Bob"));
        assertTrue(run("Alice /am stats").contains("[Alice] Total: 0"));
    }

    @Test
    void firstJoinIsWelcomedAndAnnounced() {
        run("join Alice");
        assertEquals(List.of("[Bob] @Bob Welcome to the network!", "[Bob] sound ENTITY_PLAYER_LEVELUP 1.0 1.0",
                "[Alice] @everyone Bob has joined the server!", "[Bob] @everyone Bob has joined the server!",
                "[Alice] sound ENTITY_PLAYER_LEVELUP 2.0 2.0", "[Bob] sound ENTITY_PLAYER_LEVELUP 2.0 2.0"), run("join Bob"));
    }

    @Test
    void laterJoinIsWelcomedBack() {
        run("join Bob");
        // The server remembers names that have joined since it started, so this second join counts
        // as played before.
        List<String> out = run("join Bob");
        assertEquals(List.of("[Bob] @Bob Welcome back...", "[Bob] sound BLOCK_NOTE_BELL 1.0 1.0"), out.subList(0, 2));
    }

    @Test
    void apiAsAnotherPluginCallsIt() throws IOException {
        run("join Alice am.command.access am.command.reload", "join Bob");
        amAPI api = new amAPI();
        run("Alice @Bob @everyone");
        // Only the staff counter is still 0 on disk; the API's total leaves it out.
        editConfig("count: 0", "count: 5");
        run("Alice /am reload");
        assertEquals(1, api.getPlayerMentions());
        assertEquals(1, api.getEveryoneMentions());
        assertEquals(2, api.getTotalMentions());
        assertTrue(api.isPlayerMention() && api.isEveryoneMention());
        api.setLanguage("de");
        assertEquals("de", api.getCurrentLanguage());
        // setLanguage takes effect without a reload, and Bob, lacking am.command.access, is denied
        // in German.
        assertEquals("[Bob] [ERROR] Zugriff verweigert!", run("Bob /am").get(0));
    }
}
