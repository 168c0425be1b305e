package com.example.examplemod.client;

import net.minecraft.client.Minecraft;

/** "Stay" ending: the server's crash packet closes the game. */
public class Memory6StayEndingClient {

    public static void onCrash() {
        Minecraft.m_91087_().m_91395_();
    }
}
