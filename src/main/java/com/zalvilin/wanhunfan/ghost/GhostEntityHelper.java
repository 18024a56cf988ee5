package com.zalvilin.wanhunfan.ghost;

import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.soul.GhostSummonLogic;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.Nullable;

/**
 * Small server-side scans used by ghost AI, ownership cleanup, and dimension/world state.
 *
 * 供魂灵 AI、主人清理和维度/世界状态使用的小型服务端扫描。
 */
public final class GhostEntityHelper {

    private GhostEntityHelper() {
    }

    /**
     * Finds a ghost by UUID in the given world.
     *
     * 在指定世界中按 UUID 查找魂灵。
     */
    @Nullable
    public static SoulGhostEntity findGhostByUuid(Level level, UUID uuid) {
        if (level == null || uuid == null) {
            return null;
        }
        // This box spans ±2e7 horizontally and ±2048 vertically, so every loaded ghost in the
        // level is scanned. Ghosts in unloaded chunks are not found.
        for (SoulGhostEntity ghost : level.getEntitiesOfClass(
                SoulGhostEntity.class,
                new AABB(-2.0E7D, -2048.0D, -2.0E7D, 2.0E7D, 2048.0D, 2.0E7D)
        )) {
            if (ghost.getUUID().equals(uuid)) {
                return ghost;
            }
        }
        return null;
    }

    /**
     * Lists ghosts belonging to the owner within the maximum loss distance around the owner.
     *
     * 列出主人周围最大丢失距离内属于主人的魂灵。
     */
    public static List<SoulGhostEntity> findWorldGhosts(Player owner, Level level) {
        List<SoulGhostEntity> result = new ArrayList<>();
        // A null owner or level yields an empty list, not null.
        if (owner == null || level == null) {
            return result;
        }
        UUID ownerId = owner.getUUID();
        // Ghosts beyond the maximum loss distance from the owner are not listed.
        double scanRadius = GhostSummonLogic.getMaxLossDistance();
        AABB box = owner.getBoundingBox().inflate(scanRadius, scanRadius, scanRadius);
        for (SoulGhostEntity ghost : level.getEntitiesOfClass(SoulGhostEntity.class, box)) {
            UUID ghostOwner = ghost.getOwnerUuid();
            // Ghosts without an owner are never included.
            if (ghostOwner != null && ghostOwner.equals(ownerId)) {
                result.add(ghost);
            }
        }
        return result;
    }
}
