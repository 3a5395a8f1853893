package me.jaltenia.advancedmention;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.regex.Pattern;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

import standin.Console;

/**
 * Starts the plug-in in the stand-in server, from its plugin.yml, in a fresh folder for each test.
 */
abstract class StandInServerTest {

    @TempDir
    Path folder;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private Console server;

    @BeforeEach
    void startServer() throws IOException {
        server = new Console(folder.toFile(), new PrintStream(printed, true, StandardCharsets.UTF_8));
        server.start();
    }

    /** Types the lines into the console and returns what they printed, without color codes. */
    List<String> run(String... lines) {
        printed.reset();
        for (String line : lines) {
            server.line(line);
        }
        return printed.toString(StandardCharsets.UTF_8).lines().map(line -> line.replaceAll("§.", "")).toList();
    }

    String configOnDisk() throws IOException {
        return Files.readString(folder.resolve("plugins/AdvancedMention/config.yml"));
    }

    /** Replaces the first place in config.yml that holds the text. */
    void editConfig(String from, String to) throws IOException {
        Files.writeString(folder.resolve("plugins/AdvancedMention/config.yml"), configOnDisk().replaceFirst(Pattern.quote(from), to));
    }
}
