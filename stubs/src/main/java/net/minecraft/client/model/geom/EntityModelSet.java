// Stand-in for Minecraft's EntityModelSet
package net.minecraft.client.model.geom;

public class EntityModelSet {
    public ModelPart bakeLayer(ModelLayerLocation layer) {
        // Any layer gives a part here; Minecraft throws for an undefined layer.
        return new ModelPart(layer);
    }
}
