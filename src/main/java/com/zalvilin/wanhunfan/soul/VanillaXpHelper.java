package com.zalvilin.wanhunfan.soul;

/** Vanilla's experience curve. */
public final class VanillaXpHelper {
	private VanillaXpHelper() {}

	/** XP that takes a player from {@code level} to the next level. */
	public static int getXpNeededForLevel(int level) {
		// Level 30 needs 112 XP and level 31 needs 121; level 0 needs 7.
		if (level >= 30) {
			return 112 + (level - 30) * 9;
		}
		if (level >= 15) {
			return 37 + (level - 15) * 5;
		}
		return 7 + 2 * level;
	}
}
