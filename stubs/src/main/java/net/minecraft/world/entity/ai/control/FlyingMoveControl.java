// Stand-in for Minecraft's FlyingMoveControl: turns toward the wanted position and flies at speed * flying speed.
package net.minecraft.world.entity.ai.control;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class FlyingMoveControl extends MoveControl {
    private final boolean hoversInPlace;

    public FlyingMoveControl(Mob mob, int maxTurn, boolean hoversInPlace) {
        super(mob);
        this.hoversInPlace = hoversInPlace;
    }

    @Override
    public void tick() {
        double dx = wantedX - mob.getX();
        double dy = wantedY - mob.getY();
        double dz = wantedZ - mob.getZ();
        if (!moveTo || dx * dx + dy * dy + dz * dz < 2.5E-7) {
            if (!hoversInPlace) {
                mob.setNoGravity(false);
            }
            mob.setYya(0.0F);
            mob.setZza(0.0F);
            return;
        }
        moveTo = false;
        // Faces the target at once here; Minecraft turns at most 90 degrees of yaw per tick and
        // uses maxTurn for pitch.
        mob.setYRot((float) (Math.atan2(dz, dx) * Mth.RAD_TO_DEG) - 90.0F);
        float speed = (float) (speedModifier * mob.getAttributeValue(Attributes.FLYING_SPEED));
        mob.setSpeed(dx * dx + dz * dz < 1.0E-10 ? 0.0F : speed);
        mob.setYya(Math.abs(dy) < 1.0E-5 ? 0.0F : dy > 0.0 ? speed : -speed);
    }
}
