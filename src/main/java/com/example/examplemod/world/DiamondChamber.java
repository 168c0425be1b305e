package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay8ContinuedBook;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * Alex's mine room, where Day 1, continued says he found diamonds: a stone chamber
 * with diamond ore in its walls and a ladder up to the surface.
 */
public class DiamondChamber {

    private static final int[][] DIAMONDS = { {-3, 1, 0}, {3, 0, 1}, {0, 2, -3}, {1, 1, 3}, {-1, 3, 1} };

    public static void spawn(ServerLevel level, BlockPos roomOrigin) {
        int x = roomOrigin.m_123341_(), z = roomOrigin.m_123343_();
        int groundY = ShelterStructure.findGroundY(level, x, z);
        Build.room(level, roomOrigin, 2, Blocks.f_50069_.m_49966_());
        for (int[] d : DIAMONDS) {
            level.m_46597_(roomOrigin.m_7918_(d[0], d[1], d[2]), Blocks.f_50089_.m_49966_());
        }
        Build.ladder(level, x, z, roomOrigin.m_123342_(), groundY - 1);
        Build.chest(level, roomOrigin.m_7918_(2, 0, 2), AlexDay8ContinuedBook.create());
    }
}
