package com.example.examplemod.books;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * Builds a written book the way BookReadEvent.handleBookRead reads it:
 * title and author in the tag, each page a JSON text component.
 */
public class WrittenBook {

    public static ItemStack create(String title, String author, String... pages) {
        ItemStack book = new ItemStack(Items.f_42615_);
        CompoundTag tag = book.m_41784_();
        tag.m_128359_("title", title);
        tag.m_128359_("author", author);
        ListTag list = new ListTag();
        for (String page : pages) {
            list.add(StringTag.m_129297_(Component.Serializer.m_130703_(Component.m_237113_(page))));
        }
        tag.m_128365_("pages", list);
        return book;
    }
}
