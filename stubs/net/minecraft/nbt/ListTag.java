// Stand-in of Minecraft's ListTag: a list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String m_128778_(int i) { return get(i) instanceof StringTag s ? s.m_7916_() : ""; }
}
