/*
 * Returns a new two-page written book titled "Day 12". Each call builds a separate stack through
 * WrittenBook.create, so giving away or changing one copy leaves the others untouched.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay12Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 12", "Alex",
                "Day 12. I keep getting lost when I go out for wood. So today I lit a path of torches going north from the shelter door. If I follow them back, I will always find home.",
                "I left the next pages at the end of the torches. Sometimes at night I feel like someone is standing just outside the light. I try not to look.");
    }
}
