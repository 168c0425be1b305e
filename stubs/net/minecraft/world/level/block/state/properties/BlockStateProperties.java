// Stand-in of Minecraft's BlockStateProperties: the shared properties the mod sets.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final Property<Boolean> f_61435_ = new Property<>("hanging");
}
