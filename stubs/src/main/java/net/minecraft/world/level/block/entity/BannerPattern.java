// Stand-in for Minecraft's BannerPattern
package net.minecraft.world.level.block.entity;

import net.minecraft.resources.ResourceLocation;

public record BannerPattern(ResourceLocation assetId) {
}
