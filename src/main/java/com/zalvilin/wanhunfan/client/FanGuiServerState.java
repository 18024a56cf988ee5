package com.zalvilin.wanhunfan.client;

import java.util.UUID;

import net.minecraft.world.item.ItemStack;

/**
 * This is one static slot for one player. Storing for a second player replaces whatever the first
 * had pending.
 */
public final class FanGuiServerState {
    private static UUID pendingPlayer;
    private static ItemStack pendingFan;

    private FanGuiServerState() {
    }

    public static void setPendingFan(UUID playerId, ItemStack fan) {
        pendingPlayer = playerId;
        pendingFan = fan;
    }

    // Returns the stored fan only for the player it was stored for, clearing it afterwards.
    public static ItemStack consumePendingFan(UUID playerId) {
        // A different id leaves the slot as it is.
        if (pendingPlayer != null && pendingPlayer.equals(playerId)) {
            ItemStack fan = pendingFan;
            pendingPlayer = null;
            pendingFan = null;
            return fan;
        }
        return null;
    }
}
