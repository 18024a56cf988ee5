// Stand-in for Minecraft's MinecraftServer: the overworld and the nether, players, ticks, the SERVER configs.
package net.minecraft.server;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

import org.jetbrains.annotations.Nullable;

public class MinecraftServer {
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private int players;

    /** Starts a server in gameDir: its levels, and each SERVER config from serverconfig/ when the file is there. */
    public MinecraftServer(Path gameDir) throws IOException {
        levels.put(Level.OVERWORLD, new ServerLevel(this, Level.OVERWORLD));
        levels.put(Level.NETHER, new ServerLevel(this, Level.NETHER));
        for (ModConfig config : ModList.get().getConfigs(ModConfig.Type.SERVER)) {
            Path file = gameDir.resolve("serverconfig").resolve(config.getFileName());
            Config values = null;
            if (Files.exists(file)) {
                try (Reader reader = Files.newBufferedReader(file)) {
                    values = new TomlParser().parse(reader);
                }
            }
            config.getSpec().acceptConfig(values);
        }
    }

    @Nullable
    public ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    /** A player joins the overworld; on the client, the first one is the player at the keyboard. */
    public ServerPlayer join() {
        ServerPlayer player = new ServerPlayer(this, overworld());
        overworld().addFreshEntity(player);
        playerList.add(player);
        if (players++ == 0 && FMLEnvironment.dist.isClient()) {
            Minecraft.getInstance().connect(player);
        }
        return player;
    }

    public void logout(ServerPlayer player) {
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
        player.serverLevel().removePlayer(player);
        playerList.remove(player);
    }

    public void tick() {
        // Only the levels tick here, while Minecraft's server tick also handles connections, the
        // player list and scheduled tasks.
        levels.values().forEach(ServerLevel::tick);
    }
}
