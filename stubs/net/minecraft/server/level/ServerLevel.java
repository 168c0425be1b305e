// Stand-in of Minecraft's ServerLevel: block states and chests over a flat world
// (bedrock at -64, stone, dirt, grass on top at 63), its time and weather.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;

public class ServerLevel {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> placed = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private long gameTime;

    public ServerLevel(MinecraftServer server) { this.server = server; }
    public MinecraftServer server() { return server; }
    public boolean m_5776_() { return false; }
    public int m_141937_() { return -64; }
    public long m_46467_() { return gameTime; }
    public void tick() { gameTime++; }

    public BlockState m_8055_(BlockPos pos) {
        BlockState state = placed.get(pos);
        if (state != null) return state;
        int y = pos.m_123342_();
        Block block = y < -64 || y > 63 ? Blocks.f_50016_ : y == -64 ? Blocks.f_50752_
                : y < 60 ? Blocks.f_50069_ : y < 63 ? Blocks.f_50493_ : Blocks.f_50440_;
        return block.m_49966_();
    }

    /**
     * Always true here, and only chests get a block entity; Minecraft returns false for an
     * unchanged state.
     */
    public boolean m_46597_(BlockPos pos, BlockState state) {
        placed.put(pos, state);
        if (!state.m_60713_(Blocks.f_50087_)) blockEntities.remove(pos);
        else blockEntities.putIfAbsent(pos, new ChestBlockEntity());
        return true;
    }

    public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }

    // Every chunk of the stand-in's world is always loaded.
    public void m_6522_(int chunkX, int chunkZ, ChunkStatus status, boolean load) {}

    /**
     * Heard by every other player however far away, unlike Minecraft, which limits the range.
     */
    public void m_5594_(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        for (Player player : server.m_6846_().m_11314_()) {
            if (player != except) player.notice("[sound] " + sound);
        }
    }

    public void m_8606_(int clearTime, int rainTime, boolean raining, boolean thundering) {
        for (Player player : server.m_6846_().m_11314_()) {
            player.notice(thundering ? "[weather] a thunderstorm" : raining ? "[weather] rain" : "[weather] clear");
        }
    }
}
