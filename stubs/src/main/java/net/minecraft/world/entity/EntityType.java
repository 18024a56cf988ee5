// Stand-in for Minecraft's EntityType, with the vanilla types the runs need.
package net.minecraft.world.entity;

import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class EntityType<T extends Entity> {
    public static final EntityType<Zombie> ZOMBIE = Builder.of(Zombie::new, MobCategory.MONSTER).sized(0.6F, 1.95F).build("zombie");
    public static final EntityType<Pig> PIG = Builder.of(Pig::new, MobCategory.CREATURE).sized(0.9F, 0.9F).build("pig");
    public static final EntityType<Villager> VILLAGER = Builder.of(Villager::new, MobCategory.MISC).sized(0.6F, 1.95F).build("villager");
    public static final EntityType<Player> PLAYER = Builder.<Player>of(null, MobCategory.MISC).sized(0.6F, 1.8F).build("player");

    private final EntityFactory<T> factory;
    private final float width;
    private final float height;

    private EntityType(EntityFactory<T> factory, float width, float height) {
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    @Nullable
    public T create(Level level) {
        return factory == null ? null : factory.create(this, level);
    }

    /** Makes the entity a saved tag names and loads the tag into it. */
    public static Optional<Entity> create(CompoundTag tag, Level level) {
        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.parse(tag.getString("id")));
        Entity entity = type == null ? null : type.create(level);
        if (entity != null) {
            entity.load(tag);
        }
        return Optional.ofNullable(entity);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(this);
        return "entity." + id.getNamespace() + "." + id.getPath();
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped in this stub, so its types carry no MobCategory, unlike
            // Minecraft's.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public EntityType<T> build(String id) {
            return new EntityType<>(factory, width, height);
        }
    }
}
