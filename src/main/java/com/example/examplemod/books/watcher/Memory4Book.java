/*
 * Produces a two-page written book titled "Memory 4" through WrittenBook.create, which writes the
 * title, the one-space author and the page list into the item tag.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory4Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 4", " ",
                "the bridge. he sat at one end. i sat at the other. we watched the sun go away. he said it was his favourite place. so it is mine.",
                "i changed the torches to lanterns. for him.\n\nthe next memory is under the bridge. the east end.");
    }
}
