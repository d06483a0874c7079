// Host stand-in: starts the game the way each loader does (Fabric entrypoints from fabric.mod.json;
// the @Mod class of NeoForge or Forge with its mod bus and registry events), starts a server on a
// world folder (loading the registered configs) and joins players.
package host;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.common.ModConfigSpec;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public final class Host {
    private static final Map<String, ModConfigSpec> CONFIGS = new LinkedHashMap<>();
    private static Path gameDir;

    private Host() {}

    public static void registerConfig(String fileName, ModConfigSpec spec) {
        CONFIGS.put(fileName, spec);
    }

    /** Starts the named loader (fabric, neoforge, forge) in gameDir; client adds the client side. */
    public static void start(String loader, Path gameDir, boolean client) throws Exception {
        Host.gameDir = gameDir;
        if (client) new Minecraft();
        switch (loader) {
            case "fabric" -> startFabric(client);
            case "neoforge" -> startNeoForge(client);
            case "forge" -> startForge(client);
            default -> throw new IllegalArgumentException("Cargador desconocido: " + loader + " (fabric, neoforge, forge)");
        }
    }

    private static void startFabric(boolean client) throws Exception {
        new FabricLoader(gameDir);
        JsonObject entrypoints;
        try (var in = new InputStreamReader(resource("fabric.mod.json").openStream(), StandardCharsets.UTF_8)) {
            entrypoints = JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("entrypoints");
        }
        // Only the main and client entrypoint lists are run. Fabric Loader also runs server
        // entrypoints on a dedicated server, which this stub never does.
        for (JsonElement name : entrypoints.getAsJsonArray("main")) {
            ((ModInitializer) construct(name.getAsString())).onInitialize();
        }
        if (client) {
            for (JsonElement name : entrypoints.getAsJsonArray("client")) {
                ((ClientModInitializer) construct(name.getAsString())).onInitializeClient();
            }
        }
    }

    private static void startNeoForge(boolean client) throws Exception {
        net.neoforged.fml.loading.FMLEnvironment.dist = client
                ? net.neoforged.api.distmarker.Dist.CLIENT : net.neoforged.api.distmarker.Dist.DEDICATED_SERVER;
        // The bus logs through Log4j's API; its simple logger stands in for the game's Log4j setup.
        System.setProperty("log4j2.loggerContextFactory", "org.apache.logging.log4j.simple.SimpleLoggerContextFactory");
        IEventBus bus = BusBuilder.builder().build();
        Entry<String, Class<?>> mod = modClass("META-INF/neoforge.mods.toml", net.neoforged.fml.common.Mod.class);
        // The @Mod class must offer exactly an (IEventBus, ModContainer) constructor here.
        // NeoForge also accepts other combinations of those parameters and a no-argument
        // constructor.
        mod.getValue().getConstructor(IEventBus.class, ModContainer.class).newInstance(bus, new ModContainer(mod.getKey()));
        for (Registry<?> registry : registries()) {
            bus.post(new net.neoforged.neoforge.registries.RegisterEvent(key(registry), registry));
        }
        // After registration, only payload handlers and, with a client, menu screens are posted.
        // NeoForge also fires setup events such as FMLCommonSetupEvent and FMLClientSetupEvent,
        // which never run here.
        bus.post(new RegisterPayloadHandlersEvent());
        if (client) bus.post(new RegisterMenuScreensEvent());
    }

    private static void startForge(boolean client) throws Exception {
        net.minecraftforge.fml.loading.FMLEnvironment.dist = client
                ? net.minecraftforge.api.distmarker.Dist.CLIENT : net.minecraftforge.api.distmarker.Dist.DEDICATED_SERVER;
        var bus = FMLJavaModLoadingContext.get().getModEventBus();
        modClass("META-INF/mods.toml", net.minecraftforge.fml.common.Mod.class).getValue().getConstructor().newInstance();
        for (Registry<?> registry : registries()) {
            bus.post(new net.minecraftforge.registries.RegisterEvent(key(registry), registry));
        }
        // Forge also fires FMLCommonSetupEvent during startup. This stub posts only
        // FMLClientSetupEvent, and only with a client.
        if (client) bus.post(new FMLClientSetupEvent());
    }

    /** Starts a server on a world folder; the configs the mod registered are loaded now. */
    public static MinecraftServer startServer(Path worldDir) throws IOException {
        for (var config : CONFIGS.entrySet()) config.getValue().load(gameDir.resolve("config").resolve(config.getKey()));
        return new MinecraftServer(worldDir);
    }

    /** Joins a player; with client, it is the local player of this game's client. */
    public static ServerPlayer join(MinecraftServer server, String name, boolean client) {
        ServerPlayer player = new ServerPlayer(server, name);
        server.getPlayerList().placeNewPlayer(player);
        if (client) Minecraft.getInstance().player = new LocalPlayer(new Level(null), player);
        return player;
    }

    private static Registry<?>[] registries() {
        // RegisterEvent fires only for these four registries, whereas the real loaders fire it for
        // every registry.
        return new Registry<?>[] {BuiltInRegistries.BLOCK, BuiltInRegistries.ITEM, BuiltInRegistries.MENU, BuiltInRegistries.CREATIVE_MODE_TAB};
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ResourceKey<? extends Registry<?>> key(Registry<?> registry) {
        return (ResourceKey) registry.key();
    }

    private static URL resource(String name) {
        URL url = Host.class.getClassLoader().getResource(name);
        if (url == null) throw new IllegalStateException("Falta " + name);
        return url;
    }

    private static Object construct(String className) throws Exception {
        return Class.forName(className).getConstructor().newInstance();
    }

    /** Reads modId from the descriptor, then finds the class beside it annotated @Mod(modId). */
    private static Entry<String, Class<?>> modClass(String descriptor, Class<? extends java.lang.annotation.Annotation> mod) throws Exception {
        URL url = resource(descriptor);
        Matcher id = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(url.openStream().readAllBytes(), StandardCharsets.UTF_8));
        if (!id.find()) throw new IllegalStateException("Sin modId en " + descriptor);
        Path root = url.getProtocol().equals("jar")
                ? FileSystems.newFileSystem(url.toURI(), Map.of()).getPath("/") : Path.of(url.toURI()).getParent().getParent();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                String name = root.relativize(file).toString().replace('/', '.').replaceAll("\\.class$", "");
                Class<?> type = Class.forName(name, false, Host.class.getClassLoader());
                java.lang.annotation.Annotation found = type.getAnnotation(mod);
                if (found != null && id.group(1).equals(mod.getMethod("value").invoke(found))) return Map.entry(id.group(1), type);
            }
        }
        throw new IllegalStateException("Ninguna clase @Mod(\"" + id.group(1) + "\")");
    }
}
