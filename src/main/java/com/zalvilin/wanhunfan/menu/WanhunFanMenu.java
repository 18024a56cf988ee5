/*
 * A server-driven menu for the fan that has no item slots, only buttons and five synced integers.
 * Whenever the menu is built, and after each button click that changes something, refreshSyncData
 * reads level, souls, roster, roster cap and summon state from the fan in the stored hand. It
 * writes them to data slots that vanilla menu syncing sends to the client. Button clicks are
 * carried out only on the server, through FanMenuActions, and their result decides whether data is
 * refreshed.
 */
package com.zalvilin.wanhunfan.menu;

import com.zalvilin.wanhunfan.soul.FanMenuActions;
import com.zalvilin.wanhunfan.soul.FanNbt;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerData;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/**
 * 升级/幽灵按钮菜单；服务端执行点击。
 */
public class WanhunFanMenu extends AbstractContainerMenu {
    /**
     * These are the button ids accepted by clickMenuButton, and any other id does nothing and
     * returns false.
     */
    public static final int BUTTON_UPGRADE = 0;
    public static final int BUTTON_CRAFT_GHOST = 1;
    public static final int BUTTON_DISPEL_GHOST = 2;
    public static final int BUTTON_UPGRADE_ROSTER_CAP = 3;
    public static final int BUTTON_SOUL_TO_XP_BATCH = 4;
    public static final int BUTTON_SOUL_TO_XP_ALL = 5;

    /**
     * Indices into the synced data, where DATA_SUMMONED holds 1 while ghosts are summoned and 0
     * otherwise.
     */
    public static final int DATA_FAN_LEVEL = 0;
    public static final int DATA_SOULS = 1;
    public static final int DATA_ROSTER = 2;
    public static final int DATA_ROSTER_CAP = 3;
    public static final int DATA_SUMMONED = 4;

    private final InteractionHand hand;
    private final Player player;
    private final ContainerData data;

    public WanhunFanMenu(int containerId, Inventory playerInventory, InteractionHand hand) {
        super(ModMenuTypes.WANHUN_FAN_MENU.get(), containerId);
        this.hand = hand;
        this.player = playerInventory.player;
        this.data = new ContainerData() {
            // Holds five entries, one for each DATA_ index from 0 to 4.
            private final int[] slots = new int[5];

            @Override
            public int get(int index) {
                return slots[index];
            }

            @Override
            public void set(int index, int value) {
                slots[index] = value;
            }

            @Override
            public int getCount() {
                return slots.length;
            }
        };
        // The slots are registered before refreshSyncData fills them, so those values are tracked
        // and sent to the client.
        addDataSlots(data);
        refreshSyncData();
    }

    public WanhunFanMenu(int containerId, Inventory playerInventory, RegistryFriendlyByteBuf buf) {
        // Byte 0 means main hand, and any other value falls back to off hand.
        this(containerId, playerInventory, buf.readByte() == 0 ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND);
    }

    public void refreshSyncData() {
        ItemStack stack = FanNbt.findFan(player, hand);
        // With no fan in that hand, every synced value reads as zero.
        if (stack == null) {
            for (int i = 0; i < data.getCount(); i++) {
                data.set(i, 0);
            }
            return;
        }
        FanNbt.initNewFan(stack);
        data.set(DATA_FAN_LEVEL, FanNbt.getFanLevel(stack));
        data.set(DATA_SOULS, FanNbt.getStoredSouls(stack));
        data.set(DATA_ROSTER, FanNbt.getGhostRoster(stack));
        data.set(DATA_ROSTER_CAP, FanNbt.getRosterCap(stack));
        data.set(DATA_SUMMONED, FanNbt.isGhostsSummoned(stack) ? 1 : 0);
    }

    public InteractionHand getHand() {
        return hand;
    }

    public ContainerData getSyncData() {
        return data;
    }

    @Nullable
    public ItemStack getFanStack(Player viewer) {
        return FanNbt.findFan(viewer, hand);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int slot) {
        // The menu has no slots, so shift-click moves nothing.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // The menu stays open only while the fan can still be found in the same hand.
        return FanNbt.findFan(player, hand) != null;
    }

    @Override
    public boolean clickMenuButton(Player player, int buttonId) {
        // Clicks are ignored on the client, while the server runs the action and syncs the result.
        if (player.level().isClientSide) {
            return false;
        }
        ItemStack stack = FanNbt.findFan(player, hand);
        if (stack == null) {
            return false;
        }
        FanNbt.initNewFan(stack);

        boolean changed = switch (buttonId) {
            case BUTTON_UPGRADE -> FanMenuActions.tryUpgrade(player, hand, stack);
            case BUTTON_CRAFT_GHOST -> FanMenuActions.tryCraftGhost(player, hand, stack);
            case BUTTON_DISPEL_GHOST -> FanMenuActions.tryDispelGhost(player, hand, stack);
            case BUTTON_UPGRADE_ROSTER_CAP -> FanMenuActions.tryUpgradeRosterCap(player, hand, stack);
            case BUTTON_SOUL_TO_XP_BATCH -> FanMenuActions.trySoulToXpBatch(player, hand, stack);
            case BUTTON_SOUL_TO_XP_ALL -> FanMenuActions.trySoulToXpAll(player, hand, stack);
            default -> false;
        };
        // Only a change refreshes the data and broadcasts it right away, so a successful upgrade,
        // for example, sends the new level before this method returns.
        if (changed) {
            refreshSyncData();
            broadcastChanges();
        }
        return changed;
    }
}
