// Stand-in of Minecraft's Items: the items the mod hands out.
package net.minecraft.world.item;

public class Items {
    public static final Item f_41852_ = new Item("air");
    public static final Item f_42000_ = new Item("torch");
    public static final Item f_42406_ = new Item("bread");
    public static final Item f_42410_ = new Item("apple");
    public static final Item f_42486_ = new Item("cooked_beef");
    public static final Item f_42516_ = new Item("iron_ingot");
    public static final Item f_42615_ = new Item("written_book");
}
