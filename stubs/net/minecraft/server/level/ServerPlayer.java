// Stand-in of Minecraft's ServerPlayer: a player in a server's level.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    private final ServerLevel level;

    public ServerPlayer(ServerLevel level, String name) {
        super(name);
        this.level = level;
    }

    public ServerLevel m_9236_() { return level; }
    public MinecraftServer m_20194_() { return level.server(); }
}
