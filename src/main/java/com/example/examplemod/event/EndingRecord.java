package com.example.examplemod.event;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The endings each player has completed, one "uuid ending" line each, in a small file
 * in the server's folder (the game folder in single player), so that it outlives the world.
 */
public class EndingRecord {

    private static final String FILE_NAME = "watch_jar_endings.txt";
    // 2 seconds between the steps of an ending
    private static final long STEP_MILLIS = 2000;

    public static boolean hasCompletedAnyEnding(MinecraftServer server, UUID uuid) {
        Path file = file(server);
        try {
            return Files.exists(file) && Files.readAllLines(file).stream().anyMatch(l -> l.startsWith(uuid + " "));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void record(MinecraftServer server, UUID uuid, String ending) {
        try {
            Files.writeString(file(server), uuid + " " + ending + System.lineSeparator(),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Plays an ending: each step, two seconds after the last, is a line the Watcher says or a
     * packet for the player's client. The ending is recorded just before the last step, the crash.
     */
    public static void playEnding(ServerPlayer player, String ending, Object... steps) {
        new Thread(() -> {
            try {
                for (int i = 0; i < steps.length; i++) {
                    Thread.sleep(STEP_MILLIS);
                    Object step = steps[i];
                    boolean last = i == steps.length - 1;
                    player.m_20194_().execute(() -> {
                        if (last) record(player.m_20194_(), player.m_20148_(), ending);
                        if (step instanceof String line) player.m_213846_(Component.m_237113_("< > " + line));
                        else Memory6Network.sendToPlayer(step, player);
                    });
                }
            } catch (InterruptedException ignored) {}
        }).start();
    }

    private static Path file(MinecraftServer server) {
        return new File(server.m_6237_(), FILE_NAME).toPath();
    }
}
