// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names.
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block GRAY_BANNER = new Block();

    private Blocks() {
    }
}
