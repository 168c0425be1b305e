/*
 * Builds the two-page "Day 23" written book. Each page string is wrapped as a plain text component
 * and stored in serialised JSON form.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay23Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 23", "Alex",
                "Day 23. It is my birthday. Nobody here to say it, so I said it out loud myself. I baked a cake and left it in the shelter. Felt silly. Felt nice too.",
                "I put a chest beside the shelter with the farm coordinates in it, in case I forget. I had the strange feeling I was not eating alone tonight.");
    }
}
