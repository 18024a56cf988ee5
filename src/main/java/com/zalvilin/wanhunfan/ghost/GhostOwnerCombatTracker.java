/*
 * Keeps one last-hurt record per owner UUID in a static map: recordOwnerHurtMob overwrites it with
 * the target and the owner's field_70173_aa value. getOwnerLastHurtMob returns that target only
 * while the entry is at most 100 old and the target still passes func_70089_S and shares the
 * owner's field_70170_p.
 */
package com.zalvilin.wanhunfan.ghost;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayer;

/** Remembers the last mob each owner hurt; the entry counts for 100 ticks. */
public final class GhostOwnerCombatTracker {
    private static final Map<UUID, Entry> LAST_HURT = new HashMap<>();

    private static final class Entry {
        final EntityLivingBase target;
        final int tick;

        Entry(EntityLivingBase target, int tick) {
            this.target = target;
            this.tick = tick;
        }
    }

    private GhostOwnerCombatTracker() {}

    public static void recordOwnerHurtMob(EntityPlayer owner, EntityLivingBase target) {
        LAST_HURT.put(owner.func_110124_au(), new Entry(target, owner.field_70173_aa));
    }

    public static EntityLivingBase getOwnerLastHurtMob(EntityPlayer owner) {
        Entry e = LAST_HURT.get(owner.func_110124_au());
        // Example: an entry recorded at 500 still answers at 600 (difference 100) and expires at
        // 601.
        if (e == null || owner.field_70173_aa - e.tick > 100) {
            return null;
        }
        if (e.target != null && e.target.func_70089_S() && e.target.field_70170_p == owner.field_70170_p) {
            return e.target;
        }
        return null;
    }
}
