// Stand-in for Minecraft's Inventory: 36 main slots (0-8 the hotbar) and the off hand.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final Player player;
    public final List<ItemStack> items;
    public final List<ItemStack> offhand;
    public int selected;

    public Inventory(Player player) {
        this(player, new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY)), new ArrayList<>(List.of(ItemStack.EMPTY)));
    }

    /** The client's copy of a player's inventory sees the same slots the server fills. */
    public Inventory(Player player, Inventory synced) {
        this(player, synced.items, synced.offhand);
    }

    private Inventory(Player player, List<ItemStack> items, List<ItemStack> offhand) {
        this.player = player;
        this.items = items;
        this.offhand = offhand;
    }

    public ItemStack getSelected() {
        return items.get(selected);
    }

    public int getContainerSize() {
        // No armor slots in this stub: 37 slots against Minecraft's 41, so the slot after the main
        // ones is the off hand.
        return items.size() + offhand.size();
    }

    public ItemStack getItem(int slot) {
        return slot < items.size() ? items.get(slot) : offhand.get(slot - items.size());
    }

    public void setItem(int slot, ItemStack stack) {
        if (slot < items.size()) {
            items.set(slot, stack);
        } else {
            offhand.set(slot - items.size(), stack);
        }
    }

    public void setChanged() {
    }
}
