// Stand-in for Minecraft's BlockState (host): the block placed at a position.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;

public record BlockState(Block getBlock) {
    /**
     * Has a null block here, while Minecraft's air state belongs to the air block.
     */
    public static final BlockState AIR = new BlockState(null);

    public boolean is(Block block) {
        return getBlock == block;
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return getBlock == null ? InteractionResult.PASS
                : getBlock.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
}
