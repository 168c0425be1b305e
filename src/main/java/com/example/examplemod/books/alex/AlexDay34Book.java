/*
 * Returns a newly built two-page book titled "Day 34". It uses the same author string as every
 * other book in this package and leaves all tag layout to WrittenBook.
 */
package com.example.examplemod.books.alex;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class AlexDay34Book {

    public static ItemStack create() {
        return WrittenBook.create("Day 34", "Alex",
                "Day 34. The farm is growing faster than I can tend it. Every morning the rows are watered and the weeds are gone. I never did that. Something tends it at night while I sleep.",
                "I am not scared of it anymore. Well, a little. I left something for it in the shelter chest. Bread and a flower. I just wanted to say thank you.");
    }
}
