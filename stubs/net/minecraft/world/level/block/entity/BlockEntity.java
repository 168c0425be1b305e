// Stand-in of Minecraft's BlockEntity.
package net.minecraft.world.level.block.entity;

public abstract class BlockEntity {}
