/*
 * Each row names a spoken choice and expects the Watcher's line for it, at least that many fill
 * draws in the next frame, the game closing, and the ending's name in the endings file in the
 * server folder.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.api.io.TempDir;

class Memory6EndingsTest {

    @ParameterizedTest
    @CsvSource({
            "rest, Thank you for finding them., 1, rest",
            "continue, Someone else will come. Maybe he will., 0, continue",
            "stay, Nobody has ever stayed., 0, stay",
            "let go, I don't know what I am without the waiting., 12, let_go"
    })
    void eachChoicePlaysItsEndingRecordsItAndClosesTheGame(String choice, String line, int fills, String ending,
            @TempDir Path folder) throws Exception {
        Game game = Memory6Test.atTheChoice(folder);
        game.run("say " + choice);
        game.waitFor(line);
        // the fade of "rest" and the corrupted screen of "let go" are drawn over the HUD
        assertTrue(game.run("frame").split("\\[draw] fill", -1).length - 1 >= fills);
        game.waitFor("[the game closes]");
        // Lines are "uuid ending", so the leading space matches the name written after the uuid.
        assertTrue(Files.readString(folder.resolve("watch_jar_endings.txt")).contains(" " + ending));
    }
}
