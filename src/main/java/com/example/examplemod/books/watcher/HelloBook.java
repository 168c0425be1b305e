/*
 * Returns a fresh two-page book titled "Hello". Its author is a single space rather than a name,
 * as in every book in this package.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class HelloBook {

    public static ItemStack create() {
        return WrittenBook.create("Hello", " ",
                "hello.\n\nyou are here. someone is here. i saw you.",
                "come to the tower. 110, 64, 159.\n\nplease come. i will be there. i am always there.");
    }
}
