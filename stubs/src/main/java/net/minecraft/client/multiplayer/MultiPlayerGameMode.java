// Stand-in for Minecraft's MultiPlayerGameMode: the player's actions, handled by the server as its packets would be.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class MultiPlayerGameMode {
    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    private ServerPlayer server() {
        return minecraft.getConnection().serverPlayer();
    }

    /**
     * The use runs at once and only on the server player, and the player argument is ignored;
     * Minecraft also runs the use on the client and sends a packet.
     */
    public InteractionResult useItem(Player player, InteractionHand hand) {
        ServerPlayer server = server();
        ItemStack stack = server.getItemInHand(hand);
        if (stack.isEmpty() || server.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        InteractionResultHolder<ItemStack> result = stack.getItem().use(server.level(), server, hand);
        if (result.getObject() != stack) {
            server.setItemInHand(hand, result.getObject());
        }
        return result.getResult();
    }

    public void attack(Player player, Entity target) {
        server().attack(target);
    }

    public void handleInventoryButtonClick(int containerId, int buttonId) {
        ServerPlayer server = server();
        if (server.containerMenu != null && server.containerMenu.containerId == containerId
                && server.containerMenu.stillValid(server) && server.containerMenu.clickMenuButton(server, buttonId)) {
            server.containerMenu.broadcastChanges();
        }
    }
}
