package com.example.examplemod.world;

import com.example.examplemod.books.alex.AlexDay12Book;
import com.example.examplemod.books.alex.AlexDay1ContinuedBook;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.DoorBlock;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.LadderBlock;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.chunk.ChunkStatus;

/**
 * Generates Alex's shelter and the hidden underground room.
 *
 * ShelterStructure.spawnAndGetY() builds a small wooden shelter. It clears trees
 * and vegetation around it and flattens the terrain under its footprint.
 *
 * ShelterStructure.spawnSecretRoom() digs a shaft below the furnace and builds
 * a small hidden room underground. The surrounding chunks are loaded first.
 */
public class ShelterStructure {

    /**
     * Builds the shelter at the given X/Z and returns its ground-level Y coordinate.
     * The structure is a 5×5 room with walls, a door, a flat roof, and interior furniture.
     */
    public static int spawnAndGetY(ServerLevel level, int originX, int originZ) {
        // Find the highest ground point across the shelter footprint so we can
        // position the structure at a level surface (not hovering over or sinking into terrain)
        int highestY = 0;
        // Only the 5×5 footprint columns originX..originX+4 and originZ..originZ+4 are sampled.
        // highestY starts at 0, so if every column's ground is below 0 the shelter is still placed
        // at Y 0.
        for (int x = 0; x <= 4; x++)
            for (int z = 0; z <= 4; z++) {
                int y = findGroundY(level, originX + x, originZ + z);
                if (y > highestY) highestY = y;
            }

        // The origin takes the highest of the 25 columns, so lower columns end up under the floor
        // and are filled by flattenTerrain. For example, columns at 70 and 73 give an origin at
        // 73, and the column at 70 gets a 3-block fill.
        BlockPos origin = new BlockPos(originX, highestY, originZ);

        // Clear away trees and vegetation near the shelter first, then flatten
        // the terrain so the floor is level and sits on solid ground
        clearVegetationAndTrees(level, origin);
        // The fill reaches only 20 blocks below the origin. A column whose ground is more than 20
        // below highestY keeps a gap under the floor.
        flattenTerrain(level, origin);
        // Order matters here. buildFloor clears Y 0..3 across the whole footprint, so it must run
        // before the walls and roof, or it would erase them.
        buildFloor(level, origin);
        buildWalls(level, origin);
        buildRoof(level, origin);
        buildInterior(level, origin);
        // The returned Y is the floor-standing level. The floor blocks themselves sit at highestY
        // - 1.
        return highestY;
    }

