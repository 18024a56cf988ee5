// Stand-in for Minecraft's BuiltInRegistries, with the vanilla entries the runs need.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatterns;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM);
    public static final Registry<MenuType<?>> MENU = new Registry<>(Registries.MENU);
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(Registries.ENTITY_TYPE);
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(Registries.CREATIVE_MODE_TAB);
    public static final Registry<BannerPattern> BANNER_PATTERN = new Registry<>(Registries.BANNER_PATTERN);
    /**
     * Only these registries and the entries below exist, so an unlisted vanilla id gives null from
     * get; Minecraft's built-in registries hold every vanilla entry.
     */
    public static final List<Registry<?>> ALL = List.of(ITEM, MENU, ENTITY_TYPE, CREATIVE_MODE_TAB, BANNER_PATTERN);

    static {
        ITEM.register(ResourceLocation.withDefaultNamespace("gray_banner"), Items.GRAY_BANNER);
        ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("zombie"), EntityType.ZOMBIE);
        ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("pig"), EntityType.PIG);
        ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("villager"), EntityType.VILLAGER);
        ENTITY_TYPE.register(ResourceLocation.withDefaultNamespace("player"), EntityType.PLAYER);
        for (ResourceKey<BannerPattern> key : List.of(BannerPatterns.GRADIENT_UP, BannerPatterns.SKULL)) {
            BANNER_PATTERN.register(key.location(), new BannerPattern(key.location()));
        }
    }

    private BuiltInRegistries() {
    }

    public static Registry<?> byKey(ResourceKey<?> key) {
        return ALL.stream().filter(r -> r.key().equals(key)).findFirst().orElseThrow();
    }
}
