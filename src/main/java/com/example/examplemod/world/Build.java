package com.example.examplemod.world;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Block placing shared by the places that the books lead to.
 */
class Build {

    /** Fills the box from the lower corner to the upper one, both included. */
    static void box(ServerLevel level, BlockPos from, BlockPos to, BlockState state) {
        for (int x = from.m_123341_(); x <= to.m_123341_(); x++)
            for (int y = from.m_123342_(); y <= to.m_123342_(); y++)
                for (int z = from.m_123343_(); z <= to.m_123343_(); z++)
                    level.m_46597_(new BlockPos(x, y, z), state);
    }

    /**
     * A walled room: the interior is (2r+1)×(2r+1), 3 tall, cleared to air,
     * with its floor level at center; walls, floor and ceiling are the given block.
     */
    static void room(ServerLevel level, BlockPos center, int radius, BlockState wall) {
        box(level, center.m_7918_(-radius - 1, -1, -radius - 1), center.m_7918_(radius + 1, 3, radius + 1), wall);
        box(level, center.m_7918_(-radius, 0, -radius), center.m_7918_(radius, 2, radius), Blocks.f_50016_.m_49966_());
    }

    /** A column of ladders from bottomY up to topY, both included. */
    static void ladder(ServerLevel level, int x, int z, int bottomY, int topY) {
        for (int y = bottomY; y <= topY; y++) {
            level.m_46597_(new BlockPos(x, y, z),
                    Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        }
    }

    /** A chest facing north with the book in its first slot. */
    static void chest(ServerLevel level, BlockPos pos, ItemStack book) {
        level.m_46597_(pos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH));
        if (level.m_7702_(pos) instanceof ChestBlockEntity chest) {
            chest.m_6836_(0, book);
        }
    }

    /**
     * Scans down the column for the highest block of the given kind, where a place
     * built earlier stands. Falls back to the ground if it isn't there.
     */
    static int findTopY(ServerLevel level, int x, int z, Block block) {
        for (int y = 320; y > level.m_141937_(); y--) {
            if (level.m_8055_(new BlockPos(x, y, z)).m_60713_(block)) return y;
        }
        return ShelterStructure.findGroundY(level, x, z) - 1;
    }
}
