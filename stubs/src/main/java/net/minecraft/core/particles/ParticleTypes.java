// Stand-in for Minecraft's ParticleTypes: particles are drawn by nothing here.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions SOUL = new ParticleOptions() { };
    public static final ParticleOptions SMOKE = new ParticleOptions() { };

    private ParticleTypes() {
    }
}
