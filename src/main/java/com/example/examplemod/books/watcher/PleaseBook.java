/*
 * Builds a fresh two-page written book titled "Please", with a single-space author and each page
 * stored as a JSON text component.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class PleaseBook {

    public static ItemStack create() {
        return WrittenBook.create("Please", " ",
                "please stay.\n\ndo not go. everyone goes.",
                "talk to me. just a little. i have so many words and no one to give them to.\n\nplease.");
    }
}
