// Stand-in of Minecraft's BlockTags: the logs and leaves the mod clears away.
package net.minecraft.tags;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import static net.minecraft.world.level.block.Blocks.*;

public class BlockTags {
    public static final TagKey<Block> f_13106_ = new TagKey<>("logs", Set.of(f_49999_, f_50000_, f_50001_, f_50002_, f_50003_, f_50004_));
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves", Set.of(f_50050_, f_50051_, f_50052_, f_50053_, f_50054_, f_50055_));
}
