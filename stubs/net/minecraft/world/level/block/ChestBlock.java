// Stand-in of Minecraft's ChestBlock: holds its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class ChestBlock {
    public static final Property<Direction> f_51478_ = new Property<>("facing");
}
