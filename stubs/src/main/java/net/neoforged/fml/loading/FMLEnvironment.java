// Stand-in for NeoForge's FMLEnvironment: the dist the game was launched as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
    /**
     * Mutable here, client by default; NeoForge's loader sets it once.
     */
    public static Dist dist = Dist.CLIENT;

    private FMLEnvironment() {
    }
}
