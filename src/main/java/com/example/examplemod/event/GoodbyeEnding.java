/*
 * Runs the "goodbye" ending in two calls. startEnding marks the player as awaiting confirmation
 * and asks the question. onYesConfirm plays the closing lines two seconds apart, records the
 * ending and sends the crash packet last.
 */
package com.example.examplemod.event;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** "Goodbye": the player says goodbye, and confirms it. */
public class GoodbyeEnding {

    /**
     * Boolean key stored in the player's persistent NBT.
     */
    private static final String AWAITING_GOODBYE_CONFIRM = "watch_jar:awaiting_goodbye_confirm";

    public static void startEnding(ServerPlayer player) {
        player.getPersistentData().m_128379_(AWAITING_GOODBYE_CONFIRM, true);
        player.m_213846_(Component.m_237113_("< > You're leaving?"));
        player.m_213846_(Component.m_237113_("< > You're leaving too?"));
    }

    public static void onYesConfirm(ServerPlayer player) {
        EndingRecord.playEnding(player, "goodbye",
                "Of course you are.",
                "Everyone leaves.",
                "I'll keep the lanterns lit. In case.",
                new Memory6Network.GoodbyeCrashPacket());
    }
}
