package com.zalvilin.wanhunfan.ghost;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Coordinates which monster each summoned ghost should focus.
 *
 * 协调每个出战魂灵应锁定的怪物。
 */
public final class GhostSharedTargetAllocator {

    /**
     * This is the number of ticks between recomputations, which is half a second at 20 ticks per
     * second.
     */
    private static final int REFRESH_INTERVAL = 10;

    private static final class OwnerTargets {
        int lastRefreshTick;
        final Map<UUID, LivingEntity> byGhost = new HashMap<>();
    }

    /**
     * Entries are keyed by owner UUID and stay until clearOwner removes them. Cached targets are
     * held as entity references.
     */
    private static final Map<UUID, OwnerTargets> CACHE = new HashMap<>();

    private GhostSharedTargetAllocator() {
    }

    /**
     * Removes cached owner target data.
     *
     * 移除主人的缓存目标数据。
     */
    public static void clearOwner(UUID ownerUuid) {
        if (ownerUuid != null) {
            CACHE.remove(ownerUuid);
        }
    }

    /**
     * Returns the assigned target for one ghost, refreshing the owner's target map on a fixed tick interval.
     *
     * 返回单个魂灵分配到的目标，并按固定间隔刷新主人的目标映射。
     */
    @Nullable
    public static LivingEntity getAssignedTarget(Player owner, SoulGhostEntity ghost) {
        // A dead owner gets no target and triggers no refresh.
        if (owner == null || ghost == null || !owner.isAlive()) {
            return null;
        }
        refreshIfNeeded(owner);

        OwnerTargets state = CACHE.get(owner.getUUID());
        if (state == null) {
            return null;
        }
        LivingEntity target = state.byGhost.get(ghost.getUUID());
        if (target == null || !isTargetValid(owner, ghost, target)) {
            return null;
        }
        return target;
    }

    /**
     * Recomputes target assignments for all active owner ghosts when the cache is stale.
     *
     * 缓存过期时重新为主人的所有活跃魂灵计算目标分配。
     */
    private static void refreshIfNeeded(Player owner) {
        UUID ownerId = owner.getUUID();
        OwnerTargets state = CACHE.get(ownerId);
        // This uses the owner's tickCount. If tickCount is below lastRefreshTick, the old map is
        // kept until tickCount passes lastRefreshTick + 10.
        if (state != null && owner.tickCount - state.lastRefreshTick < REFRESH_INTERVAL) {
            return;
        }
        if (state == null) {
            state = new OwnerTargets();
            CACHE.put(ownerId, state);
        }
        state.lastRefreshTick = owner.tickCount;
        // The map is cleared first, so a refresh that finds no ghosts or no targets leaves every
        // ghost without a target.
        state.byGhost.clear();

        List<SoulGhostEntity> ghosts = GhostEntityHelper.findWorldGhosts(owner, owner.level());
        if (ghosts.isEmpty()) {
            return;
        }

        double chaseLeash = WanhunFanConfig.GHOST_CHASE_LEASH.get();
        double chaseLeashSq = chaseLeash * chaseLeash;

        // The mob the owner last attacked takes priority: every ghost focuses it while it is within the leash.
        // 主人最近攻击的生物优先：在牵引范围内时所有魂灵都锁定它。
        LivingEntity lastHurt = owner.getLastHurtMob();
        if (lastHurt != null
                && lastHurt.isAlive()
                && !lastHurt.isRemoved()
                && owner.distanceToSqr(lastHurt) <= chaseLeashSq
                && canFocusTarget(owner, lastHurt, null, true)) {
            for (SoulGhostEntity g : ghosts) {
                state.byGhost.put(g.getUUID(), lastHurt);
            }
            return;
        }

        // Build a nearby monster candidate pool once, then give each ghost its own nearest target.
        // 先建立附近怪物候选池，再让每个魂灵各自选取最近目标。
        List<LivingEntity> candidates = collectCandidates(owner);
        double attackRange = WanhunFanConfig.GHOST_ATTACK_RANGE.get();
        double attackRangeSq = attackRange * attackRange;
        for (SoulGhostEntity g : ghosts) {
            LivingEntity nearest = null;
            // Starting at the squared attack range keeps only candidates strictly closer than that
            // range, measured from the ghost. For example, a range of 8 gives a limit of 64.
            double nearestDist = attackRangeSq;
            for (LivingEntity c : candidates) {
                if (!canFocusTarget(owner, c, g, false)) {
                    continue;
                }
                double dist = g.distanceToSqr(c);
                if (dist < nearestDist) {
                    nearestDist = dist;
                    nearest = c;
                }
            }
            if (nearest != null) {
                state.byGhost.put(g.getUUID(), nearest);
            }
        }
    }

    /**
     * Collects living monster candidates near the owner for ghost targeting.
     *
     * 收集主人附近可供魂灵选择的活体怪物候选。
     */
    private static List<LivingEntity> collectCandidates(Player owner) {
        List<LivingEntity> result = new ArrayList<>();
        // The scan reaches past the attack range by the roam radius, so a ghost roaming away from
        // the owner still finds monsters near itself. For example, 8 + 12 gives a box inflated by
        // 20.
        double scanRadius = WanhunFanConfig.GHOST_ATTACK_RANGE.get() + WanhunFanConfig.GHOST_ROAM_RADIUS.get();
        AABB box = owner.getBoundingBox().inflate(scanRadius, scanRadius, scanRadius);
        for (Monster mob : owner.level().getEntitiesOfClass(Monster.class, box)) {
            if (canFocusTarget(owner, mob, null, false)) {
                result.add(mob);
            }
        }
        return result;
    }

    /**
     * Checks whether a cached target is still alive, within the chase leash, and still allowed for this ghost.
     *
     * 检查缓存目标是否仍存活、是否在追击牵引范围内，以及该魂灵是否仍可锁定它。
     */
    private static boolean isTargetValid(Player owner, SoulGhostEntity ghost, LivingEntity target) {
        if (!target.isAlive() || target.isRemoved()) {
            return false;
        }
        double chaseLeash = WanhunFanConfig.GHOST_CHASE_LEASH.get();
        // The leash is measured from the owner, not from the ghost.
        if (owner.distanceToSqr(target) > chaseLeash * chaseLeash) {
            return false;
        }

        LivingEntity lastHurt = owner.getLastHurtMob();
        // This compares by reference, so only the exact entity the owner last hurt counts as
        // retaliation.
        boolean retaliate = lastHurt != null && lastHurt == target;
        return canFocusTarget(owner, target, ghost, retaliate);
    }

    /**
     * Shared ghost-target filter for owner exclusion, sibling ghost exclusion, and retaliation compatibility.
     *
     * 魂灵目标共享筛选：排除主人、兄弟魂灵，并处理反击兼容。
     */
    private static boolean canFocusTarget(
            Player owner,
            LivingEntity target,
            @Nullable SoulGhostEntity self,
            boolean allowOwnerRetaliate
    ) {
        if (target == null || !target.isAlive() || target.isRemoved()) {
            return false;
        }
        if (target == self) {
            return false;
        }
        if (target.getUUID().equals(owner.getUUID())) {
            return false;
        }
        // Ghosts of other owners pass this check and are then judged like any other target.
        if (target instanceof SoulGhostEntity ghost) {
            UUID ghostOwner = ghost.getOwnerUuid();
            if (ghostOwner != null && ghostOwner.equals(owner.getUUID())) {
                return false;
            }
        }
        if (target instanceof Monster) {
            return true;
        }
        // Non-monsters are accepted only when retaliation is allowed.
        return allowOwnerRetaliate;
    }
}
