package com.example.examplemod;

import com.example.examplemod.event.Memory6Network;

import net.minecraftforge.fml.common.Mod;

/**
 * The mod's entry point. Forge constructs it once at start-up; the event
 * handlers register themselves through @Mod.EventBusSubscriber.
 */
@Mod("watch_jar")
public class ExampleMod {

    public ExampleMod() {
        Memory6Network.register();
    }
}
