/*
 * Validates fan actions requested for a player and a fan stack, then hands each one to its logic
 * class. Each try method checks its requirements in a fixed order and sends a translated chat
 * message for the first one that fails. If all checks pass it delegates to the logic class, which
 * re-checks and changes the stack. After a success, syncFanStack writes the changed stack back
 * into the hand and pushes it to the open menu, then a success message reports the new values.
 * Each try method returns true only when the delegated logic succeeded.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.menu.WanhunFanMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class FanMenuActions {
	private FanMenuActions() {}

	/**
	 * Puts a copy of the changed stack into the given hand and marks the inventory changed. If the
	 * open container is a WanhunFanMenu, its sync data is refreshed before broadcasting so the
	 * menu shows the new level, souls and roster. Any other open menu is only broadcast.
	 */
	public static void syncFanStack(Player player, InteractionHand hand, ItemStack fan) {
		player.setItemInHand(hand, fan.copy());
		player.getInventory().setChanged();
		if (player.containerMenu instanceof WanhunFanMenu menu) {
			menu.refreshSyncData();
			player.containerMenu.broadcastChanges();
		} else if (player.containerMenu != null) {
			player.containerMenu.broadcastChanges();
		}
	}

	/**
	 * Keys get the "message.unorthodoxwanhunfan." prefix, and args fill the translation's
	 * placeholders. The false flag sends the text to chat rather than the action bar.
	 */
	public static void send(Player player, String key, Object... args) {
		player.displayClientMessage(Component.translatable("message.unorthodoxwanhunfan." + key, args), false);
	}

	/**
	 * The pre-checks mirror FanUpgradeLogic.canUpgrade so the player learns which requirement
	 * failed. For example, with the player-level cap enabled, a level 3 fan and a player at
	 * experience level 3 stop at the first check. The XP check compares totalExperience against
	 * the cost for the current fan level.
	 */
	public static boolean tryUpgrade(Player player, InteractionHand hand, ItemStack fan) {
		if (!FanNbt.isWanhunFan(fan)) {
			return false;
		}
		int level = FanNbt.getFanLevel(fan);
		int soulCost = FanUpgradeLogic.getSoulCost(level);
		int xpCost = VanillaXpHelper.getXpNeededForLevel(level);
		if (WanhunFanConfig.MAX_FAN_LEVEL_FROM_PLAYER_LEVEL.get() && level >= player.experienceLevel) {
			send(player, "upgrade_need_player_level", player.experienceLevel);
			return false;
		}
		if (FanNbt.getStoredSouls(fan) < soulCost) {
			send(player, "need_souls", soulCost, FanNbt.getStoredSouls(fan));
			return false;
		}
		if (player.totalExperience < xpCost) {
			send(player, "need_xp", xpCost, player.totalExperience);
			return false;
		}
		// The logic call repeats these checks before spending anything, so "action_failed" covers
		// any case where it still refuses.
		if (!FanUpgradeLogic.tryUpgrade(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "fan_upgraded", FanNbt.getFanLevel(fan));
		return true;
	}

	/**
	 * Both costs come from the roster size before crafting. The success message reports the roster
	 * after crafting against the cap read here.
	 */
	public static boolean tryCraftGhost(Player player, InteractionHand hand, ItemStack fan) {
		int soulCost = GhostRosterLogic.getCraftSoulCost(fan);
		int xpCost = GhostRosterLogic.getCraftXpCost(fan);
		int cap = FanNbt.getRosterCap(fan);
		int roster = FanNbt.getGhostRoster(fan);
		if (roster >= cap) {
			send(player, "roster_full", roster, cap);
			return false;
		}
		if (FanNbt.getStoredSouls(fan) < soulCost) {
			send(player, "need_souls", soulCost, FanNbt.getStoredSouls(fan));
			return false;
		}
		if (player.totalExperience < xpCost) {
			send(player, "need_xp", xpCost, player.totalExperience);
			return false;
		}
		if (!GhostRosterLogic.craftGhost(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "ghost_crafted", FanNbt.getGhostRoster(fan), cap);
		return true;
	}

	public static boolean tryDispelGhost(Player player, InteractionHand hand, ItemStack fan) {
		if (FanNbt.getGhostRoster(fan) <= 0) {
			send(player, "no_ghost_to_dispel");
			return false;
		}
		// The refund is read before dispelling because it depends on the roster size before
		// dispelGhost lowers it by one.
		int refund = GhostRosterLogic.getDispelSoulRefund(fan);
		if (!GhostRosterLogic.dispelGhost(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "ghost_dispelled", refund, FanNbt.getGhostRoster(fan));
		return true;
	}

	public static boolean tryUpgradeRosterCap(Player player, InteractionHand hand, ItemStack fan) {
		int cap = FanNbt.getRosterCap(fan);
		// Both costs are priced from the current cap, before the upgrade raises it.
		int soulCost = RosterCapUpgradeLogic.getSoulCost(cap);
		int xpCost = RosterCapUpgradeLogic.getXpCost(cap);
		if (FanNbt.getStoredSouls(fan) < soulCost) {
			send(player, "need_souls", soulCost, FanNbt.getStoredSouls(fan));
			return false;
		}
		if (player.totalExperience < xpCost) {
			send(player, "need_xp", xpCost, player.totalExperience);
			return false;
		}
		if (!RosterCapUpgradeLogic.tryUpgrade(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "roster_cap_upgraded", FanNbt.getRosterCap(fan));
		return true;
	}

	public static boolean trySoulToXpBatch(Player player, InteractionHand hand, ItemStack fan) {
		int batch = WanhunFanConfig.SOULS_PER_XP_BATCH.get();
		int souls = FanNbt.getStoredSouls(fan);
		if (souls < batch) {
			send(player, "need_souls", batch, souls);
			return false;
		}
		// The reported gain is the batch size times XP_PER_SOUL; for example, a batch of 10 souls
		// at 2 XP each reports 20.
		int xpGain = batch * WanhunFanConfig.XP_PER_SOUL.get();
		if (!SoulToXpLogic.convertBatch(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "soul_to_xp_batch", batch, xpGain);
		return true;
	}

	public static boolean trySoulToXpAll(Player player, InteractionHand hand, ItemStack fan) {
		int souls = FanNbt.getStoredSouls(fan);
		if (souls <= 0) {
			send(player, "no_souls_to_convert");
			return false;
		}
		// The reported gain covers every stored soul; for example, 25 souls at 2 XP each reports
		// 50.
		int xpGain = souls * WanhunFanConfig.XP_PER_SOUL.get();
		if (!SoulToXpLogic.convertAll(player, fan)) {
			send(player, "action_failed");
			return false;
		}
		syncFanStack(player, hand, fan);
		send(player, "soul_to_xp_all", souls, xpGain);
		return true;
	}
}
