/*
 * Creates the two-page "Silence" book. Memory6DialogueEvent.silence gives it to the player when
 * the choice countdown runs out with no answer.
 */
package com.example.examplemod.books.watcher;

import com.example.examplemod.books.WrittenBook;

import net.minecraft.world.item.ItemStack;

public class SilenceBook {

    public static ItemStack create() {
        return WrittenBook.create("Silence", " ",
                "you did not answer.\n\nthat is an answer too.\n\ni understand.",
                "i will stop the loops. i will let the lanterns go out. you do not have to come back. no one does.\n\ngoodbye.");
    }
}
