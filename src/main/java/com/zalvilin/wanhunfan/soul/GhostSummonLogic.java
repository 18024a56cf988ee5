/*
 * Summons and recalls the soul ghosts bound to a fan item stack, keeping the fan's roster count,
 * active ghost UUID list and summoned flag in its NBT through FanNbt. summonAll spawns one ghost
 * per roster slot around the player, records their UUIDs, then charges XP. The recall and cleanup
 * paths look those UUIDs up, discard any ghost found, empty the list and clear the owner's entry
 * in GhostSharedTargetAllocator. onGhostPermanentDeath shrinks the roster by one and clears the
 * summoned flag once no active ghosts remain.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.entity.ModEntities;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.ghost.GhostEntityHelper;
import com.zalvilin.wanhunfan.ghost.GhostSharedTargetAllocator;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public final class GhostSummonLogic {
    private GhostSummonLogic() {}

    /**
     * initNewFan runs first so the summoned flag can be read. An already summoned fan is recalled
     * and returns true; otherwise the result is whatever summonAll returns.
     */
    public static boolean tryToggleSummon(Player player, ItemStack fan) {
        FanNbt.initNewFan(fan);
        if (FanNbt.isGhostsSummoned(fan)) {
            recallAll(player, fan);
            player.displayClientMessage(Component.translatable("message.unorthodoxwanhunfan.ghost_recalled"), true);
            return true;
        }
        return summonAll(player, fan);
    }

    /**
     * Negative inputs are clamped to zero on both sides. For example, fan level 3 with a per-level
     * cost of 5 gives 15, and a negative configured cost gives 0.
     */
    public static int getSummonXpCost(int fanLevel) {
        return Math.max(0, fanLevel) * Math.max(0, WanhunFanConfig.SUMMON_XP_COST_PER_FAN_LEVEL.get());
    }

    public static boolean summonAll(Player player, ItemStack fan) {
        if (!FanNbt.isWanhunFan(fan)) {
            return false;
        }
        int roster = FanNbt.getGhostRoster(fan);
        if (roster <= 0) {
            return false;
        }
        Level level = player.level();
        // The client returns success without spawning, so only the server creates entities and
        // writes NBT.
        if (level.isClientSide) {
            return true;
        }

        int fanLevel = FanNbt.getFanLevel(fan);
        int xpCost = getSummonXpCost(fanLevel);

        // Creative (instabuild) players skip the check. The cost is compared with totalExperience
        // before any ghost exists, so a failed check leaves the fan unchanged.
        if (!player.getAbilities().instabuild && xpCost > 0) {
            int playerXp = player.totalExperience;
            if (playerXp < xpCost) {
                player.displayClientMessage(Component.translatable(
                        "message.unorthodoxwanhunfan.need_xp", xpCost, playerXp
                ), true);
                return false;
            }
        }

        List<UUID> active = new ArrayList<>();
        for (int i = 0; i < roster; i++) {
            // If create returns null, that slot is skipped while i still advances. The active list
            // can then be shorter than the roster, and ghost indices can have gaps.
            SoulGhostEntity ghost = ModEntities.SOUL_GHOST.get().create(level);
            if (ghost == null) continue;

            ghost.setOwner(player);
            ghost.setFanLevelSnapshot(fanLevel);
            ghost.setGhostIndex(i);

            // Ghosts are spaced 1.4 radians apart, starting at π/4. For example, i=0 gives about
            // 0.785 rad at 2.5 blocks, and i=1 gives about 2.185 rad at 3.3 blocks. The distance
            // pattern repeats every three ghosts, so i=3 is back at 2.5.
            double angle = i * 1.4 + Math.PI / 4;
            double dist = 2.5 + (i % 3) * 0.8;
            double spawnY = player.getY() + WanhunFanConfig.GHOST_ROAM_HEIGHT_MIN.get() + 0.3;
            ghost.moveTo(
                    player.getX() + Math.cos(angle) * dist,
                    spawnY,
                    player.getZ() + Math.sin(angle) * dist,
                    player.getYRot(), 0
            );

            level.addFreshEntity(ghost);
            active.add(ghost.getUUID());

            if (level instanceof ServerLevel serverLevel) {
                serverLevel.sendParticles(
                        ParticleTypes.SOUL,
                        ghost.getX(),
                        ghost.getY() + 1.0,
                        ghost.getZ(),
                        6,
                        0.3,
                        0.3,
                        0.3,
                        0.02
                );
            }
        }

        // The UUID list is written once after all spawns. It holds only the ghosts that were
        // actually created.
        FanNbt.setActiveGhostUuids(fan, active);
        FanNbt.setGhostsSummoned(fan, true);

        // XP is taken only after spawning, by giving a negative amount.
        if (!player.getAbilities().instabuild && xpCost > 0) {
            player.giveExperiencePoints(-xpCost);
        }

        player.displayClientMessage(Component.translatable("message.unorthodoxwanhunfan.ghost_summoned"), true);
        return true;
    }

    /**
     * The despawn has to run before clearActiveGhosts, because it reads the stored UUIDs. Clearing
     * first would leave the ghosts in the world with nothing tracking them.
     */
    public static void recallAll(Player player, ItemStack fan) {
        despawnActiveGhosts(player.level(), fan);
        FanNbt.clearActiveGhosts(fan);
        GhostSharedTargetAllocator.clearOwner(player.getUUID());
    }

    /**
     * Nothing happens on the client. A UUID with no matching ghost is skipped, and its entry stays
     * until the caller clears the list.
     */
    public static void despawnActiveGhosts(Level level, ItemStack fan) {
        if (level.isClientSide) {
            return;
        }
        for (UUID uuid : FanNbt.getActiveGhostUuids(fan)) {
            SoulGhostEntity ghost = findGhostByUuid(level, uuid);
            if (ghost != null) {
                ghost.discard();
            }
        }
    }

    @Nullable
    private static SoulGhostEntity findGhostByUuid(Level level, UUID uuid) {
        return GhostEntityHelper.findGhostByUuid(level, uuid);
    }

    /**
     * The last UUID in the list, the most recently added, is removed. It is dropped from the NBT
     * even when no matching entity is found.
     */
    public static void despawnOneGhostIfPresent(Player player, ItemStack fan) {
        List<UUID> uuids = FanNbt.getActiveGhostUuids(fan);
        if (uuids.isEmpty()) {
            return;
        }
        UUID uuid = uuids.get(uuids.size() - 1);
        SoulGhostEntity ghost = findGhostByUuid(player.level(), uuid);
        if (ghost != null) {
            ghost.discard();
        }
        FanNbt.removeActiveGhostUuid(fan, uuid);
    }

    /**
     * For example, with roster 3 and two active ghosts, one death leaves roster 2 and the fan
     * still summoned. The roster never goes below 0.
     */
    public static void onGhostPermanentDeath(SoulGhostEntity ghost, ItemStack fan) {
        FanNbt.removeActiveGhostUuid(fan, ghost.getUUID());
        int roster = FanNbt.getGhostRoster(fan);
        FanNbt.setGhostRoster(fan, Math.max(0, roster - 1));
        if (FanNbt.getActiveGhostUuids(fan).isEmpty()) {
            FanNbt.setGhostsSummoned(fan, false);
            UUID ownerUuid = ghost.getOwnerUuid();
            if (ownerUuid != null) {
                GhostSharedTargetAllocator.clearOwner(ownerUuid);
            }
        }
    }

    /**
     * Returns null when the player has no fan; initNewFan runs only on a fan that was found.
     */
    @Nullable
    public static ItemStack findOwnerFan(Player owner) {
        ItemStack fan = FanNbt.findFan(owner);
        if (fan != null) {
            FanNbt.initNewFan(fan);
        }
        return fan;
    }

    /**
     * With reduceRoster set, the roster is lowered by the active count before the list is cleared,
     * because clearing first would make that count 0. For example, roster 5 with 2 active becomes
     * 3.
     */
    public static void cleanupOwnerGhosts(Player player, boolean reduceRoster) {
        ItemStack fan = FanNbt.findFan(player);
        if (fan == null) {
            return;
        }
        FanNbt.initNewFan(fan);
        if (!reduceRoster) {
            despawnActiveGhosts(player.level(), fan);
            FanNbt.clearActiveGhosts(fan);
            GhostSharedTargetAllocator.clearOwner(player.getUUID());
            return;
        }
        FanNbt.setGhostRoster(fan, Math.max(0, FanNbt.getGhostRoster(fan) - FanNbt.getActiveGhostUuids(fan).size()));
        despawnActiveGhosts(player.level(), fan);
        FanNbt.clearActiveGhosts(fan);
        GhostSharedTargetAllocator.clearOwner(player.getUUID());
    }

    /**
     * This is a reference comparison, so a different stack with equal contents does not count as
     * held.
     */
    public static boolean isFanStillHeld(Player player, ItemStack fan) {
        return player.getMainHandItem() == fan || player.getOffhandItem() == fan;
    }

    public static double getMaxLossDistance() {
        return WanhunFanConfig.MAX_DISTANCE_FROM_OWNER.get();
    }
}
