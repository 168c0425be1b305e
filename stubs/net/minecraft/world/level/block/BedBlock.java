// Stand-in of Minecraft's BedBlock: holds its state properties.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.BedPart;
import net.minecraft.world.level.block.state.properties.Property;

public class BedBlock extends HorizontalDirectionalBlock {
    public static final Property<BedPart> f_49440_ = new Property<>("part");
}
