/*
 * Checks the prompt shown on joining a new world to a player who has a recorded ending. Skip leads
 * to the button, start over closes the prompt and builds nothing, and the prompt comes once per
 * world.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.event.EndingRecord;

import java.nio.file.Path;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ReturningPlayerTest {

    @Test
    void aReturningPlayerMaySkipToTheButtonOrStartOver(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        // Recording under this player's uuid makes hasCompletedAnyEnding true for the next world.
        EndingRecord.record(game.player().m_20194_(), game.player().m_20148_(), "stay");
        game.run("newworld");
        game.ticks(1);
        assertTrue(game.run("screen").contains("You have been here before."));
        game.run("click skip");
        game.ticks(1);
        assertEquals("bedrock", game.run("block 2 64 2").trim());
        assertTrue(game.run("use 2 65 2").contains("[effect] slowness"));

        game.run("newworld");
        game.ticks(1);
        game.run("click start over");
        assertTrue(game.run("screen").contains("No screen is open"));
        assertFalse(game.run("block 2 65 2").startsWith("stone_button"));
        // the prompt comes once a world
        game.run("relog");
        game.ticks(1);
        assertTrue(game.run("screen").contains("No screen is open"));
        // After start over the normal chain still runs, and Day 1 still points at the shelter.
        assertTrue(game.run("read Day 1").contains("393, 39"));
    }

    @Test
    void noPromptWithoutAnEndingOfThisPlayer(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        // A different, random uuid leaves no line starting with this player's uuid and a space, so
        // no prompt shows.
        EndingRecord.record(game.player().m_20194_(), UUID.randomUUID(), "rest");
        game.run("newworld");
        game.ticks(1);
        assertTrue(game.run("screen").contains("No screen is open"));
    }
}
