/*
 * Client side of the "silence" ending. It shows a toast with the ending's title and line, and once
 * darkness is switched on it fills the whole screen with opaque black on every GUI render, until
 * the crash call closes the game.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.toasts.SystemToast;
import net.minecraft.network.chat.Component;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** "Silence": the screen goes black, the achievement shows as a toast, then the game closes. */
@Mod.EventBusSubscriber(modid = "watch_jar", value = Dist.CLIENT)
public class Memory6SilenceEndingClient {

    /**
     * This flag is static and nothing in this class resets it, so the blackout stays for the rest
     * of the client session.
     */
    private static boolean dark;

    public static void showAchievement() {
        // A plain system toast carries the two text components, so no custom toast type is needed.
        Minecraft.m_91087_().m_91300_().m_94922_(new SystemToast(SystemToast.SystemToastIds.PERIODIC_NOTIFICATION,
                Component.m_237113_("Silence"), Component.m_237113_("You never answered.")));
    }

    public static void onDarkness() {
        dark = true;
    }

    public static void onSilenceCrash() {
        Minecraft.m_91087_().m_91395_();
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        if (!dark) return;
        GuiGraphics graphics = event.getGuiGraphics();
        graphics.m_280509_(0, 0, graphics.m_280182_(), graphics.m_280206_(), 0xFF000000);
    }
}
