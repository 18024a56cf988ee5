// Stand-in for Minecraft's AbstractContainerMenu: data slots, synced to the client on broadcastChanges.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

public abstract class AbstractContainerMenu {
    public final int containerId;
    private final MenuType<?> menuType;
    private final List<ContainerData> data = new ArrayList<>();
    private final List<Integer> remoteData = new ArrayList<>();
    private ContainerSynchronizer synchronizer;

    protected AbstractContainerMenu(@Nullable MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.containerId = containerId;
    }

    public MenuType<?> getType() {
        return menuType;
    }

    protected void addDataSlots(ContainerData slots) {
        data.add(slots);
        for (int i = 0; i < slots.getCount(); i++) {
            remoteData.add(0);
        }
    }

    public void setSynchronizer(ContainerSynchronizer synchronizer) {
        this.synchronizer = synchronizer;
    }

    public void broadcastChanges() {
        // Only data slots are compared and sent here; Minecraft's broadcastChanges also syncs item
        // slots and the carried stack.
        sync(false);
    }

    public void sendAllDataToRemote() {
        sync(true);
    }

    private void sync(boolean all) {
        int id = 0;
        for (ContainerData slots : data) {
            for (int i = 0; i < slots.getCount(); i++, id++) {
                int value = slots.get(i);
                if (all || remoteData.get(id) != value) {
                    remoteData.set(id, value);
                    if (synchronizer != null) {
                        synchronizer.sendDataChange(this, id, value);
                    }
                }
            }
        }
    }

    public void setData(int id, int value) {
        for (ContainerData slots : data) {
            if (id < slots.getCount()) {
                slots.set(id, value);
                return;
            }
            id -= slots.getCount();
        }
    }

    public abstract ItemStack quickMoveStack(Player player, int index);

    public abstract boolean stillValid(Player player);

    public boolean clickMenuButton(Player player, int id) {
        return false;
    }
}
