// Stand-in for Minecraft's ClientPacketListener: the client's line to its player on the server, in the same process.
package net.minecraft.client.multiplayer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public RegistryAccess registryAccess() {
        return serverPlayer.level().registryAccess();
    }

    /** The server's player this connection acts for. */
    public ServerPlayer serverPlayer() {
        return serverPlayer;
    }
}
