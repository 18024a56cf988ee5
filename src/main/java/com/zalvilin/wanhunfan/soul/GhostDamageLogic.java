/*
 * Derives ghost combat stats from a snapshot of the fan level, and formats them for display.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.world.entity.player.Player;

public final class GhostDamageLogic {
	private GhostDamageLogic() {}

	/**
	 * The damage in points equals the level, at least 1, capped at the configured hearts times
	 * two. For example, level 7 with a cap of 3 hearts gives min(7, 6) = 6 points. A cap of 0 or
	 * less disables capping.
	 */
	public static float computeDamagePoints(Player owner, int fanLevelSnapshot) {
		float points = Math.max(1, fanLevelSnapshot);
		double capHearts = WanhunFanConfig.GHOST_DAMAGE_CAP.get();
		if (capHearts > 0) {
			points = Math.min(points, (float) capHearts * 2.0f);
		}
		return points;
	}

	public static float computeDamageHearts(Player owner, int fanLevelSnapshot) {
		return computeDamagePoints(owner, fanLevelSnapshot) / 2.0f;
	}

	public static float computeMaxHealth(int fanLevelSnapshot) {
		return WanhunFanConfig.GHOST_HEALTH_BASE.get()
				+ fanLevelSnapshot * WanhunFanConfig.GHOST_HEALTH_PER_FAN_LEVEL.get();
	}

	/**
	 * Near-whole values print without decimals and others with one decimal; for example, 3.0
	 * prints "3" and 2.5 prints "2.5".
	 */
	public static String formatStat(float value) {
		if (Math.abs(value - Math.round(value)) < 0.001f) {
			return String.valueOf(Math.round(value));
		}
		return String.format("%.1f", value);
	}
}
