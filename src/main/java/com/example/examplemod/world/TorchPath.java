package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay23Book;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;

/**
 * The torches Alex set on the ground, leading north from the shelter door
 * to the chest where he left Day 23.
 */
public class TorchPath {

    private static final int X = 395;
    private static final int START_Z = 35;
    private static final int CHEST_Z = 3;

    public static void spawn(ServerLevel level) {
        for (int z = START_Z; z > CHEST_Z; z -= 4) {
            level.m_46597_(new BlockPos(X, ShelterStructure.findGroundY(level, X, z), z), Blocks.f_50081_.m_49966_());
        }
        Build.chest(level, new BlockPos(X, ShelterStructure.findGroundY(level, X, CHEST_Z), CHEST_Z), AlexDay23Book.create());
    }
}
