// Stand-in for Minecraft's ModelPart: a baked layer, nothing to draw.
package net.minecraft.client.model.geom;

public record ModelPart(ModelLayerLocation layer) {
}
