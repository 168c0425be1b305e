/*
 * Creates a one-page written book titled "Farm Coordinates", since only one page string follows
 * the author.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class FarmCoordinatesBook {

    public static ItemStack create() {
        return WrittenBook.create("Farm Coordinates", "Alex",
                "The farm is at 430, 95.\n\nWheat, carrots, potatoes. Water every row. Don't forget.\n\n- A");
    }
}
