package com.example.examplemod.client;

import net.minecraft.client.Minecraft;

/** "Alex is dead" ending: the server's crash packet closes the game. */
public class AlexIsDeadEndingClient {

    public static void onCrash() {
        Minecraft.m_91087_().m_91395_();
    }
}
