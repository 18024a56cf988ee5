/*
 * Checks how many souls a held fan gains when creatures die near its holder. It also checks the
 * cases that give none: a fan only in the inventory, a holder who is the one dying, and a kill
 * beyond the capture radius.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.zalvilin.wanhunfan.soul.FanNbt;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class SoulCaptureTest extends GameTestBase {
    @Test
    void aZombieKilledNearTheFanGivesItsSouls() {
        holdNewFan(InteractionHand.MAIN_HAND);
        kill(spawn(EntityType.ZOMBIE, 2, 0));
        assertEquals(8, FanNbt.getStoredSouls(player.getMainHandItem()));
        // Each capture also posts an overlay message with the soul count.
        assertEquals("Captured 8 souls", text(mc.gui.overlay.get(0)));
    }

    @Test
    void eachCreatureHasItsSoulValue() {
        holdNewFan(InteractionHand.OFF_HAND);
        kill(spawn(EntityType.PIG, 2, 0));
        assertEquals(1, FanNbt.getStoredSouls(player.getOffhandItem()));
        kill(spawn(EntityType.VILLAGER, 2, 0));
        // Running totals: a pig adds 1, a villager 2 and a player 3.
        assertEquals(3, FanNbt.getStoredSouls(player.getOffhandItem()));
        var other = server.join();
        other.moveTo(2, 0, 0, 0, 0);
        kill(other);
        assertEquals(6, FanNbt.getStoredSouls(player.getOffhandItem()));
    }

    @Test
    void noSoulsWithoutAFanInHandForTheDeadHolderOrBeyondTheRadius() {
        ItemStack fan = newFan();
        player.getInventory().setItem(5, fan);
        // The fan is only in inventory slot 5 and not in a hand, so this kill adds nothing.
        kill(spawn(EntityType.ZOMBIE, 2, 0));
        assertEquals(0, FanNbt.getStoredSouls(fan));

        var other = server.join();
        other.setItemInHand(InteractionHand.MAIN_HAND, newFan());
        other.moveTo(2, 0, 0, 0, 0);
        kill(other);
        assertEquals(0, FanNbt.getStoredSouls(other.getMainHandItem()));

        holdNewFan(InteractionHand.MAIN_HAND);
        kill(spawn(EntityType.ZOMBIE, 30, 0));
        assertEquals(0, FanNbt.getStoredSouls(player.getMainHandItem()));
        // Across all three cases nothing was captured, and no overlay message was posted either.
        assertEquals(0, mc.gui.overlay.size());
    }
}
