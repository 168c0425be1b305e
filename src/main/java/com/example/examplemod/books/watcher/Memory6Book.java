/*
 * Creates the two-page "Memory 6" book with a one-space author. Like every book here, each call
 * returns a new stack with its own tag.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory6Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 6", " ",
                "the last memory. i kept it for the end. i kept it for him. now i keep it for you.",
                "it waits at the button on bedrock. 2, 2. near where the world began.\n\npress it when you are ready. not before.");
    }
}
