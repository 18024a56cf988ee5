// Stand-in for Minecraft's ItemRenderer: an item whose model's parent is builtin/entity is drawn by its client extension's renderer.
package net.minecraft.client.renderer;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.blaze3d.vertex.PoseStack;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

public class ItemRenderer {
    public void renderStatic(ItemStack stack, ItemDisplayContext displayContext, int packedLight, int packedOverlay,
                             PoseStack poseStack, MultiBufferSource bufferSource, Level level, int seed) {
        // Only items whose model's direct parent is builtin/entity are drawn, and the model file
        // is read again on every call; Minecraft draws every item from its baked model.
        if (!stack.isEmpty() && isCustomRenderer(BuiltInRegistries.ITEM.getKey(stack.getItem()))) {
            IClientItemExtensions.of(stack).getCustomRenderer()
                    .renderByItem(stack, displayContext, poseStack, bufferSource, packedLight, packedOverlay);
        }
    }

    private static boolean isCustomRenderer(ResourceLocation item) {
        String path = "assets/" + item.getNamespace() + "/models/item/" + item.getPath() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) {
                return false;
            }
            JsonObject model = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            return model.has("parent") && ResourceLocation.parse(model.get("parent").getAsString())
                    .equals(ResourceLocation.withDefaultNamespace("builtin/entity"));
        } catch (java.io.IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
