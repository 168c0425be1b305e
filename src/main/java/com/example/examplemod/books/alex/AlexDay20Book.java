/*
 * Makes a fresh written book titled "Day 20" with two pages. Nothing is cached, so every call
 * allocates a new item stack with its own tag.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay20Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 20", "Alex",
                "Day 20. I talk to the Watcher now. Every night, at the edge of the farm, I tell it about my day. The wheat, the weather, the home I came from.",
                "It never says anything back. But it listens. It tilts its head when I laugh. I think it is the first time in a long while that someone really listened to me.");
    }
}
