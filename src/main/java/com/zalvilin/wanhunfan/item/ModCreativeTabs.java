/*
 * Declares the mod's own creative tab, which is titled by a translation key and shows the fan both
 * as its icon and as its only listed item. The tab sits in a deferred register that joins the mod
 * event bus only when no mod with id unorthodoxcore is loaded. With that mod present, the tab is
 * never added to the registry.
 */
package com.zalvilin.wanhunfan.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Main tab. Skipped while unorthodoxcore is present.
 */
public final class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "unorthodoxwanhunfan");

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB =
            CREATIVE_TABS.register("main", () -> CreativeModeTab.builder()
                    .title(Component.translatable("itemGroup.unorthodoxwanhunfan"))
                    .icon(() -> new ItemStack(ModItems.WANHUN_FAN.get()))
                    .displayItems((params, output) -> output.accept(ModItems.WANHUN_FAN.get()))
                    .build());

    private ModCreativeTabs() {
    }

    /**
     * MAIN_TAB is declared either way, and only this call decides whether its entry reaches the
     * registry.
     */
    public static void register(IEventBus modEventBus) {
        if (!ModList.get().isLoaded("unorthodoxcore")) {
            CREATIVE_TABS.register(modEventBus);
        }
    }
}
