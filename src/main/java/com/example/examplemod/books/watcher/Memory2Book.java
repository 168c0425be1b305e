/*
 * Creates a new two-page written book titled "Memory 2". The author string is one space, and each
 * page is serialised as a text component.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory2Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 2", " ",
                "the mine. he dug so deep. i followed him down. he was afraid of me. i did not want him to be afraid.",
                "the diamonds were deep under the ground, east of the shelter. he laughed when he found them. i remember the laugh.\n\ngo down.");
    }
}
