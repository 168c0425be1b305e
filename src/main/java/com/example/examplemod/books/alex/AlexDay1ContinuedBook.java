/*
 * Creates the two-page "Day 1, continued" book. The page strings are added in argument order, so
 * the first string after the author becomes page one and the next becomes page two.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay1ContinuedBook {

    public static ItemStack create() {
        return WrittenBook.create("Day 1, continued", "Alex",
                "Day 1, continued. Before dark I started digging. A little east of the shelter, near 405, 45, I dug a mine deep under the ground. I didn't stop until my arms hurt.",
                "At the bottom I found diamonds. Real diamonds, on my first day. I laughed so loud it echoed. Then something echoed back that wasn't my laugh. I went up to bed.");
    }
}
