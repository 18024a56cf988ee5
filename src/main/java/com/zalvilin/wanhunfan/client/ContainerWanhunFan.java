/*
 * Holds the fan values shown in the fan menu. The constructor stores the func_77946_l result of
 * the given fan and fills the public fields from FanNbt, the cost logic classes and
 * WanhunFanConfig; on the server it pushes them at once with WanhunFanNetwork.sendFanSync.
 * handleButtonClick is the server-side entry for menu buttons: it dispatches by id to
 * FanMenuActions and, only after a successful action, recomputes the fields and sends them again.
 * getHeldFan picks the stack all of this reads, and the container stays usable only while it finds
 * one.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.network.WanhunFanNetwork;
import com.zalvilin.wanhunfan.soul.FanMenuActions;
import com.zalvilin.wanhunfan.soul.FanNbt;
import com.zalvilin.wanhunfan.soul.FanUpgradeLogic;
import com.zalvilin.wanhunfan.soul.GhostRosterLogic;
import com.zalvilin.wanhunfan.soul.RosterCapUpgradeLogic;
import com.zalvilin.wanhunfan.soul.VanillaXpHelper;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.inventory.Container;
import net.minecraft.item.ItemStack;

public class ContainerWanhunFan extends Container {

    /**
     * Button ids shared with GuiWanhunFan, which sends them in FanButtonMessage; handleButtonClick
     * ignores any id outside 0 to 5.
     */
    public static final int BUTTON_UPGRADE = 0;
    public static final int BUTTON_CRAFT_GHOST = 1;
    public static final int BUTTON_DISPEL_GHOST = 2;
    public static final int BUTTON_UPGRADE_ROSTER_CAP = 3;
    public static final int BUTTON_SOUL_TO_XP_BATCH = 4;
    public static final int BUTTON_SOUL_TO_XP_ALL = 5;

    private final EntityPlayer player;
    private final ItemStack fan;

    /**
     * Snapshot fields read by FanSyncMessage.from; they keep zero or their last values when
     * getHeldFan finds no fan.
     */
    public int fanLevel;
    public int souls;
    public int roster;
    public int rosterCap;
    public boolean summoned;
    public int soulCostUpgrade;
    public int xpCostUpgrade;
    public int ghostSoulCost;
    public int ghostXpCost;
    public int rosterUpgradeSoulCost;
    public int rosterUpgradeXpCost;
    public int refundPercent;
    public int xpBatch;
    public int xpPerSoul;

    public ContainerWanhunFan(EntityPlayer player, ItemStack fan) {
        this.player = player;
        // A null fan stays null, so getHeldFan then depends only on the stack in hand.
        this.fan = fan == null ? null : fan.func_77946_l();
        refreshSyncData();
        // Only a server-side container pushes a sync; on the client the fields are just filled
        // locally.
        if (player instanceof EntityPlayerMP) {
            WanhunFanNetwork.sendFanSync((EntityPlayerMP) player, this);
        }
    }

    public void refreshSyncData() {
        ItemStack stack = getHeldFan();
        if (stack == null) {
            return;
        }

        FanNbt.initNewFan(stack);
        fanLevel = FanNbt.getFanLevel(stack);
        souls = FanNbt.getStoredSouls(stack);
        roster = FanNbt.getGhostRoster(stack);
        rosterCap = FanNbt.getRosterCap(stack);
        summoned = FanNbt.isGhostsSummoned(stack);

        // Upgrade costs follow the current level, with the XP cost taken from VanillaXpHelper for
        // fanLevel; roster upgrade costs follow the current rosterCap.
        soulCostUpgrade = FanUpgradeLogic.getSoulCost(fanLevel);
        xpCostUpgrade = VanillaXpHelper.getXpNeededForLevel(fanLevel);
        ghostSoulCost = GhostRosterLogic.getCraftSoulCost(stack);
        ghostXpCost = GhostRosterLogic.getCraftXpCost(stack);
        rosterUpgradeSoulCost = RosterCapUpgradeLogic.getSoulCost(rosterCap);
        rosterUpgradeXpCost = RosterCapUpgradeLogic.getXpCost(rosterCap);

        // The config ratio becomes a whole percent: 0.35 gives 35.0 and rounds to 35, while 0.125
        // gives 12.5 and rounds to 13.
        refundPercent = (int) Math.round(WanhunFanConfig.dispelReturnRatio * 100.0D);
        xpBatch = WanhunFanConfig.soulsPerXpBatch;
        xpPerSoul = WanhunFanConfig.xpPerSoul;
    }

    // Prefers the fan in hand, falling back to the copy taken when the container was opened.
    public ItemStack getHeldFan() {
        ItemStack held = player.func_70694_bm();
        if (FanNbt.isWanhunFan(held)) {
            return held;
        }
        if (fan != null && FanNbt.isWanhunFan(fan)) {
            return fan;
        }
        return null;
    }

    public void handleButtonClick(int buttonId) {
        // Actions run only on the server side; a client-side container ignores clicks.
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        // Actions use the stack in hand rather than the stored fan, so clicks change nothing once
        // the fan has left the hand.
        ItemStack stack = player.func_70694_bm();
        if (!FanNbt.isWanhunFan(stack)) {
            return;
        }

        boolean success;
        switch (buttonId) {
            case BUTTON_UPGRADE:
                success = FanMenuActions.tryUpgrade(player, stack);
                break;
            case BUTTON_CRAFT_GHOST:
                success = FanMenuActions.tryCraftGhost(player, stack);
                break;
            case BUTTON_DISPEL_GHOST:
                success = FanMenuActions.tryDispelGhost(player, stack);
                break;
            case BUTTON_UPGRADE_ROSTER_CAP:
                success = FanMenuActions.tryUpgradeRosterCap(player, stack);
                break;
            case BUTTON_SOUL_TO_XP_BATCH:
                success = FanMenuActions.trySoulToXpBatch(player, stack);
                break;
            case BUTTON_SOUL_TO_XP_ALL:
                success = FanMenuActions.trySoulToXpAll(player, stack);
                break;
            // Unknown ids return without refreshing or syncing.
            default:
                return;
        }

        // A failed action sends nothing, so the client keeps showing its earlier values.
        if (success) {
            refreshSyncData();
            WanhunFanNetwork.sendFanSync((EntityPlayerMP) player, this);
        }
    }

    public WanhunFanNetwork.FanSyncMessage buildSyncMessage() {
        return WanhunFanNetwork.FanSyncMessage.from(this);
    }

    @Override
    public boolean func_75145_c(EntityPlayer playerIn) {
        return getHeldFan() != null;
    }
}
