/*
 * Keeps each fan's state in one nested compound inside the stack's custom data component: level,
 * stored souls, ghost roster, roster cap, a summoned flag, and active ghost UUIDs stored as
 * strings. Reads go through readRoot, which works on a copy of the tag, so every change has to go
 * through updateRoot, which rewrites the component. Numeric getters and setters clamp the same
 * way: level and cap to at least 1, souls and roster to at least 0. The lookup helpers check the
 * main hand before the offhand.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.item.ModItems;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.jetbrains.annotations.Nullable;

public final class FanNbt {
	/**
	 * Key of the compound that holds all fan fields inside the custom data tag.
	 */
	private static final String ROOT = "unorthodoxwanhunfan";
	private static final String FAN_LEVEL = "fan_level";
	private static final String STORED_SOULS = "stored_souls";
	private static final String GHOST_ROSTER = "ghost_roster";
	private static final String ROSTER_CAP = "roster_cap";
	private static final String GHOSTS_SUMMONED = "ghosts_summoned";
	private static final String ACTIVE_GHOSTS = "active_ghost_uuids";

	private FanNbt() {}

	public static boolean isWanhunFan(ItemStack stack) {
		return !stack.isEmpty() && stack.is(ModItems.WANHUN_FAN.get());
	}

	/**
	 * Returns the fan held in the main hand, else the one in the offhand, else null.
	 */
	@Nullable
	public static ItemStack findFan(Player player) {
		ItemStack main = player.getMainHandItem();
		if (isWanhunFan(main)) {
			return main;
		}
		ItemStack off = player.getOffhandItem();
		if (isWanhunFan(off)) {
			return off;
		}
		return null;
	}

	@Nullable
	public static ItemStack findFan(Player player, InteractionHand hand) {
		ItemStack stack = player.getItemInHand(hand);
		return isWanhunFan(stack) ? stack : null;
	}

	/**
	 * Falls back to MAIN_HAND when neither hand holds a fan, so the result alone does not prove a
	 * fan is held.
	 */
	public static InteractionHand getFanHand(Player player) {
		if (isWanhunFan(player.getMainHandItem())) {
			return InteractionHand.MAIN_HAND;
		}
		if (isWanhunFan(player.getOffhandItem())) {
			return InteractionHand.OFF_HAND;
		}
		return InteractionHand.MAIN_HAND;
	}

	/**
	 * Only writes keys that are missing, so calling it on an existing fan keeps its values. A
	 * missing cap is derived as (level + 1) / 2, at least 1, then raised to the current roster.
	 * For example, level 5 with roster 4 gives a derived value of 3, raised to a cap of 4.
	 */
	public static void initNewFan(ItemStack stack) {
		updateRoot(stack, root -> {
			if (!root.contains(FAN_LEVEL)) {
				root.putInt(FAN_LEVEL, 1);
			}
			if (!root.contains(STORED_SOULS)) {
				root.putInt(STORED_SOULS, 0);
			}
			if (!root.contains(GHOST_ROSTER)) {
				root.putInt(GHOST_ROSTER, 0);
			}
			if (!root.contains(ROSTER_CAP)) {
				// This reads the level written just above when it was missing, so a brand-new fan
				// gets a cap of 1.
				int fanLevel = Math.max(1, root.getInt(FAN_LEVEL));
				int legacyCap = Math.max(1, (fanLevel + 1) / 2);
				int roster = Math.max(0, root.getInt(GHOST_ROSTER));
				root.putInt(ROSTER_CAP, Math.max(legacyCap, roster));
			}
			if (!root.contains(GHOSTS_SUMMONED)) {
				root.putBoolean(GHOSTS_SUMMONED, false);
			}
			if (!root.contains(ACTIVE_GHOSTS)) {
				root.put(ACTIVE_GHOSTS, new ListTag());
			}
		});
	}

	public static int getFanLevel(ItemStack stack) {
		return Math.max(1, readRoot(stack).getInt(FAN_LEVEL));
	}

	public static void setFanLevel(ItemStack stack, int level) {
		updateRoot(stack, root -> root.putInt(FAN_LEVEL, Math.max(1, level)));
	}

	public static int getStoredSouls(ItemStack stack) {
		return Math.max(0, readRoot(stack).getInt(STORED_SOULS));
	}

	public static void setStoredSouls(ItemStack stack, int souls) {
		updateRoot(stack, root -> root.putInt(STORED_SOULS, Math.max(0, souls)));
	}

	/**
	 * Negative deltas spend souls, and the setter clamps the result at 0.
	 */
	public static void addStoredSouls(ItemStack stack, int delta) {
		setStoredSouls(stack, getStoredSouls(stack) + delta);
	}

	public static int getGhostRoster(ItemStack stack) {
		return Math.max(0, readRoot(stack).getInt(GHOST_ROSTER));
	}

	public static void setGhostRoster(ItemStack stack, int roster) {
		updateRoot(stack, root -> root.putInt(GHOST_ROSTER, Math.max(0, roster)));
	}

	public static boolean isGhostsSummoned(ItemStack stack) {
		return readRoot(stack).getBoolean(GHOSTS_SUMMONED);
	}

	public static void setGhostsSummoned(ItemStack stack, boolean summoned) {
		updateRoot(stack, root -> root.putBoolean(GHOSTS_SUMMONED, summoned));
	}

	/**
	 * When the cap key is missing, the derived cap is written back, so this getter can change the
	 * stack. For example, level 4 with roster 0 gives (4 + 1) / 2 = 2.
	 */
	public static int getRosterCap(ItemStack stack) {
		CompoundTag root = readRoot(stack);
		if (!root.contains(ROSTER_CAP)) {
			int legacyCap = Math.max(1, (getFanLevel(stack) + 1) / 2);
			int roster = getGhostRoster(stack);
			int cap = Math.max(legacyCap, roster);
			setRosterCap(stack, cap);
			return cap;
		}
		return Math.max(1, root.getInt(ROSTER_CAP));
	}

	public static void setRosterCap(ItemStack stack, int cap) {
		updateRoot(stack, root -> root.putInt(ROSTER_CAP, Math.max(1, cap)));
	}

	/**
	 * Builds a fresh list each call. Entries that are not valid UUID strings are skipped rather
	 * than failing the read.
	 */
	public static List<UUID> getActiveGhostUuids(ItemStack stack) {
		List<UUID> result = new ArrayList<>();
		ListTag list = readRoot(stack).getList(ACTIVE_GHOSTS, Tag.TAG_STRING);
		for (int i = 0; i < list.size(); i++) {
			try {
				result.add(UUID.fromString(list.getString(i)));
			} catch (IllegalArgumentException ignored) {
			}
		}
		return result;
	}

	/**
	 * Replaces the whole stored list with the given UUIDs, in the given order.
	 */
	public static void setActiveGhostUuids(ItemStack stack, List<UUID> uuids) {
		updateRoot(stack, root -> {
			ListTag list = new ListTag();
			for (UUID uuid : uuids) {
				list.add(StringTag.valueOf(uuid.toString()));
			}
			root.put(ACTIVE_GHOSTS, list);
		});
	}

	/**
	 * Also resets the summoned flag, so the two fields stay consistent.
	 */
	public static void clearActiveGhosts(ItemStack stack) {
		updateRoot(stack, root -> {
			root.put(ACTIVE_GHOSTS, new ListTag());
			root.putBoolean(GHOSTS_SUMMONED, false);
		});
	}

	/**
	 * Adding a UUID that is already listed changes nothing and writes nothing.
	 */
	public static void addActiveGhostUuid(ItemStack stack, UUID uuid) {
		List<UUID> uuids = getActiveGhostUuids(stack);
		if (!uuids.contains(uuid)) {
			uuids.add(uuid);
			setActiveGhostUuids(stack, uuids);
		}
	}

	/**
	 * The list is rewritten even if the UUID was absent. The summoned flag is cleared once no
	 * active ghosts remain.
	 */
	public static void removeActiveGhostUuid(ItemStack stack, UUID uuid) {
		List<UUID> uuids = getActiveGhostUuids(stack);
		uuids.remove(uuid);
		setActiveGhostUuids(stack, uuids);
		if (uuids.isEmpty()) {
			setGhostsSummoned(stack, false);
		}
	}

	/**
	 * Returns a copy that is detached from the stack, so edits to it are lost. A missing root
	 * reads as an empty compound, and the getters' clamps then supply the defaults.
	 */
	private static CompoundTag readRoot(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag().getCompound(ROOT);
	}

	/**
	 * Creates the root compound if needed, then lets the updater edit the compound stored in the
	 * tag, so the edits persist in the component that CustomData.update writes back.
	 */
	private static void updateRoot(ItemStack stack, Consumer<CompoundTag> updater) {
		CustomData.update(DataComponents.CUSTOM_DATA, stack, tag -> {
			if (!tag.contains(ROOT)) {
				tag.put(ROOT, new CompoundTag());
			}
			updater.accept(tag.getCompound(ROOT));
		});
	}
}
