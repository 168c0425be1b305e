// Stand-in of Minecraft's ButtonBlock: holds its state properties.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.AttachFace;
import net.minecraft.world.level.block.state.properties.Property;

public class ButtonBlock extends HorizontalDirectionalBlock {
    /**
     * Declared here, while Minecraft inherits it from FaceAttachedHorizontalDirectionalBlock.
     */
    public static final Property<AttachFace> f_53179_ = new Property<>("face");
    public static final Property<Boolean> f_51045_ = new Property<>("powered");
}
