// Stand-in of Minecraft's block state Property: a named property with values of one type.
package net.minecraft.world.level.block.state.properties;

public record Property<T>(String name) {
    @Override
    public String toString() { return name; }
}
