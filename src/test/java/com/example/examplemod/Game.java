package com.example.examplemod;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import standin.StandInServer;

/** Plays the mod through the stand-in game in a folder of its own, and keeps what the player saw. */
class Game {
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private final StandInServer host;
    private int shown;

    Game(Path folder) throws Exception {
        // Autoflush puts each printed line into seen at once, so news reads it without a flush.
        host = new StandInServer(folder.toFile(), new PrintStream(seen, true, UTF_8));
    }

    /** What the player saw since the last look. */
    String news() {
        String all = seen.toString(UTF_8);
        // shown is a char index into the decoded text, so each call returns only what came after
        // the last look.
        String news = all.substring(shown);
        shown = all.length();
        return news;
    }

    String run(String... commands) {
        for (String command : commands) host.command(command);
        return news();
    }

    /** Ticks as fast as they go, for what the mod counts in ticks. */
    String ticks(int ticks) {
        // There is no waiting between ticks, so 1800 ticks take far less than 90 real seconds.
        for (int i = 0; i < ticks; i++) host.tick();
        return news();
    }

    /** Ticks in real time, 20 a second, for what the mod's own threads wait for. */
    String realTicks(int ticks) {
        host.waitTicks(ticks);
        return news();
    }

    /** Ticks in real time until the text shows (a minute at most). */
    String waitFor(String text) {
        StringBuilder seenNow = new StringBuilder();
        long end = System.currentTimeMillis() + 60_000;
        while (!seenNow.toString().contains(text) && !seenNow.toString().contains("[the game closes]")
                && System.currentTimeMillis() < end) {
            // 10 ticks is half a second of real time per look.
            seenNow.append(realTicks(10));
        }
        assertTrue(seenNow.toString().contains(text), text + " never showed in:\n" + seenNow);
        return seenNow.toString();
    }

    ServerPlayer player() { return host.player(); }

    void give(ItemStack stack) { player().m_150109_().m_36054_(stack); }

    /** Takes the chest's items and checks that the book is among them. */
    void take(String chest, String title) {
        String taken = run("loot " + chest);
        // The title is matched inside quotes, as an item stack prints it, so "Day 1" does not
        // match "Day 1, continued".
        assertTrue(taken.contains("\"" + title + "\""), "no " + title + " at " + chest + ": " + taken);
    }

    /** Reads the Please book and lets the Watcher talk until it asks its question. */
    String untilTheQuestion() {
        give(com.example.examplemod.books.watcher.PleaseBook.create());
        run("read Please");
        // 1500 ticks is 75 seconds of game time.
        String said = ticks(1500);
        assertTrue(said.contains("Did it do anything to make Alex leave?"), said);
        return said;
    }
}
