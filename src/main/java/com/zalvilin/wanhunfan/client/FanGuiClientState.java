/*
 * Static client-side store for the fan menu. It holds a one-shot pending fan, handed from
 * openFanGui to the GUI handler. It also keeps the last values received in a FanSyncMessage, which
 * GuiWanhunFan reads for every label and cost it draws.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.network.WanhunFanNetwork;

import net.minecraft.item.ItemStack;

public final class FanGuiClientState {
    /**
     * Only one stack is held, so a second setPendingFan before it is consumed replaces the first.
     */
    private static ItemStack pendingFan;

    public static int fanLevel;
    public static int souls;
    public static int roster;
    public static int rosterCap;
    public static boolean summoned;
    public static int soulCostUpgrade;
    public static int xpCostUpgrade;
    public static int ghostSoulCost;
    public static int ghostXpCost;
    public static int rosterUpgradeSoulCost;
    public static int rosterUpgradeXpCost;
    public static int refundPercent;
    public static int xpBatch;
    public static int xpPerSoul;

    private FanGuiClientState() {
    }

    public static void setPendingFan(ItemStack fan) {
        pendingFan = fan == null ? null : fan.func_77946_l();
    }

    /**
     * Hands back the parked stack and clears it, so each parked stack is returned at most once;
     * returns null when nothing is parked.
     */
    public static ItemStack consumePendingFan() {
        ItemStack fan = pendingFan;
        pendingFan = null;
        return fan;
    }

    /**
     * Overwrites every field from the message. The values stay until the next message arrives,
     * including after the menu closes.
     */
    public static void update(WanhunFanNetwork.FanSyncMessage msg) {
        fanLevel = msg.fanLevel;
        souls = msg.souls;
        roster = msg.roster;
        rosterCap = msg.rosterCap;
        summoned = msg.summoned;
        soulCostUpgrade = msg.soulCostUpgrade;
        xpCostUpgrade = msg.xpCostUpgrade;
        ghostSoulCost = msg.ghostSoulCost;
        ghostXpCost = msg.ghostXpCost;
        rosterUpgradeSoulCost = msg.rosterUpgradeSoulCost;
        rosterUpgradeXpCost = msg.rosterUpgradeXpCost;
        refundPercent = msg.refundPercent;
        xpBatch = msg.xpBatch;
        xpPerSoul = msg.xpPerSoul;
    }
}
