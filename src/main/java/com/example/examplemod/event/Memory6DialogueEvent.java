/*
 * Runs the final talk as a per-player state machine kept in each player's persistent NBT.
 * onButtonInteract arms it once. The server tick handler then sends one line every 80 ticks, and
 * after the last line it switches to awaiting a choice with a 1200-tick countdown, which is also
 * sent to the client as a timer. The chat handler accepts one of four answers and hands the rest
 * of the ending to EndingRecord.playEnding; if the countdown reaches zero first, silence ends it
 * instead.
 */
package com.example.examplemod.event;

import com.example.examplemod.books.watcher.SilenceBook;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * The Watcher's last talk, started by its button on bedrock: its lines, then a choice
 * (rest, continue, stay, let go) against a countdown; no answer in time is silence.
 */
@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class Memory6DialogueEvent {

    /**
     * Per-player NBT keys. Together they hold the whole dialogue state, so each online player runs
     * an independent copy of the talk.
     */
    private static final String STARTED         = "watch_jar:m6_dialogue_started";
    private static final String IS_ACTIVE       = "watch_jar:m6_dialogue_active";
    private static final String TICK_COUNTER    = "watch_jar:m6_tick_counter";
    private static final String MESSAGE_INDEX   = "watch_jar:m6_message_index";
    private static final String AWAITING_CHOICE = "watch_jar:m6_awaiting_choice";
    private static final String CHOICE_TIMER    = "watch_jar:m6_choice_timer";

    // 20 ticks = 1 second: 60 seconds to choose, a 5 second fade for "rest"
    private static final int CHOICE_TICKS = 1200;
    /**
     * Passed to the client through StartFadePacket during the "rest" ending.
     */
    private static final int FADE_TICKS = 100;

    /**
     * These lines are sent in order, one every 80 ticks. Once MESSAGE_INDEX reaches the list size,
     * the choice prompt is sent instead.
     */
    private static final List<String> MESSAGES = List.of(
            "You found them. All six.",
            "Now you know what we had. What I kept.",
            "The shelter. The farm. The bridge. The tower. Nine years of keeping them.",
            "I can keep going. I know how. The loops never have to stop.",
            "Or I can stop.",
            "I can't decide anymore. You decide."
    );

    public static void onButtonInteract(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        // Repeated presses do nothing, because STARTED is set once and nothing in this class
        // clears it.
        if (data.m_128471_(STARTED)) return;
        data.m_128379_(STARTED, true);
        data.m_128379_(IS_ACTIVE, true);
        data.m_128379_(AWAITING_CHOICE, false);
        // Starting at -40 gives a lead-in of two seconds. The counter reaches 0 on the 40th tick,
        // and the first line goes out then.
        data.m_128405_(TICK_COUNTER, -40);
        data.m_128405_(MESSAGE_INDEX, 0);

        WatcherDialogueEvent.applyWatcherEffects(player);
        Memory6Network.sendToPlayer(new Memory6Network.LockCameraPacket(player.m_19879_(), true), player);
        Memory6Network.sendToPlayer(new Memory6Network.StopMusicPacket(), player);
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            CompoundTag data = player.getPersistentData();

            // The countdown branch is checked first and skips the rest of the loop body, because
            // IS_ACTIVE is already false at that point.
            if (data.m_128471_(AWAITING_CHOICE)) {
                int left = data.m_128451_(CHOICE_TIMER) - 1;
                data.m_128405_(CHOICE_TIMER, left);
                // With CHOICE_TIMER starting at 1200, left reaches 0 on the 1200th tick after the
                // prompt.
                if (left <= 0) silence(player);
                continue;
            }
            if (!data.m_128471_(IS_ACTIVE)) continue;

            int ticks = data.m_128451_(TICK_COUNTER) + 1;
            data.m_128405_(TICK_COUNTER, ticks);
            // Worked example: message one goes out at counter 0 and message six at 400. At 480 the
            // index equals 6, so the prompt is sent.
            if (ticks < 0 || ticks % 80 != 0) continue; // 4 seconds between messages

            int idx = data.m_128451_(MESSAGE_INDEX);
            if (idx >= MESSAGES.size()) {
                // All said — ask for the choice and start the countdown
                data.m_128379_(IS_ACTIVE, false);
                data.m_128379_(AWAITING_CHOICE, true);
                // The server counts this timer down by itself. The SetTimerPacket below gives the
                // client the same length for its display.
                data.m_128405_(CHOICE_TIMER, CHOICE_TICKS);
                player.m_213846_(
                        Component.m_237113_("[ Type your choice in chat: rest, continue, stay or let go. ]")
                                .m_130940_(ChatFormatting.YELLOW));
                Memory6Network.sendToPlayer(new Memory6Network.SetTimerPacket(CHOICE_TICKS), player);
                continue;
            }
            player.m_213846_(Component.m_237113_("< > " + MESSAGES.get(idx)));
            player.m_6330_(SoundEvents.f_12490_.m_203334_(), SoundSource.MASTER, 1.0F, 1.0F);
            data.m_128405_(MESSAGE_INDEX, idx + 1);
        }
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        CompoundTag data = player.getPersistentData();
        if (!data.m_128471_(AWAITING_CHOICE)) return;

        // Normalises the answer, so "  Let Go!! " becomes "let go". Only trailing dots and
        // exclamation marks are removed, so "rest?" is still rejected.
        String choice = event.getMessage().getString().trim().toLowerCase().replaceAll("[.!]+$", "");
        // An unknown answer only prints a hint and returns without cancelling the event, so that
        // chat message is sent as usual.
        if (!List.of("rest", "continue", "stay", "let go").contains(choice)) {
            player.m_213846_(
                    Component.m_237113_("[ The Watcher is waiting: rest, continue, stay or let go. ]")
                            .m_130940_(ChatFormatting.GRAY));
            return;
        }
        // The player's own line is echoed back in chat form and the event is cancelled, so the
        // answer is not broadcast to other players.
        player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
        event.setCanceled(true);
        // Clearing the flag stops the tick countdown, so silence cannot follow a valid answer.
        data.m_128379_(AWAITING_CHOICE, false);
        Memory6Network.sendToPlayer(new Memory6Network.TimerPacket(0), player);

        // The default branch only ever receives "let go", because the list check above admits
        // exactly four values.
        switch (choice) {
            // Steps come two seconds apart. The fade packet is step four, at 8 seconds, and its
            // 100 ticks run out near 13 seconds. The crash arrives as step eight, at 16 seconds.
            case "rest" -> EndingRecord.playEnding(player, "rest",
                    new Memory6Network.RestStartPacket(),
                    "Rest.",
                    "Yes. I think I can rest now.",
                    new Memory6Network.StartFadePacket(FADE_TICKS),
                    "Thank you for finding them.",
                    "Thank you for staying long enough.",
                    "Goodbye.",
                    new Memory6Network.CrashPacket());
            case "continue" -> EndingRecord.playEnding(player, "continue",
                    "Continue.",
                    "Then I will keep the loops going. The farm. The chests. The bridge.",
                    "Someone else will come. Maybe he will.",
                    new Memory6Network.ContinueCrashPacket());
            case "stay" -> EndingRecord.playEnding(player, "stay",
                    "You'll stay?",
                    "Nobody has ever stayed.",
                    "Then I won't be alone anymore.",
                    new Memory6Network.StayCrashPacket());
            // Corruption starts with step four, at 8 seconds, and the crash follows two steps
            // later, at 12 seconds.
            default -> EndingRecord.playEnding(player, "let_go",
                    new Memory6Network.LetGoStartPacket(),
                    "Let go.",
                    "Of him. Of all of it.",
                    new Memory6Network.LetGoCorruptPacket(),
                    "I don't know what I am without the waiting.",
                    new Memory6Network.LetGoCrashPacket());
        }
    }

    /** No answer before the countdown ended: darkness, and the Silence book. */
    private static void silence(ServerPlayer player) {
        // The flag is cleared first so the tick loop stops. Otherwise it would call this method
        // again on every tick while the timer sits at or below zero.
        player.getPersistentData().m_128379_(AWAITING_CHOICE, false);
        player.m_213846_(Component.m_237113_("< > ..."));
        Memory6Network.sendToPlayer(new Memory6Network.SilenceDarknessPacket(), player);
        // If the inventory cannot take the book, a second copy is built and dropped at the player
        // instead.
        if (!player.m_150109_().m_36054_(SilenceBook.create())) {
            player.m_36176_(SilenceBook.create(), false);
        }
        // The ending is recorded at once, because no playEnding sequence runs for this ending.
        EndingRecord.record(player.m_20194_(), player.m_20148_(), "silence");
    }
}
