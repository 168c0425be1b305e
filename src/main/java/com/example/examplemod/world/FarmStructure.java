package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay20Book;
import com.example.examplemod.books.alex.AlexDay34Book;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * Alex's farm at 430, 95 (the Farm Coordinates note) and the cellar the Watcher dug under it.
 */
public class FarmStructure {

    private static final int X = 430;
    private static final int Z = 95;

    /** A fenced 7×7 wheat field watered from its middle, and a chest with Day 34 by the fence. */
    public static void spawn(ServerLevel level) {
        int y = ShelterStructure.findGroundY(level, X, Z);
        Build.box(level, new BlockPos(X - 4, y, Z - 4), new BlockPos(X + 4, y, Z + 4), Blocks.f_50132_.m_49966_());
        Build.box(level, new BlockPos(X - 3, y - 1, Z - 3), new BlockPos(X + 3, y - 1, Z + 3), Blocks.f_50093_.m_49966_());
        Build.box(level, new BlockPos(X - 3, y, Z - 3), new BlockPos(X + 3, y, Z + 3), Blocks.f_50092_.m_49966_());
        level.m_46597_(new BlockPos(X, y - 1, Z), Blocks.f_49990_.m_49966_());
        level.m_46597_(new BlockPos(X, y, Z), Blocks.f_50016_.m_49966_());
        Build.chest(level, new BlockPos(X + 5, y, Z), AlexDay34Book.create());
    }

    /** A plank cellar under the field, a ladder down through the farmland, and Day 20 in its chest. */
    public static void spawnCellar(ServerLevel level) {
        int farmlandY = Build.findTopY(level, X + 2, Z + 2, Blocks.f_50093_);
        BlockPos center = new BlockPos(X, farmlandY - 7, Z);
        Build.room(level, center, 2, Blocks.f_50705_.m_49966_());
        Build.ladder(level, X + 2, Z + 2, center.m_123342_(), farmlandY);
        level.m_46597_(new BlockPos(X + 2, farmlandY + 1, Z + 2), Blocks.f_50016_.m_49966_());
        Build.chest(level, center.m_7918_(-2, 0, -2), AlexDay20Book.create());
    }
}
