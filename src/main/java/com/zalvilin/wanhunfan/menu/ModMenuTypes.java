/*
 * Registers the fan menu type and builds the provider that opens it. On the server the provider
 * constructs WanhunFanMenu directly from the captured hand. On the client, the menu type's factory
 * rebuilds the menu from the byte written alongside the open request, so both sides end up bound
 * to the same hand.
 */
package com.zalvilin.wanhunfan.menu;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 菜单类型注册。
 */
public final class ModMenuTypes {
    public static final DeferredRegister<MenuType<?>> MENUS =
            DeferredRegister.create(Registries.MENU, "unorthodoxwanhunfan");

    public static final DeferredHolder<MenuType<?>, MenuType<WanhunFanMenu>> WANHUN_FAN_MENU =
            MENUS.register("wanhun_fan", () -> IMenuTypeExtension.create(WanhunFanMenu::new));

    private ModMenuTypes() {
    }

    public static void register(IEventBus modEventBus) {
        MENUS.register(modEventBus);
    }

    public static MenuProvider createFanProvider(InteractionHand hand) {
        return new MenuProvider() {
            @Override
            public Component getDisplayName() {
                return Component.translatable("gui.unorthodoxwanhunfan.wanhun_fan");
            }

            @Override
            public AbstractContainerMenu createMenu(int containerId, Inventory inventory, Player player) {
                return new WanhunFanMenu(containerId, inventory, hand);
            }
        };
    }
}
