/*
 * Builds the fan's banner pattern layers, a gradient and a skull both dyed cyan, from the client's
 * banner-pattern registry. It returns empty layers when no registry is reachable yet, so callers
 * must handle that result and may retry later.
 */
package com.zalvilin.wanhunfan.client;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderGetter;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.minecraft.world.level.block.entity.BannerPatterns;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * 扇子旗帜花纹：{@code gradient_up} + {@code skull}，使用 {@link DyeColor#CYAN}（青绿色染料）。
 */
@OnlyIn(Dist.CLIENT)
public final class WanhunFanBannerPatterns {

    /**
     * One dye is used for both layers, so changing it recolors the whole fan face.
     */
    private static final DyeColor SOUL_FIRE = DyeColor.CYAN;

    private WanhunFanBannerPatterns() {
    }

    /**
     * Returns EMPTY rather than throwing when neither a level nor a connection exists yet;
     * getOrThrow still throws if a registry is found but lacks either pattern.
     */
    public static BannerPatternLayers createPatternLayers() {
        HolderGetter<BannerPattern> patterns = resolvePatternLookup();
        if (patterns == null) {
            return BannerPatternLayers.EMPTY;
        }

        return new BannerPatternLayers.Builder()
                .add(patterns.getOrThrow(BannerPatterns.GRADIENT_UP), SOUL_FIRE)
                .add(patterns.getOrThrow(BannerPatterns.SKULL), SOUL_FIRE)
                .build();
    }

    /**
     * Prefers the loaded level's registries and falls back to the connection's, which can exist
     * before a level is set; null means neither is available.
     */
    private static HolderGetter<BannerPattern> resolvePatternLookup() {
        Minecraft mc = Minecraft.getInstance();
        if (mc.level != null) {
            return mc.level.registryAccess().lookupOrThrow(Registries.BANNER_PATTERN);
        }
        if (mc.getConnection() != null) {
            return mc.getConnection().registryAccess().lookupOrThrow(Registries.BANNER_PATTERN);
        }
        return null;
    }
}
