// Stand-in for Minecraft's TamableAnimal
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public abstract class TamableAnimal extends Mob {
    private UUID ownerUUID;

    protected TamableAnimal(EntityType<? extends TamableAnimal> type, Level level) {
        super(type, level);
    }

    public boolean isTame() {
        // Nothing in this stub sets the owner, so false.
        return ownerUUID != null;
    }

    @Nullable
    public UUID getOwnerUUID() {
        return ownerUUID;
    }
}
