// Stand-in for Minecraft's Block (host): a block type with its name and default state.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final BlockState defaultState = new BlockState(this);

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() { return defaultState; }

    public String getDescriptionId() {
        // Slashes in the path stay as they are here, while Minecraft turns them into dots.
        return "block." + properties.id.identifier().getNamespace() + "." + properties.id.identifier().getPath();
    }

    public Component getName() { return Component.translatable(getDescriptionId()); }

    public boolean requiresCorrectToolForDrops() { return properties.requiresCorrectToolForDrops; }
}
