package com.example.examplemod.client;

import net.minecraft.client.Minecraft;

/** "The date" ending: the server's crash packet closes the game. */
public class TheDateEndingClient {

    public static void onCrash() {
        Minecraft.m_91087_().m_91395_();
    }
}
