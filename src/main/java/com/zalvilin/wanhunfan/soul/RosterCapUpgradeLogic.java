/*
 * Raises a fan's roster cap by one in exchange for stored souls and player XP. Both costs are
 * computed from the current cap.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class RosterCapUpgradeLogic {
    private RosterCapUpgradeLogic() {}

    /**
     * Linear in the cap. For example, base 10 and 5 per cap at cap 2 cost 20 souls.
     */
    public static int getSoulCost(int rosterCap) {
        return WanhunFanConfig.ROSTER_UPGRADE_SOUL_COST_BASE.get()
                + rosterCap * WanhunFanConfig.ROSTER_UPGRADE_SOUL_COST_PER_CAP.get();
    }

    /**
     * The XP cost is what VanillaXpHelper returns for a level equal to the current cap.
     */
    public static int getXpCost(int rosterCap) {
        return VanillaXpHelper.getXpNeededForLevel(rosterCap);
    }

    public static boolean canUpgrade(Player player, ItemStack fan) {
        if (!FanNbt.isWanhunFan(fan)) {
            return false;
        }
        int cap = FanNbt.getRosterCap(fan);
        int soulCost = getSoulCost(cap);
        int xpCost = getXpCost(cap);
        // Both the soul count and the XP total must cover their costs.
        return FanNbt.getStoredSouls(fan) >= soulCost && player.totalExperience >= xpCost;
    }

    public static boolean tryUpgrade(Player player, ItemStack fan) {
        if (!canUpgrade(player, fan)) {
            return false;
        }
        // The costs are recomputed from the same cap that canUpgrade checked. Souls and XP are
        // then spent, and the cap is raised by exactly one.
        int cap = FanNbt.getRosterCap(fan);
        int soulCost = getSoulCost(cap);
        int xpCost = getXpCost(cap);

        FanNbt.setStoredSouls(fan, FanNbt.getStoredSouls(fan) - soulCost);
        if (xpCost > 0) {
            player.giveExperiencePoints(-xpCost);
        }
        FanNbt.setRosterCap(fan, cap + 1);
        return true;
    }
}
