/*
 * Decides how many souls a dying entity is worth and whether a given player may capture it. The
 * checks run in a fixed order, so the first matching rule decides the result.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;

public final class SoulValues {
    private SoulValues() {}

    /**
     * Ghosts are worth 0, and players and villagers use configured values. Other entities go
     * through health tiers, highest first, so max health 100 fails the 200 tier and returns 50.
     */
    public static int getSoulValue(LivingEntity entity) {
        if (entity instanceof SoulGhostEntity) {
            return 0;
        }
        if (entity instanceof Player) {
            return WanhunFanConfig.PLAYER_SOUL_VALUE.get();
        }
        if (entity instanceof Villager) {
            return WanhunFanConfig.VILLAGER_SOUL_VALUE.get();
        }

        float maxHealth = entity.getMaxHealth();
        if (maxHealth >= 200.0F) {
            return 100;
        }
        if (maxHealth >= 80.0F) {
            return 50;
        }
        if (maxHealth >= 40.0F) {
            return 16;
        }
        if (maxHealth >= 20.0F) {
            return 8;
        }

        // Below 20 max health, the type's description id is matched by substring. Anything
        // unmatched gets a tenth of max health, with a floor of 1. For example, max health 15
        // gives (int) 1.5 = 1, and max health 5 gives 0, which is raised to 1.
        String name = entity.getType().getDescriptionId();
        if (name.contains("pig") || name.contains("cow") || name.contains("sheep")
                || name.contains("chicken") || name.contains("rabbit")) {
            return 1;
        }
        if (name.contains("zombie") || name.contains("skeleton") || name.contains("spider")) {
            return 2;
        }

        return Math.max(1, (int) (maxHealth / 10.0F));
    }

    public static boolean canCaptureEntity(LivingEntity entity, Player player) {
        if (entity instanceof SoulGhostEntity) {
            return false;
        }
        // Players may be captured only when their configured soul value is positive.
        if (entity instanceof Player) {
            return WanhunFanConfig.PLAYER_SOUL_VALUE.get() > 0;
        }

        // Pets tamed by another player
        if (entity instanceof TamableAnimal tamable) {
            // For a pet owned by someone else, the result is the inverse of the tamed-mob setting
            // and the soul-value check is skipped. The player's own pets and untamed animals fall
            // through to the check below.
            if (tamable.isTame() && tamable.getOwnerUUID() != null
                    && !tamable.getOwnerUUID().equals(player.getUUID())) {
                return !WanhunFanConfig.TAMED_MOB_SOULS.get();
            }
        }

        // Apart from villagers with a non-positive configured value, every entity reaching here
        // has a value of at least 1, so it is capturable.
        return getSoulValue(entity) > 0;
    }
}
