// Stand-in of Minecraft's integrated server: its folder, level, players, work queue and tick.
package net.minecraft.server;

import java.io.File;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class MinecraftServer implements Executor {
    private final File directory;
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private final PlayerList playerList = new PlayerList();
    private final ServerLevel level = new ServerLevel(this);

    public MinecraftServer(File directory) { this.directory = directory; }
    public File m_6237_() { return directory; }
    public PlayerList m_6846_() { return playerList; }
    public ServerLevel level() { return level; }

    /** Queues work for the next tick; safe from any thread. */
    @Override
    public void execute(Runnable task) { work.add(task); }

    public void tick() {
        // Work is queued here even when it comes from the server's own thread, while Minecraft's
        // server runs such work at once unless it is already inside a task.
        for (Runnable task; (task = work.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        level.tick();
        for (ServerPlayer player : playerList.m_11314_()) player.tick();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
