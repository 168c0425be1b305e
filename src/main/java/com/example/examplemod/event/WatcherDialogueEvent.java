/*
 * Runs a two-phase scripted chat monologue for each player, keeping all of its state as flags and
 * counters in the player's persistent data. startDialogue arms that state, and onServerTick then
 * sends one line every 80 ticks while holding the player in place. When phase one ends, the player
 * must answer in chat. onPlayerChat matches the trimmed, lowercased text against fixed answer sets
 * and either restarts ticking in phase two or hands off to an ending class. After phase two, a
 * short timer lifts the freeze and gives a book, and the flags alone enforce this order.
 */
package com.example.examplemod.event;

import com.example.examplemod.books.watcher.Memory1Book;

import java.util.List;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.ServerChatEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class WatcherDialogueEvent {

    /**
     * Set once by startDialogue and never cleared in this class, so the monologue can start only
     * once per player.
     */
    public static final String DIALOGUE_STARTED = "watch_jar:watcher_dialogue_started";
    public static final String DIALOGUE_DONE    = "watch_jar:watcher_dialogue_done";
    /**
     * True between the end of phase one and an accepted chat answer; while it is false and neither
     * confirm flag is set, onPlayerChat ignores chat entirely.
     */
    private static final String AWAITING_ANSWER      = "watch_jar:awaiting_answer";
    /**
     * Persisted freeze flag: the tick handler zeroes horizontal motion while it is set, and login
     * reapplies the effects from it.
     */
    private static final String FROZEN               = "watch_jar:watcher_frozen";
    /**
     * Counts server ticks for the active phase; a negative start value delays the first message,
     * and a line is sent whenever the count is a multiple of 80.
     */
    private static final String TICK_COUNTER     = "watch_jar:tick_counter";
    /**
     * Index of the next line to send in the current phase's list; reaching the list size ends that
     * phase.
     */
    private static final String MESSAGE_INDEX    = "watch_jar:message_index";
    private static final String IS_PHASE2        = "watch_jar:is_phase2";

    /**
     * Gates the tick handler's message loop; it is cleared while waiting for the answer and after
     * phase two ends.
     */
    private static final String IS_ACTIVE    = "watch_jar:dialogue_active";
    /**
     * Ticks counted since phase two finished, used to delay the memory reward.
     */
    private static final String MEMORY_TIMER = "watch_jar:memory_timer";
    /**
     * Set when phase two ends and cleared once the book has been given, so the reward is handed
     * out once.
     */
    private static final String MEMORY_PENDING = "watch_jar:memory_pending";

    // 20 ticks = 1 second. 80 ticks between messages = 4 seconds.
    private static final List<String> MESSAGES = List.of(
            "You are not him.",
            "I waited. I have been waiting.",
            "You are not Alex.",
            "Who are you? Why are you here?",
            "It doesn't matter. If you're here, you read the journals. You found the shelters and the farm and the bridge.",
            "You know what he was. What this was.",
            "You know what he did.",
            "He said he would come back.",
            "He PROMISED.",
            "I kept everything. I kept it all. Nine years. The loops, I maintained the loops to protect the places that mattered. The farm, I kept the farm going. The chests, stocked. The bridge.",
            "For NINE YEARS.",
            "And he never came back.",
            "He left me here.",
            "He left me here and he didn't come back and I don't understand why.",
            "I don't understand what I did wrong.",
            "Tell me. Please. I'm asking you. Tell me what I did wrong."
    );
    /**
     * Phase two lines, played only after an accepted answer sets IS_PHASE2.
     */
    private static final List<String> MESSAGES_AFTER = List.of(
            "Then WHY.",
            "Why didn't he come back?",
            "I have been alone here for NINE YEARS.",
            "Do you understand what that means? Nine years. In a world with no one in it. Watching the loops, maintaining the paths, waiting.",
            "I learned to write for him.",
            "I stocked the chests for when he came back.",
            "I replaced the torches on the bridge with lanterns because he said he liked the bridge.",
            "He liked the bridge.",
            "And he never came back.",
            "I want you to understand what he took from me when he left.",
            "Not the company. Not the presence. I understand that people leave.",
            "He took the CERTAINTY that he would return.",
            "He told me he would. And he didn't.",
            "And now I don't know if it was something I did.",
            "Or if he just forgot.",
            "Or if I never mattered.",
            "Find the memories. There are six places in this world where I saved what we had.",
            "Find them.",
            "And then come back here.",
            "And then we will talk."
    );

    /**
     * Answers that start phase two. Matching is exact on trimmed, lowercased text, so each
     * punctuation variant is listed; for example, "  Nothing! " becomes "nothing!" and matches,
     * but "Nothing!!" does not.
     */
    private static final Set<String> VALID_ANSWERS = Set.of(
            "nothing", "nothing.", "nothing!",
            "you did nothing wrong", "you did nothing wrong.", "you did nothing wrong!",
            "you didn't do anything wrong", "you didn't do anything wrong.", "you didn't do anything wrong!",
            "you did nothing", "you did nothing.", "you did nothing!",
            "nothing wrong", "nothing wrong.", "nothing wrong!",
            "i don't know", "i don't know.", "i don't know!",
            "i dont know", "i dont know.", "i dont know!",
            "you did nothing wrong i think",
            "you didn't do anything", "you didn't do anything.", "you didn't do anything!",
            "i have no idea", "i have no idea.", "no idea", "no idea.",
            "not a thing", "not a thing.",
            "not anything", "not anything.",
            "you did not do anything wrong", "you did not do anything wrong.", "you did not do anything wrong!",
            "nothing at all", "nothing at all.", "nothing at all!",
            "i don't think you did anything wrong",
            "i don't think you did anything wrong.",
            "i think nothing", "i think nothing.",
            "you did no wrong", "you did no wrong.",
            "you weren't wrong", "you weren't wrong.",
            "you were not wrong", "you were not wrong.",
            "nothing, i think", "nothing, i think."
    );
    /**
     * Answers that lead to AlexIsDeadEnding, but only once any ending has been completed; before
     * that, these fall through and get the waiting reply because none of them is in VALID_ANSWERS.
     */
    private static final Set<String> DEAD_ANSWERS = Set.of(
            "he's dead", "he's dead.", "he's dead!",
            "he died", "he died.", "he died!",
            "dead", "dead.",
            "he is dead", "he is dead.", "he is dead!",
            "alex is dead", "alex is dead.", "alex is dead!",
            "alex died", "alex died.", "alex died!",
            "he passed away", "he passed away.",
            "he passed", "he passed.",
            "he's gone", "he's gone.", "he's gone!",
            "he is gone", "he is gone.", "he is gone!",
            "alex is gone", "alex is gone.", "alex is gone!",
            "he was killed", "he was killed.",
            "he's no longer alive", "he's no longer alive.",
            "he didn't make it", "he didn't make it.",
            "he never made it", "he never made it.",
            "he can't come back", "he can't come back.",
            "he cannot come back", "he cannot come back.",
            "he won't come back", "he won't come back.",
            "he will never come back", "he will never come back.",
            "he's not coming back", "he's not coming back.",
            "he is not coming back", "he is not coming back.",
            "i think he's dead", "i think he's dead.",
            "i think he died", "i think he died.",
            "probably dead", "probably dead.",
            "he might be dead", "he might be dead.",
            "he must be dead", "he must be dead.",
            "he's been dead", "he's been dead.",
            "he died a long time ago", "he died a long time ago.",
            "alex passed away", "alex passed away.",
            "alex passed", "alex passed.",
            "alex is no longer alive", "alex is no longer alive.",
            "he never survived", "he never survived.",
            "he didn't survive", "he didn't survive.",
            "he could not come back", "he could not come back.",
            "something happened to him", "something happened to him.",
            "he's not alive", "he's not alive.",
            "he is not alive", "he is not alive.",
            "he left this world", "he left this world.",
            "he's no longer here", "he's no longer here.",
            "he is no longer here", "he is no longer here.",
            "he's not here anymore", "he's not here anymore.",
            "he is not here anymore", "he is not here anymore.",
            "he's not with us anymore", "he's not with us anymore.",
            "he's not with us", "he's not with us.",
            "he left forever", "he left forever.",
            "he's gone forever", "he's gone forever.",
            "he is gone forever", "he is gone forever.",
            "gone", "gone.",
            "he never came back because he died", "he never came back because he died.",
            "he couldn't come back", "he couldn't come back.",
            "he was gone", "he was gone.",
            "alex was gone", "alex was gone.",
            "alex never came back", "alex never came back.",
            "he never came back", "he never came back.",
            "i'm so sorry", "i'm so sorry.",
            "he's dead. i'm sorry", "he's dead. i'm sorry.",
            "i'm sorry, he's dead", "i'm sorry, he's dead.",
            "i'm sorry, he died", "i'm sorry, he died.",
            "sorry, he's dead", "sorry, he's dead.",
            "sorry, he died", "sorry, he died.",
            "he's dead, i'm sorry", "he's dead, i'm sorry.",
            "he died, i'm sorry", "he died, i'm sorry.",
            "he is dead, i'm sorry", "he is dead, i'm sorry.",
            "alex died, i'm sorry", "alex died, i'm sorry.",
            "he passed, i'm sorry", "he passed, i'm sorry.",
            "he's not alive anymore", "he's not alive anymore.",
            "he is not alive anymore", "he is not alive anymore.",
            "he's dead, isn't he", "he's dead, isn't he.", "he's dead, isn't he?",
            "he died, didn't he", "he died, didn't he.", "he died, didn't he?"
    );
    /**
     * Answers that start GoodbyeEnding, likewise only after any ending has been completed.
     */
    private static final Set<String> GOODBYE_ANSWERS = Set.of(
            "goodbye", "goodbye.",
            "bye", "bye.",
            "farewell", "farewell.",
            "i have to go", "i have to go.",
            "i need to go", "i need to go.",
            "i'm leaving", "i'm leaving.",
            "i am leaving", "i am leaving.",
            "i gotta go", "i gotta go.",
            "i've got to go", "i've got to go.",
            "i have to leave", "i have to leave.",
            "i need to leave", "i need to leave.",
            "see you", "see you.",
            "see ya", "see ya.",
            "take care", "take care.",
            "so long", "so long."
    );

    /**
     * Arms the dialogue but sends nothing itself; the tick handler does all the sending.
     */
    public static void startDialogue(ServerPlayer player) {
        CompoundTag data = player.getPersistentData();

        // Already started — don't restart even if re-triggered
        if (data.m_128471_(DIALOGUE_STARTED)) return;

        data.m_128379_(DIALOGUE_STARTED, true);
        // The counter reaches 0 after 200 ticks (10 seconds), and since 0 % 80 == 0, the first
        // line goes out right then.
        data.m_128405_(TICK_COUNTER, -200);
        data.m_128405_(MESSAGE_INDEX, 0);
        data.m_128379_(IS_PHASE2, false);
        data.m_128379_(IS_ACTIVE, true);
    }

    /**
     * Adds two effects at maximum duration and sets FROZEN, which the tick handler uses to cancel
     * horizontal movement.
     */
    public static void applyWatcherEffects(ServerPlayer player) {
        player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, Integer.MAX_VALUE, 1, false, false));
        player.m_7292_(new MobEffectInstance(MobEffects.f_19610_, Integer.MAX_VALUE, 1, false, false));
        player.getPersistentData().m_128379_(FROZEN, true);
    }

    /**
     * Reverses applyWatcherEffects by removing both effects and clearing FROZEN.
     */
    public static void removeWatcherEffects(ServerPlayer player) {
        player.m_21195_(MobEffects.f_19597_);
        player.m_21195_(MobEffects.f_19610_);
        player.getPersistentData().m_128379_(FROZEN, false);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Only server-side players carry the persistent data read here.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        // Re-applies the effects on login, so a player who logs out mid-dialogue is still frozen
        // when they return.
        if (data.m_128471_(FROZEN)) {
            applyWatcherEffects(player);
        }
    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Runs once per tick, at the END phase, so each tick is counted a single time.
        if (event.phase != TickEvent.Phase.END) return;
        if (event.getServer() == null) return;

        for (ServerPlayer player : event.getServer().m_6846_().m_11314_()) {
            CompoundTag data = player.getPersistentData();
            if (data.m_128471_(FROZEN)) {
                // Keeps only the vertical component of the player's motion, so they cannot walk
                // but still fall or land normally.
                player.m_20334_(0, player.m_20184_().f_82480_, 0);
            }
            if (data.m_128471_(IS_ACTIVE)) {
                // The counter is incremented and stored before any checks, so the delay keeps
                // counting down while it is still negative.
                int ticks = data.m_128451_(TICK_COUNTER) + 1;
                data.m_128405_(TICK_COUNTER, ticks);

                if (ticks < 0) continue;

                boolean isPhase2 = data.m_128471_(IS_PHASE2);
                List<String> messages = isPhase2 ? MESSAGES_AFTER : MESSAGES;
                int idx = data.m_128451_(MESSAGE_INDEX);

                // In phase one, lines go out at ticks 0, 80, …, 1200 for indices 0 to 15, and at
                // tick 1280 the index equals the size of 16, which triggers the prompt below.
                // Phase two restarts from 0, so its first line comes at tick 80.
                if (ticks % 80 != 0) continue; // 4 seconds between messages

                // Phase 1 end — ask the question
                if (!isPhase2 && idx >= MESSAGES.size()) {
                    player.m_213846_(
                            Component.m_237113_("[ Think about what the Watcher asked. Did it do anything to make Alex leave? Type your answer in chat. ]")
                                    .m_130940_(ChatFormatting.YELLOW)
                    );
                    // Turning IS_ACTIVE off stops this loop until onPlayerChat accepts an answer
                    // and turns it back on.
                    data.m_128379_(AWAITING_ANSWER, true);
                    data.m_128379_(IS_ACTIVE, false);
                    continue;
                }

                // Phase 2 end — dialogue done
                if (isPhase2 && idx >= MESSAGES_AFTER.size()) {
                    data.m_128379_(DIALOGUE_DONE, true);
                    data.m_128379_(IS_ACTIVE, false);
                    // MEMORY_PENDING is handled later in this same iteration, so the timer already
                    // reaches 1 on this tick, and the reward arrives at t = 60, about 3 seconds
                    // later.
                    data.m_128405_(MEMORY_TIMER, 0);
                    data.m_128379_(MEMORY_PENDING, true);
                    continue;
                }

                // Happens only once per run, because the index moves past 0 right after this line
                // is sent.
                if (idx == 0 && !isPhase2) {
                    // First message of phase 1 — apply freeze and play a sound to ALL players
                    applyWatcherEffects(player);
                    // The sound goes to every online player, not just the one in the dialogue.
                    for (ServerPlayer p : event.getServer().m_6846_().m_11314_()) {
                        p.m_6330_(SoundEvents.f_11689_.get(), SoundSource.MASTER, 1.5F, 0.5F);
                    }
                }

                player.m_213846_(
                        Component.m_237113_("< > " + messages.get(idx))
                );
                player.m_6330_(SoundEvents.f_12490_.m_203334_(), SoundSource.MASTER, 1.0F, 1.0F);

                // The index advances only after a line is actually sent, so a skipped tick never
                // loses a line.
                data.m_128405_(MESSAGE_INDEX, idx + 1);
            }

            // Sits outside the IS_ACTIVE block because IS_ACTIVE is already false while the reward
            // timer runs.
            if (player.getPersistentData().m_128471_(MEMORY_PENDING)) {
                int t = data.m_128451_(MEMORY_TIMER) + 1;
                data.m_128405_(MEMORY_TIMER, t);
                if (t >= 60) {
                    // Lifts the freeze, resumes music on the client, and gives the book in a
                    // single tick, then clears the flag so this branch stops running.
                    removeWatcherEffects(player);
                    Memory6Network.sendToPlayer(new Memory6Network.ResumeMusicPacket(), player);
                    giveOrDrop(player, Memory1Book.create());
                    player.m_5661_(
                            Component.m_237113_("You received Memory 1.").m_130940_(ChatFormatting.WHITE),
                            true
                    );
                    data.m_128379_(MEMORY_PENDING, false);
                }
            }
        }
    }

    /**
     * Tries to put the stack into the inventory, and if that insert reports failure, drops it at
     * the player so the item is never lost.
     */
    private static void giveOrDrop(ServerPlayer player, ItemStack stack) {
        if (!player.m_150109_().m_36054_(stack)) {
            player.m_36176_(stack, false);
        }
    }

    @SubscribeEvent
    public static void onPlayerChat(ServerChatEvent event) {
        ServerPlayer player = event.getPlayer();
        CompoundTag data = player.getPersistentData();
        // These two flags are read by literal key rather than by a constant, and they are cleared
        // by the handlers below or set by other classes.
        boolean awaitingGoodbye   = data.m_128471_("watch_jar:awaiting_goodbye_confirm");
        boolean awaitingNameAgain = data.m_128471_("watch_jar:awaiting_name_again");
        // Only when one of the three waiting states holds does chat get intercepted; otherwise it
        // passes through untouched.
        if (!data.m_128471_(AWAITING_ANSWER) && !awaitingGoodbye && !awaitingNameAgain) return;

        // Normalises the text so that "  YES. " becomes "yes.", which is why the answer sets hold
        // only lowercase forms.
        String msg = event.getMessage().getString().trim().toLowerCase();

        // Awaiting yes/no goodbye confirm — only accept explicit affirmatives
        if (awaitingGoodbye) {
            // A non-affirmative reply falls to the return below without cancelling, so it goes
            // through as ordinary chat and the confirm stays pending.
            boolean isYes = msg.equals("yes") || msg.equals("yes.")  ||
                    msg.equals("yeah") || msg.equals("yeah.") ||
                    msg.equals("yep")  || msg.equals("yep.")  ||
                    msg.equals("sure") || msg.equals("sure.");
            if (isYes) {
                // Cancelling the event stops the public broadcast, so the original text is echoed
                // back only to the speaker in chat format.
                player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
                event.setCanceled(true);
                // The flag is cleared before the ending runs, so a repeated "yes" cannot trigger
                // it twice.
                data.m_128379_("watch_jar:awaiting_goodbye_confirm", false);
                GoodbyeEnding.onYesConfirm(player);
            }
            return;
        }

        // Awaiting "alex" again
        if (awaitingNameAgain) {
            // Unlike the goodbye branch, this one leaves the name-again flag set and does not
            // clear it here.
            if (msg.equals("alex") || msg.equals("alex.")) {
                player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
                event.setCanceled(true);
                HisNameEnding.onNameAgain(player);
            }
            return;
        }

        // "alex" — only after any ending has been completed
        if (msg.equals("alex") || msg.equals("alex.")) {
            // Past the two confirm branches, AWAITING_ANSWER must be true, so every check from
            // here on applies only to the phase-one answer.
            if (EndingRecord.hasCompletedAnyEnding(player.m_20194_(), player.m_20148_())) {
                player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
                event.setCanceled(true);
                data.m_128379_(AWAITING_ANSWER, false);
                HisNameEnding.startEnding(player);
                return;
            }
            // No completed ending yet — falls through to the remaining checks
        }

        // Date answer — only after any ending has been completed
        if (TheDateEnding.DATE_ANSWERS.contains(msg) && EndingRecord.hasCompletedAnyEnding(player.m_20194_(), player.m_20148_())) {
            player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
            event.setCanceled(true);
            data.m_128379_(AWAITING_ANSWER, false);
            TheDateEnding.startEnding(player);
            return;
        }

        // Goodbye intent — only after any ending has been completed
        if (GOODBYE_ANSWERS.contains(msg) && EndingRecord.hasCompletedAnyEnding(player.m_20194_(), player.m_20148_())) {
            player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
            event.setCanceled(true);
            data.m_128379_(AWAITING_ANSWER, false);
            GoodbyeEnding.startEnding(player);
            return;
        }

        // Declared death — only after any ending has been completed
        if (DEAD_ANSWERS.contains(msg) && EndingRecord.hasCompletedAnyEnding(player.m_20194_(), player.m_20148_())) {
            player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
            event.setCanceled(true);
            data.m_128379_(AWAITING_ANSWER, false);
            AlexIsDeadEnding.startEnding(player);
            return;
        }

        if (VALID_ANSWERS.contains(msg)) {
            player.m_213846_(Component.m_237113_("<" + player.m_7755_().getString() + "> " + event.getMessage().getString()));
            event.setCanceled(true);
            data.m_128379_(AWAITING_ANSWER, false);
            // Resetting the counter to 0 instead of -200 puts the first phase-two line only 80
            // ticks after the answer.
            data.m_128405_(TICK_COUNTER, 0);
            data.m_128405_(MESSAGE_INDEX, 0);
            data.m_128379_(IS_PHASE2, true);
            data.m_128379_(IS_ACTIVE, true);
            // Stop music for this player
            Memory6Network.sendToPlayer(new Memory6Network.StopMusicPacket(), player);
        } else if (data.m_128471_(AWAITING_ANSWER)) {
            player.m_213846_(
                    Component.m_237113_("[ The Watcher is waiting. ]")
                            .m_130940_(ChatFormatting.GRAY)
            );
        }
    }

}
