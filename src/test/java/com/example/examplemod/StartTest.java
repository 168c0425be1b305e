package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.event.Memory6Network;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartTest {

    @Test
    void theStandInLoadsTheModAndItsMessagesCrossBothWays(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        String start = game.news();
        assertTrue(start.contains("[forge] loaded mod watch_jar"), start);
        // PlayerJoinBookEvent's login handler is subscribed
        assertTrue(game.run("inv").contains("\"Day 1\""));

        // server -> client: the timer's ticks are encoded, decoded and handled on the client
        Memory6Network.sendToPlayer(new Memory6Network.TimerPacket(100), game.player());
        game.ticks(1);
        assertTrue(game.run("frame").contains("\"0:05\""));

        // client -> server: the skip reaches the server's handler, which puts up the Watcher's button
        Memory6Network.sendToServer(new Memory6Network.ReturningPlayerSkipPacket());
        game.ticks(1);
        assertTrue(game.run("block 2 65 2").startsWith("stone_button"));
    }
}
