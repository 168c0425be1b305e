/*
 * Client side of the "let go" ending. It releases the camera lock, and once the corrupt flag is
 * set it paints random coloured bars over the HUD on every GUI render, until the crash call closes
 * the game.
 */
package com.example.examplemod.client;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** "Let go": the view is let go, the screen corrupts into bars of noise, then the game closes. */
@Mod.EventBusSubscriber(modid = "watch_jar", value = Dist.CLIENT)
public class Memory6LetGoEndingClient {

    private static final Random RANDOM = new Random();
    private static boolean corrupt;

    public static void onLetGoStart() {
        WatcherCameraHandler.setLock(-1, false);
    }

    public static void onLetGoCorrupt() {
        corrupt = true;
    }

    public static void onCrash() {
        Minecraft.m_91087_().m_91395_();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!corrupt) return;
        GuiGraphics graphics = event.getGuiGraphics();
        int width = graphics.m_280182_(), height = graphics.m_280206_();
        for (int i = 0; i < 12; i++) {
            int y = RANDOM.nextInt(height);
            // Each bar spans the full width and is 1 to 8 pixels tall. ORing 0xFF000000 onto a
            // random 24-bit colour makes every bar opaque.
            graphics.m_280509_(0, y, width, y + 1 + RANDOM.nextInt(8), 0xFF000000 | RANDOM.nextInt(0x1000000));
        }
    }
}