    /**
     * Digs a one-block shaft 6 blocks down below the furnace, lined with ladders,
     * and builds a small room with a 5×5 footprint (3×3 interior, 3 tall) beneath it.
     */
    public static void spawnSecretRoom(ServerLevel level, BlockPos furnacePos) {
        // Load the chunks around this position before any blocks are read or placed.
        forceLoadChunksAround(level, furnacePos, 2);

        // ── Shaft: 6 blocks straight down from the furnace ───────────────────
        // Digging starts below the furnace so the furnace stays in place above ground.
        for (int y = 1; y <= 6; y++) {
            level.m_46597_(furnacePos.m_6625_(y), Blocks.f_50016_.m_49966_());
        }
        // Place ladders inside the shaft so players can climb back up.
        for (int y = 1; y <= 6; y++) {
            // These six positions span furnace Y-1 to Y-6. Later room steps overwrite Y-4 to Y-6,
            // where the room's ceiling and interior are.
            level.m_46597_(furnacePos.m_6625_(y),
                    Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        }

        // ── Room: 5×5 footprint, 3 tall ──────────────────────────────────────
        // center is the floor-level center of the room, 7 blocks below the furnace.
        BlockPos center = furnacePos.m_6625_(7);

        // Floor and ceiling.
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) {
                level.m_46597_(center.m_7918_(dx, -1, dz), Blocks.f_50222_.m_49966_());
                level.m_46597_(center.m_7918_(dx,  3, dz), Blocks.f_50222_.m_49966_());
            }

        // Walls around a 3×3 interior that is cleared to air.
        for (int dx = -2; dx <= 2; dx++)
            for (int dz = -2; dz <= 2; dz++) {
                // The outer ring of the 5×5 has 16 wall columns. The inner 9 columns are cleared.
                boolean isWall = dx == -2 || dx == 2 || dz == -2 || dz == 2;
                for (int by = 0; by <= 2; by++) {
                    // This loop overwrites the shaft ladders at center+1 and center+2, and the
                    // ceiling loop overwrote center+3. That is why the ladder column below must
                    // come after both loops.
                    if (isWall) level.m_46597_(center.m_7918_(dx, by, dz), Blocks.f_50222_.m_49966_());
                    else level.m_46597_(center.m_7918_(dx, by, dz), Blocks.f_50016_.m_49966_());
                }
            }

        // ── Ladder column in the middle of the room, up through the ceiling ──
        level.m_46597_(center.m_7918_( 0,  3,  0), Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        // Ladders go back at center+1..+3 only. center+0, the room floor level, stays open so the
        // player can step off.
        level.m_46597_(center.m_7918_( 0,  2,  0), Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));
        level.m_46597_(center.m_7918_( 0,  1,  0), Blocks.f_50155_.m_49966_().m_61124_(LadderBlock.f_54337_, Direction.SOUTH));

        // Two rows of three blocks against the north wall.
        // Bottom layer
        level.m_46597_(center.m_7918_(-1,  1, -2), Blocks.f_50078_.m_49966_());
        // dz = -2 is the wall row itself, so these six blocks replace wall blocks rather than
        // standing in the interior.
        level.m_46597_(center.m_7918_( 0,  1, -2), Blocks.f_50078_.m_49966_());
        level.m_46597_(center.m_7918_( 1,  1, -2), Blocks.f_50078_.m_49966_());
        // Top layer
        level.m_46597_(center.m_7918_(-1,  2, -2), Blocks.f_50078_.m_49966_());
        level.m_46597_(center.m_7918_( 0,  2, -2), Blocks.f_50078_.m_49966_());
        level.m_46597_(center.m_7918_( 1,  2, -2), Blocks.f_50078_.m_49966_());
        // Hanging lights
        level.m_46597_(center.m_7918_(-1,  2, -1),
            Blocks.f_50681_.m_49966_().m_61124_(
                BlockStateProperties.f_61435_,
                true));
        // Both lights sit at by = 2, the top interior layer, in opposite corners of the 3×3
        // interior.
        level.m_46597_(center.m_7918_( 1,  2, 1),
            Blocks.f_50681_.m_49966_().m_61124_(
                BlockStateProperties.f_61435_,
                true));


        // ── Furniture inside the room ────────────────────────────────────────

        level.m_46597_(center.m_7918_(-1, 0, -1), Blocks.f_50091_.m_49966_());

        // Bed — foot + head, along the west side of the interior
        level.m_46597_(center.m_7918_(-1, 0, 0), Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_54117_, Direction.SOUTH)
                .m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        // SOUTH is +Z, so the head is one block south of the foot, matching this placement.
        level.m_46597_(center.m_7918_(-1, 0, 1), Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_54117_, Direction.SOUTH)
                .m_61124_(BedBlock.f_49440_, BedPart.HEAD));


