// Stand-in for Minecraft's ContainerSynchronizer: carries data slot changes to the client.
package net.minecraft.world.inventory;

public interface ContainerSynchronizer {
    void sendDataChange(AbstractContainerMenu menu, int id, int value);
}
