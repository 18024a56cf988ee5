/*
 * Draws the fan item as a gray banner carrying the fan patterns instead of a normal item model. A
 * lazily built static banner item holds the patterns and is rebuilt while it has none. Each render
 * copies it into one reused banner block entity and hands that to the block-entity dispatcher.
 */
package com.zalvilin.wanhunfan.client;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerBlockEntity;
import net.minecraft.world.level.block.entity.BannerPatternLayers;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * 扇子手持渲染器：以独立灰底旗帜渲染扇面。
 */
@OnlyIn(Dist.CLIENT)
public class WanhunFanItemRenderer extends BlockEntityWithoutLevelRenderer {

    /**
     * Shared by every renderer instance and built on first render, not at construction, because
     * the pattern registry may not be reachable yet.
     */
    private static ItemStack bannerVisualStack;

    private final BlockEntityRenderDispatcher dispatcher;
    /**
     * A single block entity at the origin reused for every draw; its content is overwritten from
     * the cached item on each render call.
     */
    private final BannerBlockEntity banner = new BannerBlockEntity(BlockPos.ZERO, Blocks.GRAY_BANNER.defaultBlockState());

    public WanhunFanItemRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.dispatcher = dispatcher;
    }

    /**
     * Patterns are set only when non-empty, so a stack built too early has no BANNER_PATTERNS
     * component and will trigger a rebuild in renderByItem.
     */
    private static ItemStack createBannerVisualStack() {
        ItemStack stack = new ItemStack(Items.GRAY_BANNER);
        BannerPatternLayers layers = WanhunFanBannerPatterns.createPatternLayers();
        if (!layers.equals(BannerPatternLayers.EMPTY)) {
            stack.set(DataComponents.BANNER_PATTERNS, layers);
        }
        return stack;
    }

    @Override
    public void renderByItem(
            ItemStack stack,
            ItemDisplayContext displayContext,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            int packedOverlay
    ) {
        // Rebuilds when the cache is missing or still patternless, so a banner built before
        // registries were available is retried each frame until the patterns resolve, then kept.
        if (bannerVisualStack == null
                || bannerVisualStack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY).equals(BannerPatternLayers.EMPTY)) {
            bannerVisualStack = createBannerVisualStack();
        }

        // Loads the cached patterns into the reused entity with gray as the base color before
        // drawing.
        banner.fromItem(bannerVisualStack, DyeColor.GRAY);
        dispatcher.renderItem(banner, poseStack, bufferSource, packedLight, packedOverlay);
    }
}
