// Stand-in of Minecraft's CakeBlock: holds its BITES property.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.Property;

public class CakeBlock {
    public static final Property<Integer> f_51180_ = new Property<>("bites");
}
