/*
 * Pins the local player's view. setLock stores an entity id and snapshots the current yaw and
 * pitch; then, on every client tick, those angles are written back for as long as the local
 * player's id matches the stored one.
 */
package com.example.examplemod.client;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** While the Watcher speaks, the locked player's view is held where it was. */
@Mod.EventBusSubscriber(modid = "watch_jar", value = Dist.CLIENT)
public class WatcherCameraHandler {

    private static int lockedEntityId = -1;
    private static float lockedYRot, lockedXRot;

    public static void setLock(int entityId, boolean lock) {
        var player = Minecraft.m_91087_().f_91074_;
        // Unlocking always stores -1 and ignores entityId. If there is no local player when
        // locking, the earlier angles are kept as they were.
        lockedEntityId = lock ? entityId : -1;
        if (lock && player != null) {
            lockedYRot = player.m_146908_();
            lockedXRot = player.m_146909_();
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        var player = Minecraft.m_91087_().f_91074_;
        if (player == null || player.m_19879_() != lockedEntityId) return;
        player.m_146922_(lockedYRot);
        player.m_146926_(lockedXRot);
    }
}
