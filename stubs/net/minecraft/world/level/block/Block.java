// Stand-in of Minecraft's Block: a block by its name, with its default state.
package net.minecraft.world.level.block;

import java.util.Map;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final String name;
    /**
     * Holds no properties, unlike Minecraft's default block states.
     */
    private final BlockState defaultState = new BlockState(this, Map.of());

    public Block(String name) { this.name = name; }
    public BlockState m_49966_() { return defaultState; }

    @Override
    public String toString() { return name; }
}
