// Stand-in for Minecraft's ChatFormatting: styles are kept, nothing draws them.
package net.minecraft;

public enum ChatFormatting {
    GRAY, DARK_GRAY, DARK_AQUA
}