        // Chest with the book and supplies
        BlockPos chestPos = center.m_7918_( 1, 0,  1);
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH));
        // If the lookup yields no chest block entity, including null, the chest is left empty
        // without any error.
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            // Slots 0..3 are filled directly, and anything already in them is replaced.
            chest.m_6836_(0, AlexDay1ContinuedBook.create());
            chest.m_6836_(1, new ItemStack(Items.f_42000_, 8));
            chest.m_6836_(2, new ItemStack(Items.f_42406_, 6));
            chest.m_6836_(3, new ItemStack(Items.f_42516_, 3));
        }
    }

    // Loads every chunk within chunkRadius chunks of pos (a (2r+1)×(2r+1) square).
    private static void forceLoadChunksAround(ServerLevel level, BlockPos pos, int chunkRadius) {
        // The shift by 4 turns block coordinates into chunk coordinates and rounds toward negative
        // infinity. For example, X -1 gives chunk -1 and X 17 gives chunk 1.
        int cx = pos.m_123341_() >> 4;
        int cz = pos.m_123343_() >> 4;
        // A radius of 2 gives 5×5 = 25 chunks, which covers the 5-wide room from any position
        // within its chunk.
        for (int dx = -chunkRadius; dx <= chunkRadius; dx++) {
            for (int dz = -chunkRadius; dz <= chunkRadius; dz++) {
                level.m_6522_(cx + dx, cz + dz, ChunkStatus.f_62326_, true);
            }
        }
    }

    // Levels the shelter footprint: fills air from y-20 to y-1 with dirt and
    // clears everything from origin up to 4 blocks above it.
    private static void flattenTerrain(ServerLevel level, BlockPos origin) {
        for (int dx = 0; dx <= 4; dx++) {
            for (int dz = 0; dz <= 4; dz++) {
                for (int dy = -20; dy <= 4; dy++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    // Below the origin, only blocks matching m_60795_ are replaced with fill.
                    // Existing terrain is kept.
                    if (dy < 0) {
                        BlockState state = level.m_8055_(p);
                        if (state.m_60795_()) {
                            level.m_46597_(p, Blocks.f_50493_.m_49966_());
                        }
                    } else {
                        // From the origin up to 4 blocks above, every block is replaced, whatever
                        // it was.
                        level.m_46597_(p, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Scans down from y=320 and returns the first Y whose block is passable
     * (air or vegetation) while the block below it is a terrain block.
     * Falls back to 64 if no such position is found.
     */
    static int findGroundY(ServerLevel level, int x, int z) {
        // The bound is strictly above m_141937_ so that y - 1 never reads below that limit.
        // Anything above 320 is never examined.
        for (int y = 320; y > level.m_141937_(); y--) {
            BlockPos pos  = new BlockPos(x, y, z);
            BlockPos below = new BlockPos(x, y - 1, z);
            BlockState stateHere  = level.m_8055_(pos);
            BlockState stateBelow = level.m_8055_(below);
            boolean hereIsPassable = stateHere.m_60795_()
                    || stateHere.m_204336_(BlockTags.f_13035_)
                    || stateHere.m_204336_(BlockTags.f_13106_)
                    || stateHere.m_60713_(Blocks.f_50359_)
                    || stateHere.m_60713_(Blocks.f_50034_)
                    || stateHere.m_60713_(Blocks.f_50035_)
                    || stateHere.m_60713_(Blocks.f_50360_)
                    || stateHere.m_60713_(Blocks.f_50191_)
                    || stateHere.m_60713_(Blocks.f_50125_);
            boolean belowIsTerrain = stateBelow.m_60713_(Blocks.f_50440_)
                    || stateBelow.m_60713_(Blocks.f_50493_)
                    || stateBelow.m_60713_(Blocks.f_49992_)
                    || stateBelow.m_60713_(Blocks.f_49994_)
                    || stateBelow.m_60713_(Blocks.f_50069_)
                    || stateBelow.m_60713_(Blocks.f_50546_)
                    || stateBelow.m_60713_(Blocks.f_50599_)
                    || stateBelow.m_60713_(Blocks.f_50195_)
                    || stateBelow.m_60713_(Blocks.f_50127_)
                    || stateBelow.m_60713_(Blocks.f_49993_)
                    || stateBelow.m_60713_(Blocks.f_50352_)
                    || stateBelow.m_60713_(Blocks.f_50287_)
                    || stateBelow.m_60713_(Blocks.f_50288_)
                    || stateBelow.m_60713_(Blocks.f_50301_)
                    || stateBelow.m_60713_(Blocks.f_50291_)
                    || stateBelow.m_60713_(Blocks.f_50299_)
                    || stateBelow.m_60713_(Blocks.f_152549_)
                    || stateBelow.m_60713_(Blocks.f_220864_)
                    || stateBelow.m_60713_(Blocks.f_220834_);
            // Scanning top-down means the highest matching pair wins, so caves below the surface
            // are never chosen over it.
            if (hereIsPassable && belowIsTerrain) {
                return y; // first passable block above the terrain
            }
        }
        // This is reached when no column position pairs a passable block with a listed terrain
        // block below it, for example under water or on unlisted blocks.
        return 64;
    }

    /**
     * Clears trees, leaves, and vegetation in an area around the shelter
     * footprint. Prevents floating logs/leaves overhanging the structure.
     */
    private static void clearVegetationAndTrees(ServerLevel level, BlockPos origin) {
        // Scan slightly larger area to catch trees entirely
        for (int dx = -8; dx <= 12; dx++) {
            // The scan covers 8 blocks beyond each side of the 0..4 footprint. That is 21×21
            // columns over 22 layers (Y-1..20), or 9,702 block reads.
            for (int dz = -8; dz <= 12; dz++) {
                for (int dy = -1; dy <= 20; dy++) {
                    BlockPos p = origin.m_7918_(dx, dy, dz);
                    BlockState state = level.m_8055_(p);
                    if (state.m_204336_(BlockTags.f_13106_)
                            || state.m_204336_(BlockTags.f_13035_)
                            || state.m_60713_(Blocks.f_50034_)
                            || state.m_60713_(Blocks.f_50035_)
                            || state.m_60713_(Blocks.f_50359_)
                            || state.m_60713_(Blocks.f_50360_)
                            || state.m_60713_(Blocks.f_50191_)
                            || state.m_60713_(Blocks.f_50036_)
                            || state.m_60713_(Blocks.f_50128_)) {
                        // Only matched blocks are cleared. Everything else in the scanned volume
                        // stays as it was.
                        level.m_46597_(p, Blocks.f_50016_.m_49966_());
                    }
                }
            }
        }
    }

    /**
     * Lays the 5×5 floor at y-1 and clears the space above it up to the roof.
     */
    private static void buildFloor(ServerLevel level, BlockPos origin) {
        for (int dx = 0; dx <= 4; dx++) {
            for (int dz = 0; dz <= 4; dz++) {
                // Floor: ONLY at y=-1
                level.m_46597_(origin.m_7918_(dx, -1, dz), Blocks.f_50705_.m_49966_());
                // Clear the space above the floor
                for (int y = 0; y <= 3; y++) {
                    BlockPos pos = origin.m_7918_(dx, y, dz);
                    level.m_46597_(pos, Blocks.f_50016_.m_49966_());
                }
            }
        }
    }

    /**
     * The walls are 16 columns 3 tall (Y 0..2). The side runs skip dz 0 and 4 so corners are not
     * written twice.
     */
    private static void buildWalls(ServerLevel level, BlockPos origin) {
        // Front and back walls: 5 wide
        for (int dx = 0; dx <= 4; dx++) {
            for (int y = 0; y <= 2; y++) {
                level.m_46597_(origin.m_7918_(dx, y, 0), Blocks.f_50705_.m_49966_());
                level.m_46597_(origin.m_7918_(dx, y, 4), Blocks.f_50705_.m_49966_());
            }
        }
        // Side walls: 3 deep (interior is 3 wide), spanning dz 1–3
        for (int dz = 1; dz <= 3; dz++) {
            for (int y = 0; y <= 2; y++) {
                level.m_46597_(origin.m_7918_(0, y, dz), Blocks.f_50705_.m_49966_());
                level.m_46597_(origin.m_7918_(4, y, dz), Blocks.f_50705_.m_49966_());
            }
        }
        // Door opening 1 wide × 2 tall at dx=2 in the front wall, then place the door.
        level.m_46597_(origin.m_7918_(2, 0, 0), Blocks.f_50016_.m_49966_());
        // The door halves written next replace both opening blocks. Both halves share facing and
        // the third property, and differ only in LOWER/UPPER.
        level.m_46597_(origin.m_7918_(2, 1, 0), Blocks.f_50016_.m_49966_());
        BlockState doorBottom = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.LOWER)
                .m_61124_(DoorBlock.f_52727_, false);
        BlockState doorTop = Blocks.f_50154_.m_49966_()
                .m_61124_(DoorBlock.f_52726_, Direction.SOUTH)
                .m_61124_(DoorBlock.f_52730_, DoubleBlockHalf.UPPER)
                .m_61124_(DoorBlock.f_52727_, false);
        level.m_46597_(origin.m_7918_(2, 0, 0), doorBottom);
        level.m_46597_(origin.m_7918_(2, 1, 0), doorTop);
    }

    private static void buildRoof(ServerLevel level, BlockPos origin) {
        // 5×5 flat roof at height 3, directly on top of the walls
        for (int dx = 0; dx <= 4; dx++) {
            for (int dz = 0; dz <= 4; dz++) {
                // The roof at Y 3 replaces the air buildFloor put there. The walls end at Y 2, so
                // the roof rests directly on them.
                level.m_46597_(origin.m_7918_(dx, 3, dz), Blocks.f_50705_.m_49966_());
            }
        }
    }

    /**
     * Places furniture and a stocked chest inside the shelter.
     */
    private static void buildInterior(ServerLevel level, BlockPos origin) {
        // Clear the 3×3 interior to air
        for (int dx = 1; dx <= 3; dx++)
            for (int dz = 1; dz <= 3; dz++)
                for (int y = 0; y <= 2; y++)
                    level.m_46597_(origin.m_7918_(dx, y, dz), Blocks.f_50016_.m_49966_());

        // The layout uses all 9 interior cells except (2,1), (2,2), (3,1) and (3,2), which keeps a
        // path open from the door at (2,0).
        level.m_46597_(origin.m_7918_( 1, 0,  1), Blocks.f_50094_.m_49966_()
                .m_61124_(HorizontalDirectionalBlock.f_54117_, Direction.SOUTH));
        level.m_46597_(origin.m_7918_( 2, 0,  3), Blocks.f_50091_.m_49966_());
        level.m_46597_(origin.m_7918_( 1, 0,  2), Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_54117_, Direction.SOUTH)
                .m_61124_(BedBlock.f_49440_, BedPart.FOOT));
        level.m_46597_(origin.m_7918_( 1, 0,  3), Blocks.f_50028_.m_49966_()
                .m_61124_(BedBlock.f_54117_, Direction.SOUTH)
                .m_61124_(BedBlock.f_49440_, BedPart.HEAD));

        // Chest — SE corner
        BlockPos chestPos = origin.m_7918_(3, 0, 3);
        // NORTH turns the chest's front toward the front wall and door at dz 0.
        level.m_46597_(chestPos, Blocks.f_50087_.m_49966_().m_61124_(ChestBlock.f_51478_, Direction.NORTH));
        if (level.m_7702_(chestPos) instanceof ChestBlockEntity chest) {
            chest.m_6836_(0, new ItemStack(Items.f_42406_, 12));
            chest.m_6836_(1, new ItemStack(Items.f_42486_, 8));
            chest.m_6836_(2, new ItemStack(Items.f_42410_, 10));
            // The book goes in slot 3 here, unlike slot 0 in the secret room chest.
            chest.m_6836_(3, AlexDay12Book.create());
        }
    }
}
