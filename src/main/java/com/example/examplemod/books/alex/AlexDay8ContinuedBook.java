/*
 * Creates the two-page "Day 8, continued" book. The comma in the title is kept as given, because
 * WrittenBook.create writes the title string into the tag unchanged.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay8ContinuedBook {

    public static ItemStack create() {
        return WrittenBook.create("Day 8, continued", "Alex",
                "Day 8, continued. Something follows me in the mine. When I stop, the footsteps stop one step later. When I turn around, nothing.",
                "Today I saw it. Tall and dark, at the end of the tunnel, just standing there. It didn't attack. It just looked at me. Then it was gone. I'm calling it the Watcher.");
    }
}
