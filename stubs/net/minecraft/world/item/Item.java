// Stand-in of Minecraft's Item: an item by its name.
package net.minecraft.world.item;

public record Item(String name) {
    @Override
    public String toString() { return name; }
}
