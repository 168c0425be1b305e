/*
 * Client side of the "rest" ending. It releases the camera lock, counts fade ticks on each client
 * tick, and paints a black rectangle over the HUD whose opacity grows with those ticks, until the
 * crash call closes the game.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** "Rest": the view is let go, the screen fades to black over the given ticks, then the game closes. */
@Mod.EventBusSubscriber(modid = "watch_jar", value = Dist.CLIENT)
public class Memory6RestEndingClient {

    private static int fadeTicks, fadeTotal;

    public static void onRestStart() {
        WatcherCameraHandler.setLock(-1, false);
    }

    public static void onStartFade(int totalTicks) {
        fadeTicks = 0;
        fadeTotal = totalTicks;
    }

    public static void onCrash() {
        Minecraft.m_91087_().m_91395_();
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase == TickEvent.Phase.END && fadeTicks < fadeTotal) fadeTicks++;
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (fadeTotal <= 0) return;
        // Opacity rises linearly. With fadeTotal 100, fadeTicks 40 gives 255*40/100 = 102, and at
        // 100 ticks it reaches 255 and stays fully black. The guard above prevents a division by
        // zero before any fade has started.
        int alpha = 255 * fadeTicks / fadeTotal;
        GuiGraphics graphics = event.getGuiGraphics();
        graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(), alpha << 24);
    }
}
