// Stand-in for Minecraft's BlockEntityRenderDispatcher: records each block entity it is asked to render.
package net.minecraft.client.renderer.blockentity;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BlockEntityRenderDispatcher {
    private final List<String> rendered = new ArrayList<>();

    public <E extends BlockEntity> boolean renderItem(E blockEntity, PoseStack poseStack, MultiBufferSource bufferSource,
                                                     int packedLight, int packedOverlay) {
        rendered.add(blockEntity.toString());
        return true;
    }

    /** What was rendered, in order, each as the block entity describes itself. */
    public List<String> rendered() {
        return rendered;
    }
}
