// Stand-in for Minecraft's DyeColor
package net.minecraft.world.item;

/**
 * Only two of Minecraft's sixteen dye colours exist in this stub.
 */
public enum DyeColor {
    GRAY, CYAN;

    public String getName() {
        return name().toLowerCase();
    }
}
