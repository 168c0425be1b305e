/*
 * Produces a fresh two-page written book titled "Day 41". WrittenBook.create stores its page
 * strings verbatim as text components.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay41Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 41", "Alex",
                "Day 41. I built a bridge at 200, 250. Took all week. At sunset the whole thing glows. This is my favourite place in the whole world.",
                "I sat on it until dark. It sat at the other end. It didn't come closer, but it didn't leave either. I think it likes the bridge too.");
    }
}
