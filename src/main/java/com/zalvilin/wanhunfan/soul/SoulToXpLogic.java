/*
 * Turns souls stored on a fan into player XP at the configured XP-per-soul rate. Conversion is
 * either by batch, by a given maximum or all at once.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public final class SoulToXpLogic {
    private SoulToXpLogic() {}

    public static boolean convertBatch(Player player, ItemStack fan) {
        return convertAmount(player, fan, WanhunFanConfig.SOULS_PER_XP_BATCH.get());
    }

    /**
     * Converts up to maxSouls, limited by the souls stored. For example, maxSouls 10 with 4 stored
     * at 3 XP per soul converts 4, gives 12 XP and leaves 0.
     */
    public static boolean convertAmount(Player player, ItemStack fan, int maxSouls) {
        if (!FanNbt.isWanhunFan(fan) || maxSouls <= 0) {
            return false;
        }
        int souls = FanNbt.getStoredSouls(fan);
        int toConvert = Math.min(maxSouls, souls);
        // Returns false when the fan holds no souls, so nothing changes.
        if (toConvert <= 0) {
            return false;
        }
        int xpGain = toConvert * WanhunFanConfig.XP_PER_SOUL.get();
        FanNbt.setStoredSouls(fan, souls - toConvert);
        player.giveExperiencePoints(xpGain);
        return true;
    }

    public static boolean convertAll(Player player, ItemStack fan) {
        if (!FanNbt.isWanhunFan(fan)) {
            return false;
        }
        // Every stored soul is converted and the count is set to 0. An empty fan returns false.
        int souls = FanNbt.getStoredSouls(fan);
        if (souls <= 0) {
            return false;
        }
        int xpGain = souls * WanhunFanConfig.XP_PER_SOUL.get();
        FanNbt.setStoredSouls(fan, 0);
        player.giveExperiencePoints(xpGain);
        return true;
    }
}
