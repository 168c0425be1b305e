/*
 * Holds a tick count set from outside and lowers it by one on each client tick, at the END phase
 * only. While the count stays positive, it is drawn as minutes:seconds near the top of the HUD, at
 * half the screen width.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** The Watcher's countdown: set by the server, counted down on client ticks, drawn at the top of the HUD. */
@Mod.EventBusSubscriber(modid = "watch_jar", value = Dist.CLIENT)
public class WatcherTimerOverlay {

    private static int ticksRemaining;

    public static void setTicksRemaining(int ticks) {
        ticksRemaining = ticks;
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && ticksRemaining > 0) ticksRemaining--;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (ticksRemaining <= 0) return;
        // Rounds up to whole seconds. For example, 1 tick shows 0:01, 20 ticks show 0:01, 21 ticks
        // show 0:02, and 1200 ticks show 1:00.
        int seconds = (ticksRemaining + 19) / 20;
        GuiGraphics graphics = event.getGuiGraphics();
        graphics.m_280137_(Minecraft.m_91087_().f_91062_, String.format("%d:%02d", seconds / 60, seconds % 60),
                graphics.m_280182_() / 2, 10, 0xFF5555);
    }
}
