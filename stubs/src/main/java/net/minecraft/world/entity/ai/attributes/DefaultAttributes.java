// Stand-in for Minecraft's DefaultAttributes: vanilla suppliers, and those mods put in EntityAttributeCreationEvent.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Monster;

public final class DefaultAttributes {
    /**
     * Holds only these four types, where Minecraft's lists every vanilla living entity, so
     * getSupplier throws for any other type not added by put.
     */
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>(Map.of(
            EntityType.ZOMBIE, Monster.createMonsterAttributes().add(Attributes.MAX_HEALTH, 20.0D).build(),
            EntityType.PIG, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 10.0D).build(),
            EntityType.VILLAGER, Mob.createMobAttributes().add(Attributes.MAX_HEALTH, 20.0D).build(),
            EntityType.PLAYER, LivingEntity.createLivingAttributes().add(Attributes.ATTACK_DAMAGE, 1.0D).build()));

    private DefaultAttributes() {
    }

    public static AttributeSupplier getSupplier(EntityType<?> type) {
        AttributeSupplier supplier = SUPPLIERS.get(type);
        if (supplier == null) {
            throw new IllegalStateException("No attributes for " + type.getDescriptionId());
        }
        return supplier;
    }

    public static boolean hasSupplier(EntityType<?> type) {
        return SUPPLIERS.containsKey(type);
    }

    /**
     * Minecraft's DefaultAttributes has no such method; here mod attributes land in the same map
     * as vanilla ones.
     */
    public static void put(EntityType<?> type, AttributeSupplier supplier) {
        SUPPLIERS.put(type, supplier);
    }
}
