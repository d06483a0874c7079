// Host stand-in, the start example: starts the game with the loader named by the argument (fabric,
// neoforge, forge), which calls the mod's own entry classes; joins a player, places an ATM, uses it
// and prints what the ATM screen says.
package host;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * The game starts synchronously in one call here, whereas Minecraft's real entry point starts its
 * own threads.
 */
public final class Start {
    private Start() {}

    public static void main(String[] args) throws Exception {
        String loader = args.length > 0 ? args[0] : "fabric";
        Path gameDir = Files.createTempDirectory("justeconomy-" + loader);
        Host.start(loader, gameDir, true);
        MinecraftServer server = Host.startServer(gameDir.resolve("world"));
        ServerPlayer player = Host.join(server, "Steve", true);

        BlockPos pos = new BlockPos(0, 64, 0);
        var atm = BuiltInRegistries.BLOCK.getValue(Identifier.fromNamespaceAndPath("justeconomy", "atm"));
        server.overworld().setBlockAndUpdate(pos, atm.defaultBlockState());
        player.useBlock(pos);

        Minecraft client = Minecraft.getInstance();
        System.out.println("== " + loader + ": pantalla " + client.gui.screen().getClass().getSimpleName());
        for (String text : client.renderFrame().texts) {
            if (!text.isBlank()) System.out.println("  " + text);
        }
        server.stopServer();
    }
}
