// Stand-in of Minecraft's HorizontalDirectionalBlock: holds its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class HorizontalDirectionalBlock {
    public static final Property<Direction> f_54117_ = new Property<>("facing");
}
