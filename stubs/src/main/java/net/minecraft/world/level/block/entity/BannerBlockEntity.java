// Stand-in for Minecraft's BannerBlockEntity: a base colour and pattern layers.
package net.minecraft.world.level.block.entity;

import java.util.stream.Collectors;

import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class BannerBlockEntity extends BlockEntity {
    private DyeColor baseColor = DyeColor.GRAY;
    private BannerPatternLayers patterns = BannerPatternLayers.EMPTY;

    public BannerBlockEntity(BlockPos pos, BlockState blockState) {
        super(pos, blockState);
    }

    public void fromItem(ItemStack stack, DyeColor color) {
        this.baseColor = color;
        // Reads only the patterns, where Minecraft's also copies the stack's other components such
        // as its custom name.
        this.patterns = stack.getOrDefault(DataComponents.BANNER_PATTERNS, BannerPatternLayers.EMPTY);
    }

    /** What a render of this banner shows, e.g. "gray banner: cyan minecraft:skull". */
    @Override
    public String toString() {
        return baseColor.getName() + " banner: " + patterns.layers().stream()
                .map(l -> l.color().getName() + " " + l.pattern().value().assetId())
                .collect(Collectors.joining(", "));
    }
}
