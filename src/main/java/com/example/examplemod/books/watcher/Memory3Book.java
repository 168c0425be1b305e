/*
 * Makes the two-page "Memory 3" book. Like the other books here, it passes a one-space author, and
 * each call returns a separately allocated stack.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class Memory3Book {

    public static ItemStack create() {
        return WrittenBook.create("Memory 3", " ",
                "the farm. i watered it at night so he could sleep longer. he left me bread. and a flower. no one ever gave me anything before.",
                "i still water it. nine years.\n\nthe next memory is under the farm.");
    }
}
