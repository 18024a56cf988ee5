/*
 * Routes server-side player and death events into the soul-capture and ghost-summon logic. Every
 * living death goes to capture, and a player death also triggers owner-ghost cleanup, because both
 * handlers take LivingDeathEvent. Logout clears the owner's ghosts too. A dimension change
 * rebuilds each summoned ghost in the new level and updates the fan's stored ghost UUIDs. Once a
 * second, a player holding no fan has the summoned ghosts of every inventory fan recalled.
 */
package com.zalvilin.wanhunfan.event;

import com.zalvilin.wanhunfan.entity.ModEntities;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.soul.FanNbt;
import com.zalvilin.wanhunfan.soul.GhostSummonLogic;
import com.zalvilin.wanhunfan.soul.SoulCaptureLogic;

import java.util.List;
import java.util.UUID;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Central event subscriptions for soul capture, owner cleanup, logout handling, and dimension transfer.
 *
 * 集中式事件订阅：负责灵魂捕获、主人清理、退出处理以及跨维度转移。
 */
@EventBusSubscriber(modid = "unorthodoxwanhunfan")
public final class WanhunFanEvents {

    private WanhunFanEvents() {
    }

    /**
     * Delegates capture handling for all living deaths, including monsters and players.
     *
     * 委托处理所有生物死亡时的捕获逻辑，包括怪物和玩家。
     */
    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        SoulCaptureLogic.onLivingDeath(event);
    }

    /**
     * Ensures player death always recalls or clears active ghosts.
     *
     * 当玩家死亡时，确保操控的魂灵归位或消散。
     */
    @SubscribeEvent
    public static void onPlayerDeath(LivingDeathEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        if (event.getEntity() instanceof Player player) {
            GhostSummonLogic.cleanupOwnerGhosts(player, false);
        }
    }

    /**
     * Cleans up summoned ghosts when a player exits the current session.
     *
     * 玩家退出当前会话时清理出战的魂灵。
     */
    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        if (event.getEntity().level().isClientSide()) {
            return;
        }
        GhostSummonLogic.cleanupOwnerGhosts(event.getEntity(), false);
    }

    /**
     * Recreates active ghosts after a dimension transfer without consuming recall state.
     *
     * 跨维度后重新生成活跃魂灵，不消耗召回状态。
     */
    @SubscribeEvent
    public static void onPlayerChangedDimension(PlayerEvent.PlayerChangedDimensionEvent event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        ItemStack fan = FanNbt.findFan(player);
        if (fan == null || !FanNbt.isGhostsSummoned(fan)) {
            return;
        }

        // This cast holds because the client-side case has already returned.
        ServerLevel newLevel = (ServerLevel) player.level();
        // Without the server or the origin level, the old ghosts cannot be located, so the handler
        // recalls them instead of moving them.
        if (player.getServer() == null) {
            GhostSummonLogic.recallAll(player, fan);
            return;
        }
        ServerLevel fromLevel = player.getServer().getLevel(event.getFrom());
        if (fromLevel == null) {
            GhostSummonLogic.recallAll(player, fan);
            return;
        }

        // Any stored UUID that does not resolve to a ghost in the origin level is skipped and
        // stays in the fan's list unchanged.
        List<UUID> oldIds = FanNbt.getActiveGhostUuids(fan);
        for (UUID oldId : oldIds) {
            var oldEntity = fromLevel.getEntity(oldId);
            if (!(oldEntity instanceof SoulGhostEntity old)) {
                continue;
            }
            SoulGhostEntity copy = ModEntities.SOUL_GHOST.get().create(newLevel);
            if (copy == null) {
                continue;
            }
            copy.setOwner(player);
            // The fan-level snapshot is copied before refreshHealthFromSnapshot runs, so the
            // copy's health comes from the old ghost's snapshot. The ghost index keeps the same
            // slot.
            copy.setFanLevelSnapshot(old.getFanLevelSnapshot());
            copy.setGhostIndex(old.getGhostIndex());
            // The copy appears one block above the player, facing the player's yaw with zero
            // pitch.
            copy.moveTo(player.getX(), player.getY() + 1.0D, player.getZ(), player.getYRot(), 0.0F);
            copy.refreshHealthFromSnapshot();
            // The old ghost is discarded before the copy is added. The fan's list gains the new
            // UUID and then drops the old one, so each moved ghost keeps exactly one entry.
            old.discard();
            newLevel.addFreshEntity(copy);
            FanNbt.addActiveGhostUuid(fan, copy.getUUID());
            FanNbt.removeActiveGhostUuid(fan, oldId);
        }
    }

    /**
     * Once a second, recalls summoned ghosts of any fan in the inventory when no fan is held in either hand.
     *
     * 每秒检查一次：双手都未持扇时，召回背包中扇的出战魂灵。
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        Player player = event.getEntity();
        if (player.level().isClientSide()) {
            return;
        }
        // This passes only when tickCount is a multiple of 20, for example at ticks 20, 40 and 60.
        if (player.tickCount % 20 != 0) {
            return;
        }

        ItemStack main = player.getMainHandItem();
        ItemStack off = player.getOffhandItem();
        // A fan in either hand skips the whole scan, so even other fans in the inventory keep
        // their ghosts out.
        if (FanNbt.isWanhunFan(main) || FanNbt.isWanhunFan(off)) {
            return;
        }

        // Every inventory slot is checked, so several summoned fans are all recalled in the same
        // pass.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (FanNbt.isWanhunFan(stack) && FanNbt.isGhostsSummoned(stack)) {
                GhostSummonLogic.recallAll(player, stack);
            }
        }
    }
}
