package com.zalvilin.wanhunfan.integration;

import com.zalvilin.wanhunfan.item.ModItems;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

/**
 * Optional integration hook for adding the Wanhun Fan to the UnorthodoxCore main creative tab.
 *
 * 可选的创造模式物品栏集成，用于把万魂幡放进 UnorthodoxCore 的主创造标签页。
 */
public final class UnorthodoxCreativeTabHandler {

    /**
     * Matching the tab by id avoids a code dependency on UnorthodoxCore. Without that tab, nothing
     * is added.
     */
    private static final ResourceLocation MAIN_TAB =
            ResourceLocation.fromNamespaceAndPath("unorthodoxcore", "main");

    private UnorthodoxCreativeTabHandler() {
    }

    /**
     * Adds the Wanhun Fan when the tab being built is the UnorthodoxCore main tab.
     *
     * 当正在构建的标签页是 UnorthodoxCore 主标签页时，把万魂幡添加进去。
     */
    public static void onBuildCreativeTabContents(BuildCreativeModeTabContentsEvent event) {
        // This event fires once per tab being built, and every other tab returns here.
        if (!event.getTabKey().location().equals(MAIN_TAB)) {
            return;
        }
        event.accept(ModItems.WANHUN_FAN.get());
    }
}
