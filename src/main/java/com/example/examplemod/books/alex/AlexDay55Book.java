/*
 * Returns a newly made written book titled "Day 55" with two pages. The first page string becomes
 * page one and the second becomes page two.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay55Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 55", "Alex",
                "Day 55. I have to leave. I am not well, and I can't get better in this world. I left a note in the shelter for it. I didn't have the courage to say it to its face.",
                "I will come back. I promise. As soon as I can. Please keep the place safe until then. Please don't think it is your fault.");
    }
}
