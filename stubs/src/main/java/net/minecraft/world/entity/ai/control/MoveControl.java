// Stand-in for Minecraft's MoveControl: a wanted position for the next tick.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class MoveControl {
    protected final Mob mob;
    protected double wantedX;
    protected double wantedY;
    protected double wantedZ;
    protected double speedModifier;
    protected boolean moveTo;

    public MoveControl(Mob mob) {
        this.mob = mob;
    }

    public void setWantedPosition(double x, double y, double z, double speed) {
        this.wantedX = x;
        this.wantedY = y;
        this.wantedZ = z;
        this.speedModifier = speed;
        this.moveTo = true;
    }

    public void tick() {
        // Never moves the mob here; Minecraft's tick walks toward the wanted position.
        mob.setZza(0.0F);
    }
}
