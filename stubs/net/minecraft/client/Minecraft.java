// Stand-in of Minecraft's client: the local player, the open screen, music, toasts and the client's
// work queue and tick; what the player sees is printed as a line.
package net.minecraft.client;

import java.io.PrintStream;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.toasts.ToastComponent;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.sounds.MusicManager;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

public class Minecraft implements Executor {
    private static Minecraft instance;
    public Player f_91074_;
    public Screen f_91080_;
    public final Font f_91062_ = new Font();
    private final PrintStream out;
    private final MusicManager musicManager = new MusicManager(this);
    private final ToastComponent toasts = new ToastComponent(this);
    private final Queue<Runnable> work = new ConcurrentLinkedQueue<>();
    private boolean running = true;

    public Minecraft(PrintStream out) {
        this.out = out;
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
    public MusicManager m_91397_() { return musicManager; }
    public ToastComponent m_91300_() { return toasts; }
    public boolean isRunning() { return running; }
    public void show(String line) { out.println(line); }

    /**
     * The screen is always initialised at a fixed 320 by 240 here, and the old screen is not told
     * it is removed; Minecraft uses the window's scaled size.
     */
    public void m_91152_(Screen screen) {
        f_91080_ = screen;
        if (screen != null) screen.m_6575_(this, 320, 240);
    }

    public void m_91395_() {
        if (running) show("[the game closes]");
        running = false;
    }

    @Override
    public void execute(Runnable task) { work.add(task); }

    public void tick() {
        for (Runnable task; (task = work.poll()) != null; ) task.run();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }
}
