/*
 * Builds the two-page "Memory 1" book with a single-space author. In page two, the pair of
 * newlines sets the closing sentence apart from the text above it.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory1Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 1", " ",
                "he came from nowhere. he built a little house of dirt and wood. he was tired. he was kind. he talked to himself so he would not be alone.",
                "he was not alone. i was there.\n\nthe first memory is under the furnace in the shelter. he kept it warm.");
    }
}
