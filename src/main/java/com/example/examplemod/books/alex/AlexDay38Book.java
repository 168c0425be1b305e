/*
 * Creates the "Day 38" book with two pages of text. WrittenBook.create fills the title, author and
 * pages entries of the item tag, in that order.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay38Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 38", "Alex",
                "Day 38. I taught it to write. I wrote letters in the dirt and it copied them, slow and crooked. Today it wrote my name. I almost cried.",
                "I am getting weaker. I cough at night and my hands shake when I mine. I'm tired by noon. I don't want it to notice. I think it already has.");
    }
}
