package com.example.examplemod.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * A player who completed an ending before and joins a world where they haven't begun
 * is asked, once, whether to skip to the Watcher's button.
 */
@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NewWorldEndingPromptEvent {

    private static final String PROMPTED = "watch_jar:returning_prompt_sent";

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(PROMPTED) || data.m_128471_("watch_jar:read_day1_book")) return;
        if (!EndingRecord.hasCompletedAnyEnding(player.m_20194_(), player.m_20148_())) return;
        data.m_128379_(PROMPTED, true);
        Memory6Network.sendToPlayer(new Memory6Network.ReturningPlayerPromptPacket(), player);
    }

    public static class ServerSkipHandler {
        public static void handleSkip(ServerPlayer player) {
            BookReadEvent.handleSkip(player);
        }
    }
}
