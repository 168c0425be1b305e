/*
 * Produces the two-page "Day 1" book. WrittenBook.create puts the title and author into the item
 * tag and turns each of the two text strings into one page.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay1Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 1", "Alex",
                "Day 1. I woke up in the grass with nothing but the clothes I have on. No idea how I got here. The sun is already going down and I can hear things moving in the dark.",
                "I found a flat spot by the hill. I am going to build a shelter at 393, 39. Just dirt and wood for now. Something to keep me alive until morning.");
    }
}
