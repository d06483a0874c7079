// Stand-in for Minecraft's MinecraftServer (host): one world folder with a level, its players and
// its saved data; a tick sends every open menu's changes to its client.
package net.minecraft.server;

import java.nio.file.Path;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.LevelResource;

public class MinecraftServer {
    private final Path worldDir;
    private final Level overworld = new Level(this);
    private final PlayerList playerList = new PlayerList();
    private final DimensionDataStorage dataStorage;

    public MinecraftServer(Path worldDir) {
        this.worldDir = worldDir;
        this.dataStorage = new DimensionDataStorage(worldDir.resolve("data"));
    }

    public Path getWorldPath(LevelResource resource) { return worldDir.resolve(resource.id()).normalize(); }

    public Level overworld() { return overworld; }

    public PlayerList getPlayerList() { return playerList; }

    public DimensionDataStorage getDataStorage() { return dataStorage; }

    public void tickServer() {
        // Only open menus are synced on a tick here, unlike the game, whose tick also runs the
        // levels and the players.
        for (ServerPlayer player : playerList.getPlayers()) player.containerMenu.broadcastChanges();
    }

    public void saveEverything() { dataStorage.saveAndJoin(); }

    public void stopServer() {
        for (ServerPlayer player : playerList.getPlayers()) player.closeContainer();
        saveEverything();
    }
}
