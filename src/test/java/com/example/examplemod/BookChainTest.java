/*
 * Plays the story through Game commands and checks what shows in chat, in the inventory and in the
 * world. The Day 1 journal comes only once, and each book read builds the next place, whose chest
 * holds the next book, up to the Watcher's button. Placement also holds on a slope and when no
 * mine room is stored. The coordinates expect the ground at y 64, so each place's numbers follow
 * from its structure's constants.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.books.alex.AlexDay1ContinuedBook;

import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BookChainTest {

    @Test
    void theDay1JournalIsGivenOnTheFirstLoginOnly(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        game.run("relog", "relog");
        // Splitting with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // counts the matches; the quotes around the title keep "Day 1, continued" out of the
        // count.
        assertEquals(1, game.run("inv").split("\"Day 1\"", -1).length - 1);
    }

    @Test
    void readingLeadsFromPlaceToPlaceUpToTheWatchersButton(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        game.run("read Day 1");
        assertTrue(game.run("area 393 63 39 397 67 43").contains("oak_planks"));
        game.take("396 64 42", "Day 12");
        game.run("read Day 12");
        // Torches run from z 35 down in steps of 4 while z is above 3: 35, 31, and so on to 7
        // makes eight, and the chest stands at z 3.
        assertTrue(game.run("area 395 64 7 395 64 35").contains("8 torch"));
        game.take("395 64 3", "Day 23");
        game.run("read Day 23");
        assertTrue(game.run("block 395 65 42").startsWith("cake"));
        game.take("398 64 40", "Farm Coordinates");
        game.run("read Farm Coordinates");
        // The farmland layer is 7×7, 49 blocks, less the water at its centre, which gives 48.
        assertTrue(game.run("area 426 63 91 434 64 99").contains("48 farmland"));
        game.take("435 64 95", "Day 34");
        game.run("read Day 34");
        game.take("396 64 42", "Hello");
        assertTrue(game.run("read Hello").contains("< > (110, 64, 159)"));
        assertTrue(game.run("area 108 64 157 112 76 161").contains("cobblestone"));
        game.take("109 64 160", "Day 41");
        game.run("read Day 41");
        // Posts every 4 blocks from x 200 to 216 give five lanterns on each side, at z 248 and z
        // 252, ten in all.
        assertTrue(game.run("area 200 66 248 216 66 252").contains("10 lantern"));
        game.take("217 64 250", "Day 55");
        game.run("read Day 55");
        game.take("398 64 38", "Please");
        game.take("396 64 42", "Apology Note");

        // The Watcher's dialogue gives Memory 1
        game.untilTheQuestion();
        game.run("say nothing");
        assertTrue(game.ticks(1800).contains("You received Memory 1."));
        game.run("read Memory 1");
        game.take("395 57 41", "Day 1, continued");
        assertTrue(game.run("read Day 1, continued").contains("You received Memory 2."));
        // The mine room is stored 20 below a shelter at y 64, so its floor is y 44 at 405, 45. Its
        // walls reach 3 out, the five DIAMONDS offsets give five ores, and its chest is at +2, +2.
        assertTrue(game.run("area 402 43 42 408 47 48").contains("5 diamond_ore"));
        game.take("407 44 47", "Day 8, continued");
        assertTrue(game.run("read Day 8, continued").contains("You received Memory 3."));
        game.run("read Memory 3");
        // Each cellar sits 7 or 8 under the top block that findTopY finds: farmland at 63, the
        // bridge deck at 64 and the tower floor at 63 all put the room floor at 56.
        game.take("428 56 93", "Day 20");
        assertTrue(game.run("read Day 20").contains("You received Memory 4."));
        game.run("read Memory 4");
        game.take("213 56 248", "Day 38");
        assertTrue(game.run("read Day 38").contains("You received Memory 5."));
        game.run("read Memory 5");
        game.take("112 56 161", "Day 45");
        game.run("read Day 45");
        assertTrue(game.run("area -34 48 -34 -26 52 -26").contains("obsidian"));
        game.take("-30 49 -27", "Memory 6");
        game.run("read Memory 6");
        assertEquals("bedrock", game.run("block 2 64 2").trim());
        assertTrue(game.run("block 2 65 2").startsWith("stone_button"));

        // A book read twice builds nothing twice: the torch path's chest stays empty
        game.run("read Day 12");
        // The chest at 395, 3 was emptied by the earlier take, so a second build would have put
        // Day 23 back in it.
        assertFalse(game.run("loot 395 64 3").contains("Day 23"));
    }

    @Test
    void theShelterOnASlopeStandsOnFilledGround(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        // A two-block rise in one corner of the footprint lifts the whole shelter
        game.player().m_9236_().m_46597_(new BlockPos(397, 64, 43), Blocks.f_50493_.m_49966_());
        game.player().m_9236_().m_46597_(new BlockPos(397, 65, 43), Blocks.f_50493_.m_49966_());
        game.run("read Day 1");
        assertEquals("oak_planks", game.run("block 394 65 40").trim());
        assertFalse(game.run("area 393 64 39 397 64 43").contains("air"));
    }

    @Test
    void theDiamondChamberIsBuiltOnlyWhereAMineRoomIsStored(@TempDir Path folder) throws Exception {
        Game game = new Game(folder);
        game.give(AlexDay1ContinuedBook.create());
        assertTrue(game.run("read Day 1, continued").contains("You received Memory 2."));
        // This player never read Day 1, so no mine room is stored; Memory 2 still comes, yet no
        // ore may appear from y 0 to 64.
        assertFalse(game.run("area 402 0 42 408 64 48").contains("diamond_ore"));
    }
}
