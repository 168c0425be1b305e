/*
 * Runs the "his name" ending in two calls. startEnding sets a persistent flag and asks for the
 * name again. onNameAgain clears that flag and plays the closing lines through EndingRecord, which
 * records the ending just before the crash packet.
 */
package com.example.examplemod.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** "His name": the player says "alex" to the Watcher, then once more. */
public class HisNameEnding {

    private static final String AWAITING_NAME_AGAIN = "watch_jar:awaiting_name_again";

    public static void startEnding(ServerPlayer player) {
        player.getPersistentData().m_128379_(AWAITING_NAME_AGAIN, true);
        player.m_213846_(Component.m_237113_("< > ..."));
        player.m_213846_(Component.m_237113_("< > Where did you hear that name?"));
        player.m_213846_(Component.m_237113_("< > Say it again."));
    }

    public static void onNameAgain(ServerPlayer player) {
        // The flag is cleared before the ending starts, so it already reads false while the lines
        // play.
        player.getPersistentData().m_128379_(AWAITING_NAME_AGAIN, false);
        EndingRecord.playEnding(player, "his_name",
                "Alex.",
                "Nobody has said his name in nine years.",
                "I had forgotten how it sounds.",
                "Thank you.",
                new Memory6Network.HisNameCrashPacket());
    }
}
