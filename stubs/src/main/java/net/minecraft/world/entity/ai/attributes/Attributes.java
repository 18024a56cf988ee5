// Stand-in for Minecraft's Attributes
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.core.Holder;

public final class Attributes {
    /**
     * Wraps each attribute in Holder.direct, while Minecraft registers it and hands out a registry
     * reference holder.
     */
    public static final Holder<Attribute> MAX_HEALTH = Holder.direct(new Attribute("generic.max_health", 20.0D));
    public static final Holder<Attribute> MOVEMENT_SPEED = Holder.direct(new Attribute("generic.movement_speed", 0.7D));
    public static final Holder<Attribute> FOLLOW_RANGE = Holder.direct(new Attribute("generic.follow_range", 32.0D));
    public static final Holder<Attribute> ATTACK_DAMAGE = Holder.direct(new Attribute("generic.attack_damage", 2.0D));
    public static final Holder<Attribute> FLYING_SPEED = Holder.direct(new Attribute("generic.flying_speed", 0.4D));

    private Attributes() {
    }
}
