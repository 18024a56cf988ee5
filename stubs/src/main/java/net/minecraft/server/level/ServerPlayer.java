// Stand-in for Minecraft's ServerPlayer: opens menus, keeps them valid, changes dimension.
package net.minecraft.server.level;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    private final MinecraftServer server;
    private int containerCounter;

    public ServerPlayer(MinecraftServer server, ServerLevel level) {
        super(level, null);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) level();
    }

    private boolean isClientPlayer() {
        Minecraft minecraft = Minecraft.getInstance();
        return minecraft.player != null && minecraft.player.getUUID().equals(getUUID());
    }

    @Override
    public void displayClientMessage(Component message, boolean actionBar) {
        if (isClientPlayer()) {
            (actionBar ? Minecraft.getInstance().gui.overlay : Minecraft.getInstance().gui.chat).add(message);
        }
    }

    /** Makes the server menu, then the client's from the menu type and the extra data, and its screen. */
    public OptionalInt openMenu(MenuProvider provider, Consumer<RegistryFriendlyByteBuf> extraDataWriter) {
        if (containerMenu != null) {
            closeContainer();
        }
        containerCounter = containerCounter % 100 + 1;
        AbstractContainerMenu menu = provider.createMenu(containerCounter, getInventory(), this);
        if (menu == null) {
            return OptionalInt.empty();
        }
        containerMenu = menu;
        if (isClientPlayer()) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), level().registryAccess());
            extraDataWriter.accept(buf);
            Minecraft minecraft = Minecraft.getInstance();
            MenuScreens.create(menu.getType(), minecraft, containerCounter, provider.getDisplayName(), buf);
            menu.setSynchronizer((source, id, value) -> {
                if (minecraft.player.containerMenu != null && minecraft.player.containerMenu.containerId == source.containerId) {
                    minecraft.player.containerMenu.setData(id, value);
                }
            });
        }
        menu.sendAllDataToRemote();
        return OptionalInt.of(containerCounter);
    }

    public void closeContainer() {
        // No open menu is null in this stub, while Minecraft's containerMenu falls back to the
        // player's own inventory menu.
        containerMenu = null;
        if (isClientPlayer()) {
            Minecraft.getInstance().player.containerMenu = null;
            Minecraft.getInstance().setScreen(null);
        }
    }

    @Override
    public void tick() {
        super.tick();
        if (containerMenu != null) {
            containerMenu.broadcastChanges();
            if (!containerMenu.stillValid(this)) {
                closeContainer();
            }
        }
    }

    /** Moves the player, posting PlayerChangedDimensionEvent when the level changes. */
    public void teleportTo(ServerLevel newLevel, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = serverLevel();
        moveTo(x, y, z, yRot, xRot);
        if (from != newLevel) {
            from.removePlayer(this);
            newLevel.addFreshEntity(this);
            NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(this, from.dimension(), newLevel.dimension()));
        }
    }
}
