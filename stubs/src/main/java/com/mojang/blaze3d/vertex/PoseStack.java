// Stand-in for Minecraft's PoseStack: renders carry it, nothing reads it.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
