/*
 * Keeps the deferred register for the mod's entity types and its single soul ghost holder. The
 * holder can be read only after register has attached the deferred register to the mod bus and the
 * registry event has run.
 */
package com.zalvilin.wanhunfan.entity;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * 实体类型注册。
 */
public final class ModEntities {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(Registries.ENTITY_TYPE, "unorthodoxwanhunfan");

    public static final DeferredHolder<EntityType<?>, EntityType<SoulGhostEntity>> SOUL_GHOST =
            ENTITY_TYPES.register("soul_ghost", () -> EntityType.Builder.of(SoulGhostEntity::new, MobCategory.MONSTER)
                    .sized(0.6F, 1.8F)
                    .build("soul_ghost"));

    private ModEntities() {
    }

    public static void register(IEventBus modEventBus) {
        ENTITY_TYPES.register(modEventBus);
    }
}
