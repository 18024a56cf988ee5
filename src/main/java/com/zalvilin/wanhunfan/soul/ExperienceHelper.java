/*
 * Converts between a player's level-plus-progress state and a single point total, using
 * VanillaXpHelper's per-level costs. Consuming or granting computes the new total, rebuilds level
 * and progress from it, moves field_71067_cb by the same amount and, for server players, sends the
 * new values to the client.
 */
package com.zalvilin.wanhunfan.soul;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.S1FPacketSetExperience;

/** Helpers to inspect, consume and grant player experience. */
public final class ExperienceHelper {
    private ExperienceHelper() {}

    /** Total experience inclusive of current level/progress. */
    public static int getTotalExperience(EntityPlayer player) {
        // field_71106_cc times func_71050_bK gives the points held within the current level; each
        // full level below field_71068_ca then adds its cost.
        int total = Math.round(player.field_71106_cc * (float) player.func_71050_bK());
        for (int i = 0; i < player.field_71068_ca; i++) {
            total += VanillaXpHelper.getXpNeededForLevel(i);
        }
        return total;
    }

    public static boolean hasEnoughExperience(EntityPlayer player, int amount) {
        return amount <= 0 || getTotalExperience(player) >= amount;
    }

    public static boolean tryConsumeExperience(EntityPlayer player, int amount) {
        if (!hasEnoughExperience(player, amount)) {
            return false;
        }
        // A non-positive amount passes the check above and succeeds without changing anything.
        if (amount <= 0) {
            return true;
        }

        int remaining = getTotalExperience(player) - amount;
        applyExperienceFromTotal(player, remaining);
        // Clamped so field_71067_cb never drops below zero.
        player.field_71067_cb = Math.max(0, player.field_71067_cb - amount);
        syncExperienceToClient(player);
        return true;
    }

    public static void grantExperience(EntityPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }
        int newTotal = getTotalExperience(player) + amount;
        applyExperienceFromTotal(player, newTotal);
        player.field_71067_cb += amount;
        syncExperienceToClient(player);
    }

    private static void applyExperienceFromTotal(EntityPlayer player, int totalXp) {
        int level = 0;
        int remainingXp = Math.max(0, totalXp);

        // Subtracts whole level costs until the rest cannot pay for the next level; example: if
        // levels 0 and 1 cost 7 and 9 and level 2 costs more than 4, a total of 20 ends at level 2
        // with 4 points left.
        while (true) {
            int neededForLevel = VanillaXpHelper.getXpNeededForLevel(level);
            if (remainingXp < neededForLevel) {
                player.field_71068_ca = level;
                int neededForCurrentLevel = player.func_71050_bK();
                // The level is assigned first, so func_71050_bK is read after the change; a
                // non-positive divisor gives progress 0 instead of an infinite or NaN value.
                player.field_71106_cc = neededForCurrentLevel <= 0 ? 0.0F : (float) remainingXp / neededForCurrentLevel;
                return;
            }
            remainingXp -= neededForLevel;
            level++;
        }
    }

    private static void syncExperienceToClient(EntityPlayer player) {
        if (!(player instanceof EntityPlayerMP)) {
            return;
        }

        EntityPlayerMP serverPlayer = (EntityPlayerMP) player;
        serverPlayer.field_71135_a.func_147359_a(
                new S1FPacketSetExperience(player.field_71106_cc, player.field_71067_cb, player.field_71068_ca)
        );
    }
}
