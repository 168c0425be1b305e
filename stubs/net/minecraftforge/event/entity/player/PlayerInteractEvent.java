// Stand-in of Forge's PlayerInteractEvent: right-clicking a block or with an item.
package net.minecraftforge.event.entity.player;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.BlockHitResult;

public class PlayerInteractEvent extends PlayerEvent {
    private final ServerPlayer player;
    private final InteractionHand hand;

    protected PlayerInteractEvent(ServerPlayer player, InteractionHand hand) { super(player); this.player = player; this.hand = hand; }
    public InteractionHand getHand() { return hand; }
    public ItemStack getItemStack() { return player.m_21120_(hand); }
    public ServerLevel getLevel() { return player.m_9236_(); }

    public static class RightClickBlock extends PlayerInteractEvent {
        /**
         * Only the hit result is kept, while Forge's event also offers the clicked position and
         * face through getPos and getFace.
         */
        private final BlockHitResult hitVec;

        public RightClickBlock(ServerPlayer player, InteractionHand hand, BlockHitResult hitVec) { super(player, hand); this.hitVec = hitVec; }
        public BlockHitResult getHitVec() { return hitVec; }
    }

    public static class RightClickItem extends PlayerInteractEvent {
        public RightClickItem(ServerPlayer player, InteractionHand hand) { super(player, hand); }
    }
}
