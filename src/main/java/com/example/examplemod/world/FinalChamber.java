/*
 * Digs a stone-walled room DEPTH blocks under the ground at X, Z, hangs four lanterns under its
 * ceiling, runs a ladder up to the surface and puts Memory 6 in a chest against one wall.
 */
package com.example.examplemod.world;

import com.example.examplemod.books.watcher.Memory6Book;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

/**
 * The last chamber, deep under -30, -30 where Day 45 says Alex hid the last thing:
 * obsidian walls, hanging lanterns, and Memory 6.
 */
public class FinalChamber {

    private static final int X = -30;
    private static final int Z = -30;
    private static final int DEPTH = 15;

    public static void spawn(ServerLevel level) {
        int groundY = ShelterStructure.findGroundY(level, X, Z);
        // If the ground is found at y 64, the room's floor is at 49.
        BlockPos center = new BlockPos(X, groundY - DEPTH, Z);
        // Radius 3 gives a 7×7 interior, from -3 to 3 on both axes, with the walls one block
        // further out.
        Build.room(level, center, 3, Blocks.f_50080_.m_49966_());
        // dx and dz take only -2 and 2, so there are exactly four lanterns, placed in the top air
        // layer at y + 2 just under the ceiling.
        for (int dx = -2; dx <= 2; dx += 4)
            for (int dz = -2; dz <= 2; dz += 4)
                level.m_46597_(center.m_7918_(dx, 2, dz), Blocks.f_50681_.m_49966_().m_61124_(BlockStateProperties.f_61435_, true));
        // The ladder rises from the floor in the centre column through the ceiling and the soil,
        // stopping one block below the ground.
        Build.ladder(level, X, Z, center.m_123342_(), groundY - 1);
        // z + 3 is the last interior row, so the chest stands against the wall on that side.
        Build.chest(level, center.m_7918_(0, 0, 3), Memory6Book.create());
    }
}
