// Stand-in of Minecraft's LadderBlock: holds its FACING property.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.Property;

public class LadderBlock {
    public static final Property<Direction> f_54337_ = new Property<>("facing");
}
