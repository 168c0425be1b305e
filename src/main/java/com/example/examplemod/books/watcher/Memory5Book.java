/*
 * Returns a freshly built "Memory 5" book of two pages, with a one-space author. Its newline
 * escapes stay inside the serialised page text.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory5Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 5", " ",
                "the tower. he built it for me. so i could see everything. so i could see him coming back.",
                "i have been looking. nine years. the road is empty.\n\nthe next memory is under the tower.");
    }
}
