// Stand-in for NeoForge's IClientItemExtensions
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() { };

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        // Null in this stub, whereas NeoForge's default returns the game's shared built-in item
        // renderer.
        return null;
    }

    static IClientItemExtensions of(ItemStack stack) {
        return RegisterClientExtensionsEvent.ITEMS.getOrDefault(stack.getItem(), DEFAULT);
    }
}
