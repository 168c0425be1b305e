/*
 * Builds a two-page written book titled "Apology Note". The newline escapes in its page text are
 * kept inside the serialised JSON components, where they break each page into separate paragraphs.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class ApologyNoteBook {

    public static ItemStack create() {
        return WrittenBook.create("Apology Note", "Alex",
                "June 14\n\nI'm sorry. I'm sorry I'm leaving without saying goodbye properly. You did nothing wrong. You were the best friend I had here. I just can't stay.",
                "I will come back. I promise you. Keep the farm, keep the bridge, keep the lights on for me. I'll find my way home.\n\n- Alex");
    }
}
