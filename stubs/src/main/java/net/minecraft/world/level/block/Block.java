// Stand-in for Minecraft's Block
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public BlockState defaultBlockState() {
        // Builds a new state on each call; Minecraft returns one cached instance.
        return new BlockState(this);
    }
}
