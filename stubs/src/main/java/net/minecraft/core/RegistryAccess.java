// Stand-in for Minecraft's RegistryAccess: every registry of the running game.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public class RegistryAccess {
    public static final RegistryAccess GAME = new RegistryAccess();

    @SuppressWarnings("unchecked")
    public <T> HolderGetter<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
        return (HolderGetter<T>) BuiltInRegistries.byKey(key);
    }
}
