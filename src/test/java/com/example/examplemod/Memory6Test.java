/*
 * Starts from a given Memory 6 book, presses the button at 2, 65, 2 and checks the Watcher's last
 * talk. It covers the effects, the camera hold, the refusal to restart or to take a wrong answer,
 * the restart after a skip packet, and silence once the countdown runs out.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.books.watcher.Memory6Book;
import com.example.examplemod.event.Memory6Network;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class Memory6Test {

    /** Reads Memory 6, presses the Watcher's button and lets it talk until it asks for the choice. */
    static Game atTheChoice(Path folder) throws Exception {
        Game game = new Game(folder);
        game.give(Memory6Book.create());
        game.run("read Memory 6");
        // The output of the press and of 600 fast ticks is joined, so the checks cover both.
        String talk = game.run("use 2 65 2") + game.ticks(600);
        assertTrue(talk.contains("[effect] slowness") && talk.contains("[music stops]")
                && talk.contains("< > You found them. All six.") && talk.contains("[ Type your choice"), talk);
        return game;
    }

    @Test
    void theButtonStartsTheLastTalkOnceAndItWaitsForAChoice(@TempDir Path folder) throws Exception {
        Game game = atTheChoice(folder);
        assertTrue(game.run("frame").contains("\"0:56\""));
        // the camera is held where it was while the Watcher speaks
        game.player().m_146922_(90.0F);
        game.ticks(1);
        // The angle set to 90 must be back at 0 after one tick.
        assertEquals(0.0F, game.player().m_146908_());
        assertTrue(game.run("say hello").contains("[ The Watcher is waiting"));
        // A second press while the talk is on gives no new effect.
        assertFalse(game.run("use 2 65 2").contains("[effect]"));
        // a skip starts it over
        Memory6Network.sendToServer(new Memory6Network.ReturningPlayerSkipPacket());
        game.ticks(1);
        assertTrue(game.run("use 2 65 2").contains("[effect]"));
        assertTrue(game.ticks(600).contains("< > You found them. All six."));
    }

    @Test
    void noAnswerBeforeTheCountdownEndsIsSilence(@TempDir Path folder) throws Exception {
        Game game = atTheChoice(folder);
        // With no answer for 1200 ticks the Watcher says "...", the whole 320×240 frame is filled
        // opaque black, and silence is recorded.
        assertTrue(game.ticks(1200).contains("< > ..."));
        assertTrue(game.run("frame").contains("fill 0,0 to 320,240 color #FF000000"));
        assertTrue(Files.readString(folder.resolve("watch_jar_endings.txt")).contains(" silence"));
        game.run("read Silence");
        assertTrue(game.waitFor("[the game closes]").contains("[toast] Silence"));
    }
}
