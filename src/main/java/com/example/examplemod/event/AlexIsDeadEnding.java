package com.example.examplemod.event;

import net.minecraft.server.level.ServerPlayer;

/** "Alex is dead": the player tells the Watcher why Alex never came back. */
public class AlexIsDeadEnding {

    public static void startEnding(ServerPlayer player) {
        EndingRecord.playEnding(player, "alex_is_dead",
                "...",
                "Dead.",
                "He didn't leave me. He couldn't come back.",
                "All this time I thought it was something I did.",
                "I can stop waiting now.",
                new Memory6Network.AlexIsDeadCrashPacket());
    }
}
