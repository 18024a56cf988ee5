// Stand-in for Minecraft's Items: the vanilla items the mod names.
package net.minecraft.world.item;

public final class Items {
    public static final Item GRAY_BANNER = new Item(new Item.Properties().stacksTo(16));

    private Items() {
    }
}
