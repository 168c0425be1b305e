package com.example.examplemod.event;

import com.example.examplemod.books.alex.AlexDay1Book;
import com.example.examplemod.world.ShelterStructure;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "watch_jar", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class PlayerJoinBookEvent {

    private static final String GAVE_DAY1 = "watch_jar:gave_day1_book";

    // ── Shelter coordinates (the same BookReadEvent uses) ─────────────────────
    private static final int SHELTER_X = 393;
    private static final int SHELTER_Z = 39;

    // Alex's mine room: deep under the ground east of the shelter, clear of the secret room
    private static final int MINE_ROOM_X = 405;
    private static final int MINE_ROOM_DEPTH = 20;
    private static final int MINE_ROOM_Z = 45;

    /** Gives the Day 1 journal on the player's first login only. */
    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        CompoundTag data = player.getPersistentData();
        if (data.m_128471_(GAVE_DAY1)) return;
        data.m_128379_(GAVE_DAY1, true);
        if (!player.m_150109_().m_36054_(AlexDay1Book.create())) {
            player.m_36176_(AlexDay1Book.create(), false);
        }
    }

    /** Builds Alex's shelter (Day 1) and remembers where it and the mine room stand. */
    public static void spawnDay5Structure(ServerLevel level, ServerPlayer player) {
        CompoundTag data = player.getPersistentData();
        int shelterY = ShelterStructure.spawnAndGetY(level, SHELTER_X, SHELTER_Z);
        data.m_128405_("watch_jar:shelter_y", shelterY);
        data.m_128405_("watch_jar:mine_room_x", MINE_ROOM_X);
        data.m_128405_("watch_jar:mine_room_y", shelterY - MINE_ROOM_DEPTH);
        data.m_128405_("watch_jar:mine_room_z", MINE_ROOM_Z);
        data.m_128379_("watch_jar:spawned_day5_chest", true);
    }
}
