/*
 * Holds the deferred item register for the unorthodoxwanhunfan namespace and its single entry, the
 * fan built by WanhunFanItem's constructor. The register call must attach it to the mod event bus
 * for the entry to be created.
 */
package com.zalvilin.wanhunfan.item;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * All mod items.
 */
public final class ModItems {
    public static final DeferredRegister.Items ITEMS =
            DeferredRegister.createItems("unorthodoxwanhunfan");

    public static final DeferredItem<Item> WANHUN_FAN =
            ITEMS.register("wanhun_fan", WanhunFanItem::new);

    private ModItems() {
    }

    public static void register(IEventBus modEventBus) {
        ITEMS.register(modEventBus);
    }
}
