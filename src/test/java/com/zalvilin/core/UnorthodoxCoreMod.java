/*
 * Registers a creative tab named main under the unorthodoxcore namespace; it is queued when the
 * class loads and takes effect once the mod is built with its event bus.
 */
package com.zalvilin.core;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.registries.DeferredRegister;

/** Test double of the UnorthodoxCore mod: it owns the main creative tab. */
@Mod("unorthodoxcore")
public final class UnorthodoxCoreMod {
    private static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "unorthodoxcore");

    static {
        TABS.register("main", () -> CreativeModeTab.builder().build());
    }

    /**
     * The loader passes the mod event bus, and handing it to TABS is what makes the queued tab
     * registration happen.
     */
    public UnorthodoxCoreMod(IEventBus modEventBus) {
        TABS.register(modEventBus);
    }
}
