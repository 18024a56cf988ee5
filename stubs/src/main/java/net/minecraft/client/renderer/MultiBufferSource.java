// Stand-in for Minecraft's MultiBufferSource: renders carry it, nothing is drawn into it.
package net.minecraft.client.renderer;

public interface MultiBufferSource {
}
