/*
 * Drives the mod through the Game test harness to check the Watcher's question. Off-topic chat
 * gets a waiting notice, and "nothing" freezes the player until Memory 1 is handed out. The four
 * chat endings close the game only after some ending is already on record, and each is then
 * written to watch_jar_endings.txt.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.event.EndingRecord;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

class WatcherDialogueTest {

    @Test
    void theWatcherAsksWaitsForTheAnswerAndGivesMemory1(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        String asked = game.untilTheQuestion();
        assertTrue(asked.contains("< > You are not him.") && asked.contains("[effect] slowness"), asked);
        assertTrue(game.run("say something else").contains("[ The Watcher is waiting. ]"));

        game.run("say nothing");
        assertTrue(game.ticks(1).contains("[music stops]"));
        // a relog while frozen puts the Watcher's effects back on
        assertTrue(game.run("relog").contains("[effect] blindness"));
        // At 20 ticks a second, 1800 ticks is 90 seconds, which is long enough for the freeze to
        // end and for Memory 1 to be given.
        String after = game.ticks(1800);
        assertTrue(after.contains("< > And then we will talk.") && after.contains("You received Memory 1."), after);
        assertTrue(after.contains("[effect ends] slowness"));
        assertTrue(game.run("inv").contains("\"Memory 1\""));
    }

    @ParameterizedTest
    @CsvSource({
            "alex|alex, Nobody has said his name in nine years., his_name",
            "June 14, The day he wrote the note., the_date",
            "goodbye|yes, Everyone leaves., goodbye",
            "he's dead, He didn't leave me. He couldn't come back., alex_is_dead"
    })
    void aChatEndingEndsTheGameOnceAnEndingIsRecorded(String answers, String line, String ending,
            @TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        // A "rest" ending for this player goes on record first, because a chat ending starts only
        // once some ending is recorded.
        EndingRecord.record(game.player().m_20194_(), game.player().m_20148_(), "rest");
        game.untilTheQuestion();
        // Answers separated by pipes are said in turn, so "alex|alex" says the name twice and
        // "goodbye|yes" says goodbye and then yes.
        for (String answer : answers.split("\\|")) game.run("say " + answer);
        String end = game.waitFor("[the game closes]");
        assertTrue(end.contains("< > " + line), end);
        // The ending's name must follow a space somewhere in the endings file that the mod writes
        // into the game folder.
        assertTrue(Files.readString(folder.resolve("watch_jar_endings.txt")).contains(" " + ending));
    }

    @Test
    void noChatEndingStartsBeforeAnyEndingIsRecorded(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        game.untilTheQuestion();
        for (String answer : new String[] {"alex", "June 14", "goodbye", "he's dead"}) {
            assertTrue(game.run("say " + answer).contains("[ The Watcher is waiting. ]"));
        }
        // an ending's first line would come two seconds after it started
        assertFalse(game.realTicks(60).contains("< >"));
    }
}
