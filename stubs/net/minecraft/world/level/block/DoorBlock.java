// Stand-in of Minecraft's DoorBlock: holds its state properties.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.properties.DoubleBlockHalf;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * Extends nothing, while Minecraft's DoorBlock is a Block subclass.
 */
public class DoorBlock {
    public static final Property<Direction> f_52726_ = new Property<>("facing");
    public static final Property<Boolean> f_52727_ = new Property<>("open");
    public static final Property<DoubleBlockHalf> f_52730_ = new Property<>("half");
}
