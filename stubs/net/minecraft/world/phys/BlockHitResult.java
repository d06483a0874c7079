// Stand-in for Minecraft's BlockHitResult (host): the block a player aims at.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;

/**
 * Holds only the position, while Minecraft's result also holds the hit point and face.
 */
public record BlockHitResult(BlockPos getBlockPos) {
}
