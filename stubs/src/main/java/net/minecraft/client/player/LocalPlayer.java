// Stand-in for Minecraft's LocalPlayer: the client's copy of its server player, same UUID and inventory slots.
package net.minecraft.client.player;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {
    public final ClientPacketListener connection;

    public LocalPlayer(ClientLevel level, ClientPacketListener connection) {
        super(level, connection.serverPlayer().getInventory());
        this.connection = connection;
        setUUID(connection.serverPlayer().getUUID());
    }

    /** The shift key, sent to the server. */
    @Override
    public void setShiftKeyDown(boolean down) {
        super.setShiftKeyDown(down);
        connection.serverPlayer().setShiftKeyDown(down);
    }
}
