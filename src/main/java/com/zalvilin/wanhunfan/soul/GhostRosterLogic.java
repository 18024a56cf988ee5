/*
 * Prices ghost crafting and dispelling by roster size, and applies both. Each craft costs the
 * configured base times 2 raised to the current roster. A dispel refunds a configured share of the
 * last craft's soul cost. Both actions re-check their conditions before changing the stack, and a
 * dispel also removes one spawned ghost through GhostSummonLogic.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class GhostRosterLogic {
	private GhostRosterLogic() {}

	/**
	 * Doubles with each ghost already crafted: a roster of 0 gives 1 and a roster of 3 gives 8.
	 * Capping the shift at 30 keeps the result a positive int.
	 */
	public static int getCraftCostMultiplier(int rosterBeforeCraft) {
		return 1 << Math.min(rosterBeforeCraft, 30);
	}

	public static int getSoulCostForRoster(int rosterBeforeCraft) {
		return WanhunFanConfig.SOUL_COST_PER_GHOST.get() * getCraftCostMultiplier(rosterBeforeCraft);
	}

	public static int getXpCostForRoster(int rosterBeforeCraft) {
		return WanhunFanConfig.XP_COST_PER_GHOST.get() * getCraftCostMultiplier(rosterBeforeCraft);
	}

	public static int getCraftSoulCost(ItemStack fan) {
		return getSoulCostForRoster(FanNbt.getGhostRoster(fan));
	}

	public static int getCraftXpCost(ItemStack fan) {
		return getXpCostForRoster(FanNbt.getGhostRoster(fan));
	}

	/**
	 * The refund is based on the cost of the craft that reached the current roster size. For
	 * example, roster 3 with a base of 10 uses the roster-2 cost of 40, and a ratio of 0.5 gives a
	 * refund of 20.
	 */
	public static int getDispelSoulRefundForRoster(int roster) {
		if (roster <= 0) {
			return 0;
		}
		int lastCraftSoulCost = getSoulCostForRoster(roster - 1);
		return (int) Math.floor(lastCraftSoulCost * WanhunFanConfig.DISPEL_RETURN_RATIO.get());
	}

	public static int getDispelSoulRefund(ItemStack fan) {
		return getDispelSoulRefundForRoster(FanNbt.getGhostRoster(fan));
	}

	public static boolean canCraftGhost(Player player, ItemStack fan) {
		if (!FanNbt.isWanhunFan(fan)) {
			return false;
		}
		int roster = FanNbt.getGhostRoster(fan);
		int cap = FanNbt.getRosterCap(fan);
		int soulCost = getCraftSoulCost(fan);
		int xpCost = getCraftXpCost(fan);
		return roster < cap
				&& FanNbt.getStoredSouls(fan) >= soulCost
				&& player.totalExperience >= xpCost;
	}

	public static boolean craftGhost(Player player, ItemStack fan) {
		if (!canCraftGhost(player, fan)) {
			return false;
		}
		int soulCost = getCraftSoulCost(fan);
		int xpCost = getCraftXpCost(fan);
		FanNbt.setStoredSouls(fan, FanNbt.getStoredSouls(fan) - soulCost);
		// A zero XP cost skips the experience call entirely.
		if (xpCost > 0) {
			player.giveExperiencePoints(-xpCost);
		}
		FanNbt.setGhostRoster(fan, FanNbt.getGhostRoster(fan) + 1);
		return true;
	}

	public static boolean canDispelGhost(ItemStack fan) {
		return FanNbt.isWanhunFan(fan) && FanNbt.getGhostRoster(fan) > 0;
	}

	public static boolean dispelGhost(Player player, ItemStack fan) {
		if (!canDispelGhost(fan)) {
			return false;
		}
		int roster = FanNbt.getGhostRoster(fan);
		// Same formula as getDispelSoulRefundForRoster, applied to the roster before it is
		// decremented, so it matches the refund that callers report.
		int refund = (int) Math.floor(getSoulCostForRoster(roster - 1) * WanhunFanConfig.DISPEL_RETURN_RATIO.get());
		FanNbt.setGhostRoster(fan, roster - 1);
		if (refund > 0) {
			FanNbt.addStoredSouls(fan, refund);
		}
		// Runs after the roster is lowered, so any ghost that stays spawned still fits the smaller
		// roster.
		GhostSummonLogic.despawnOneGhostIfPresent(player, fan);
		return true;
	}
}
