// Stand-in for Minecraft's Level (host): block states by position, on the server or on the client.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> states = new HashMap<>();

    /** A null server makes a client level. */
    public Level(MinecraftServer server) {
        this.server = server;
    }

    public boolean isClientSide() { return server == null; }

    public MinecraftServer getServer() { return server; }

    public BlockState getBlockState(BlockPos pos) { return states.getOrDefault(pos, BlockState.AIR); }

    /**
     * Always reports success, while Minecraft returns false when nothing changed or the position
     * is outside the world.
     */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        if (state == BlockState.AIR) states.remove(pos);
        else states.put(pos, state);
        return true;
    }
}
