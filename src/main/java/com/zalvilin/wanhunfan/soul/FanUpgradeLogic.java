/*
 * Prices and applies fan level upgrades. The soul cost grows linearly with the level, and the XP
 * cost comes from VanillaXpHelper for the current level. An optional config gate keeps the fan
 * level below the player's experience level. tryUpgrade re-runs canUpgrade before spending
 * anything.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class FanUpgradeLogic {
	private FanUpgradeLogic() {}

	/**
	 * For example, a base of 10 and a per-level cost of 5 at level 3 give 10 + 3 * 5 = 25 souls.
	 */
	public static int getSoulCost(int fanLevel) {
		return WanhunFanConfig.UPGRADE_SOUL_COST_BASE.get()
				+ fanLevel * WanhunFanConfig.UPGRADE_SOUL_COST_PER_LEVEL.get();
	}

	public static boolean canUpgrade(Player player, ItemStack fan) {
		if (!FanNbt.isWanhunFan(fan)) {
			return false;
		}
		int level = FanNbt.getFanLevel(fan);
		if (WanhunFanConfig.MAX_FAN_LEVEL_FROM_PLAYER_LEVEL.get() && level >= player.experienceLevel) {
			return false;
		}
		int soulCost = getSoulCost(level);
		int xpCost = VanillaXpHelper.getXpNeededForLevel(level);
		return FanNbt.getStoredSouls(fan) >= soulCost && player.totalExperience >= xpCost;
	}

	public static boolean tryUpgrade(Player player, ItemStack fan) {
		if (!canUpgrade(player, fan)) {
			return false;
		}
		int level = FanNbt.getFanLevel(fan);
		int soulCost = getSoulCost(level);
		int xpCost = VanillaXpHelper.getXpNeededForLevel(level);
		FanNbt.setStoredSouls(fan, FanNbt.getStoredSouls(fan) - soulCost);
		// Giving negative experience points removes that many points from the player.
		player.giveExperiencePoints(-xpCost);
		FanNbt.setFanLevel(fan, level + 1);
		return true;
	}
}
