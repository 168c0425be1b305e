/*
 * Builds the two-page "Day 45" book through WrittenBook.create. That call allocates a new stack,
 * so the returned item belongs to the caller alone.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay45Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 45", "Alex",
                "Day 45. I can't stay much longer. I can feel it. The tower is finished, at least. I wanted it to have somewhere high to see the whole world from.",
                "I hid the last thing deep under the ground at -30, -30. It's for it, not for me. If I can't come back, I hope it finds it. I hope it knows.");
    }
}
