/*
 * The loader constructs the entry class with the mod's event bus and container. Each call here
 * only attaches a listener or a spec, so items, tabs, menus and entities are created later, when
 * the bus fires its registry events. Attributes and tab contents arrive through their own events.
 */
package com.zalvilin.wanhunfan;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.entity.ModEntities;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.integration.UnorthodoxCreativeTabHandler;
import com.zalvilin.wanhunfan.item.ModCreativeTabs;
import com.zalvilin.wanhunfan.item.ModItems;
import com.zalvilin.wanhunfan.menu.ModMenuTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

/**
 * Mod entry point: registers items, tabs, menus, entities and the server config.
 *
 * 模组入口：注册物品、创造标签页、菜单、实体与服务端配置。
 */
@Mod("unorthodoxwanhunfan")
public final class UnorthodoxWanhunFanMod {

    public UnorthodoxWanhunFanMod(IEventBus modEventBus, ModContainer modContainer) {
        ModItems.register(modEventBus);
        ModCreativeTabs.register(modEventBus);
        ModMenuTypes.register(modEventBus);
        ModEntities.register(modEventBus);
        modEventBus.addListener(UnorthodoxCreativeTabHandler::onBuildCreativeTabContents);
        modEventBus.addListener(UnorthodoxWanhunFanMod::onEntityAttributeCreation);
        modContainer.registerConfig(ModConfig.Type.SERVER, WanhunFanConfig.SERVER_SPEC);
    }

    /**
     * This runs after entity types are registered, so SOUL_GHOST.get() resolves here; a living
     * entity type left out of this event has no attributes to spawn with.
     */
    private static void onEntityAttributeCreation(EntityAttributeCreationEvent event) {
        event.put(ModEntities.SOUL_GHOST.get(), SoulGhostEntity.createAttributes().build());
    }
}
