package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay38Book;
import com.example.examplemod.books.alex.AlexDay55Book;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * Alex's bridge at 200, 250 (Day 41), lit with the Watcher's lanterns, and the chamber under its east end.
 */
public class BridgeStructure {

    private static final int X = 200;
    private static final int Z = 250;
    private static final int LENGTH = 16;

    /** A plank deck over a stream, fenced, a lantern on every fourth post, and Day 55 at the far end. */
    public static void spawn(ServerLevel level) {
        int y = ShelterStructure.findGroundY(level, X, Z);
        Build.box(level, new BlockPos(X + 3, y - 3, Z - 6), new BlockPos(X + LENGTH - 3, y - 1, Z + 6), Blocks.f_49990_.m_49966_());
        Build.box(level, new BlockPos(X, y, Z - 1), new BlockPos(X + LENGTH, y, Z + 1), Blocks.f_50705_.m_49966_());
        for (int side = -2; side <= 2; side += 4) {
            Build.box(level, new BlockPos(X, y + 1, Z + side), new BlockPos(X + LENGTH, y + 1, Z + side), Blocks.f_50132_.m_49966_());
            for (int x = X; x <= X + LENGTH; x += 4) {
                level.m_46597_(new BlockPos(x, y + 2, Z + side), Blocks.f_50681_.m_49966_());
            }
        }
        Build.chest(level, new BlockPos(X + LENGTH + 1, y, Z), AlexDay55Book.create());
    }

    /** A stone brick chamber under the east end, a ladder down through the deck, and Day 38 in its chest. */
    public static void spawnChamber(ServerLevel level) {
        int x = X + LENGTH - 1;
        int deckY = Build.findTopY(level, x, Z, Blocks.f_50705_);
        BlockPos center = new BlockPos(x, deckY - 8, Z);
        Build.room(level, center, 2, Blocks.f_50222_.m_49966_());
        Build.ladder(level, x, Z, center.m_123342_(), deckY);
        Build.chest(level, center.m_7918_(-2, 0, -2), AlexDay38Book.create());
    }
}
