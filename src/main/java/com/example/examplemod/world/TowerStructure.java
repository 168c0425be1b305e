package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay41Book;
import com.example.examplemod.books.alex.AlexDay45Book;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * The tower at 110, 159 (the coordinates the Hello book gives) and the room under it.
 */
public class TowerStructure {

    /**
     * These must match the place the Hello book prints, (110, 64, 159).
     */
    private static final int X = 110;
    private static final int Z = 159;
    private static final int HEIGHT = 12;

    /** A 5×5 cobblestone tower with a stone brick floor, a ladder up through the roof, a lantern on top and Day 41 inside. */
    public static void spawn(ServerLevel level) {
        int y = ShelterStructure.findGroundY(level, X, Z);
        // The box is filled solid first, then hollowed, so the untouched layer at y + 12 is the
        // roof.
        Build.box(level, new BlockPos(X - 2, y, Z - 2), new BlockPos(X + 2, y + HEIGHT, Z + 2), Blocks.f_50652_.m_49966_());
        Build.box(level, new BlockPos(X - 1, y, Z - 1), new BlockPos(X + 1, y + HEIGHT - 1, Z + 1), Blocks.f_50016_.m_49966_());
        // The floor sits one below y. spawnUnderTowerRoom finds it again by this block.
        Build.box(level, new BlockPos(X - 1, y - 1, Z - 1), new BlockPos(X + 1, y - 1, Z + 1), Blocks.f_50222_.m_49966_());
        // Doorway in the north wall
        Build.box(level, new BlockPos(X, y, Z - 2), new BlockPos(X, y + 1, Z - 2), Blocks.f_50016_.m_49966_());
        Build.ladder(level, X + 1, Z + 1, y, y + HEIGHT);
        level.m_46597_(new BlockPos(X, y + HEIGHT + 1, Z), Blocks.f_50681_.m_49966_());
        Build.chest(level, new BlockPos(X - 1, y, Z + 1), AlexDay41Book.create());
    }

    /** A stone brick room under the tower floor, a ladder down through it, and Day 45 in its chest. */
    public static void spawnUnderTowerRoom(ServerLevel level) {
        // This needs spawn to have run. With the floor at 63, the room is centred at 56 and its
        // chest lands at 112, 56, 161.
        int floorY = Build.findTopY(level, X, Z, Blocks.f_50222_);
        BlockPos center = new BlockPos(X, floorY - 7, Z);
        Build.room(level, center, 2, Blocks.f_50222_.m_49966_());
        Build.ladder(level, X - 1, Z - 1, center.m_123342_(), floorY);
        Build.chest(level, center.m_7918_(2, 0, 2), AlexDay45Book.create());
    }
}
