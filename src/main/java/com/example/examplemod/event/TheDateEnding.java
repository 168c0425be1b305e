/*
 * Holds the accepted spellings of the date and starts "the_date" ending through EndingRecord with
 * its four lines and a TheDateCrashPacket.
 */
package com.example.examplemod.event;

import java.util.Set;

import net.minecraft.server.level.ServerPlayer;

/** "The date": the player tells the Watcher the date on Alex's apology note. */
public class TheDateEnding {

    /**
     * Every entry is lower-case, and most appear with and without a trailing full stop; Set.of
     * makes the set immutable, so new spellings must be added here.
     */
    public static final Set<String> DATE_ANSWERS = Set.of(
            "june 14", "june 14.", "june 14th", "june 14th.",
            "14 june", "14 june.", "14th of june", "14th of june.",
            "6/14", "14/6", "06/14", "14/06"
    );

    public static void startEnding(ServerPlayer player) {
        EndingRecord.playEnding(player, "the_date",
                "June 14.",
                "The day he wrote the note.",
                "The day he stopped coming back.",
                "You read it. Then you know I waited for nothing.",
                new Memory6Network.TheDateCrashPacket());
    }
}
