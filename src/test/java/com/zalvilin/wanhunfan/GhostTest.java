/*
 * Exercises summoned ghosts from end to end: summon and recall costs, idle roaming, choosing and
 * hitting targets, loss by distance or death, leaving when the owner dies, logs out or empties the
 * hand, dimension changes, and saving. summon puts a fan with a given roster and level in the main
 * hand, pays its XP and uses it, then collects the ghosts inside a wide box of the overworld.
 * Results are read from the ghost entities and from the fan's NBT.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.ghost.GhostSharedTargetAllocator;
import com.zalvilin.wanhunfan.soul.FanNbt;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.junit.jupiter.api.Test;

class GhostTest extends GameTestBase {
    private ItemStack fan() {
        return player.getMainHandItem();
    }

    /** Summons the ghosts of a fan in the main hand with this roster and level, as the player using it. */
    private List<SoulGhostEntity> summon(int roster, int fanLevel) {
        ItemStack fan = holdNewFan(InteractionHand.MAIN_HAND);
        FanNbt.setGhostRoster(fan, roster);
        FanNbt.setFanLevel(fan, fanLevel);
        // Giving exactly fanLevel XP pays the summon cost, which the first test shows by the 0 XP
        // left afterwards.
        player.giveExperiencePoints(fanLevel);
        use(InteractionHand.MAIN_HAND, false);
        return ghosts(server.overworld());
    }

    private static List<SoulGhostEntity> ghosts(ServerLevel level) {
        return level.getEntitiesOfClass(SoulGhostEntity.class, new AABB(-1000, -100, -1000, 1000, 100, 1000));
    }

    private double horizontalDistanceToOwner(Entity ghost) {
        return Math.hypot(ghost.getX() - player.getX(), ghost.getZ() - player.getZ());
    }

    @Test
    void usingTheFanSummonsItsGhostsAndUsingItAgainRecallsThem() {
        // At fan level 3 each ghost has 7 health, one more per level than the 5 and 6 the menu
        // shows for levels 1 and 2. Indices follow summon order, 0 then 1.
        List<SoulGhostEntity> ghosts = summon(2, 3);
        assertEquals(2, ghosts.size());
        for (int i = 0; i < 2; i++) {
            SoulGhostEntity ghost = ghosts.get(i);
            assertEquals(player.getUUID(), ghost.getOwnerUuid());
            assertEquals(3, ghost.getFanLevelSnapshot());
            assertEquals(i, ghost.getGhostIndex());
            assertEquals(7.0F, ghost.getHealth());
        }
        // The fan stores the ghosts' UUIDs in the order the search returns them, and it glints
        // while they are out.
        assertEquals(ghosts.stream().map(Entity::getUUID).toList(), FanNbt.getActiveGhostUuids(fan()));
        assertTrue(fan().isFoil());
        assertEquals(0, player.totalExperience);
        assertEquals("Ghosts summoned", lastMessage());

        // This use comes within 40 ticks of summoning and leaves the ghosts in place. 39 ticks
        // later they are still alive, and only the use after the 40th tick recalls them.
        use(InteractionHand.MAIN_HAND, false);
        tick(39);
        assertTrue(ghosts.stream().allMatch(Entity::isAlive));
        tick(1);
        use(InteractionHand.MAIN_HAND, false);
        assertTrue(ghosts.stream().allMatch(Entity::isRemoved));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
        assertEquals("Ghosts recalled", lastMessage());
    }

    @Test
    void summoningIsRefusedWithoutGhostsOrXp() {
        ItemStack fan = holdNewFan(InteractionHand.MAIN_HAND);
        // With an empty roster, use does nothing: no cooldown starts and no overlay message
        // appears.
        use(InteractionHand.MAIN_HAND, false);
        assertFalse(player.getCooldowns().isOnCooldown(fan.getItem()));
        assertTrue(mc.gui.overlay.isEmpty());

        FanNbt.setGhostRoster(fan, 1);
        FanNbt.setFanLevel(fan, 2);
        player.giveExperiencePoints(1);
        // Level 2 needs 2 XP, so 1 XP is refused; no ghost appears, the XP stays at 1 and no
        // cooldown starts.
        use(InteractionHand.MAIN_HAND, false);
        assertEquals("Needs 2 XP (you have 1)", lastMessage());
        assertTrue(ghosts(server.overworld()).isEmpty());
        assertEquals(1, player.totalExperience);
        assertFalse(player.getCooldowns().isOnCooldown(fan.getItem()));
    }

    @Test
    void idleGhostsRoamAroundTheOwnerAndFollowWhenTheOwnerWalks() {
        List<SoulGhostEntity> ghosts = summon(2, 1);
        // The owner walks 0.2 blocks a tick for 100 ticks, about 20 blocks. After 60 idle ticks,
        // at the start and again at the end, each ghost must be within 6 blocks horizontally and
        // float 0.3 to 2.5 above the owner.
        for (int step = 0; step <= 100; step++) {
            if (step == 0 || step == 100) {
                tick(60);
                for (SoulGhostEntity ghost : ghosts) {
                    assertTrue(horizontalDistanceToOwner(ghost) < 6.0, () -> "ghost at " + ghost.getX() + ", " + ghost.getZ());
                    assertTrue(ghost.getY() > player.getY() + 0.3 && ghost.getY() < player.getY() + 2.5);
                }
            }
            player.setPos(step * 0.2, 0, 0);
            tick(1);
        }
    }

    @Test
    void ghostsFlyToAMonsterAndHitItEveryTwentyTicksUntilItDies() {
        SoulGhostEntity ghost = summon(1, 3).get(0);
        Zombie zombie = spawn(EntityType.ZOMBIE, 20, 0);
        int ticks = 0;
        // Waits up to 60 ticks for the first hit; at fan level 3 a hit takes 3 health, from 20 to
        // 17.
        while (zombie.getHealth() == 20.0F && ticks++ < 60) {
            tick(1);
        }
        assertEquals(17.0F, zombie.getHealth());
        assertTrue(ghost.distanceTo(zombie) < 10.5);
        // 19 more ticks leave the health at 17 and the 20th brings the next hit, so hits land 20
        // ticks apart.
        tick(19);
        assertEquals(17.0F, zombie.getHealth());
        tick(1);
        assertEquals(14.0F, zombie.getHealth());
        assertEquals(ghost, zombie.getLastHurtByMob());
        // From 14 health, five more hits at ticks 20, 40, 60, 80 and 100 are needed, so 100 ticks
        // just suffice. The ghost's kill still credits the fan with a zombie's 8 souls.
        tick(100);
        assertFalse(zombie.isAlive());
        assertEquals(8, FanNbt.getStoredSouls(fan()));
    }

    @Test
    void theDamageCapLimitsEachHit() throws Exception {
        // A level-5 hit would take 5 health, but under the cap the zombie 3 blocks away is still
        // at 18 after one tick.
        restartWithConfig("[ghost]\ndamageCap = 1.0\n");
        summon(1, 5);
        Zombie zombie = spawn(EntityType.ZOMBIE, 3, 0);
        tick(1);
        assertEquals(18.0F, zombie.getHealth());
    }

    @Test
    void theMobTheOwnerLastHurtComesFirstAndOwnGhostsAreNeverTargets() {
        List<SoulGhostEntity> ghosts = summon(2, 1);
        Zombie east = spawn(EntityType.ZOMBIE, 12, 0);
        Zombie west = spawn(EntityType.ZOMBIE, -18, 0);
        // East, 12 blocks away, is nearer and is hit first, while west, 18 blocks away, is
        // untouched.
        tick(25);
        assertEquals(17.0F, east.getHealth());
        assertEquals(20.0F, west.getHealth());

        // Both ghosts are fighting the nearer zombie; their own hits must not take the owner's place.
        mc.gameMode.attack(mc.player, west);
        tick(10);
        for (SoulGhostEntity ghost : ghosts) {
            assertEquals(west, GhostSharedTargetAllocator.getAssignedTarget(player, ghost));
        }
        // Bounded at 400 ticks so the test fails instead of hanging if west never dies; east
        // staying alive shows the ghosts stayed on west.
        for (int ticks = 0; west.isAlive() && ticks < 400; ticks++) {
            tick(1);
        }
        assertFalse(west.isAlive());
        assertTrue(east.isAlive());

        kill(east);
        // Hitting one's own ghost brings no counterattack: after 60 ticks the ghost is at 4, one
        // below its level-1 health of 5, and the owner is still at 20.
        mc.gameMode.attack(mc.player, ghosts.get(0));
        tick(60);
        assertEquals(4.0F, ghosts.get(0).getHealth());
        assertEquals(20.0F, player.getHealth());
    }

    @Test
    void aGhostFarFromItsOwnerIsBroughtBackOrLost() {
        SoulGhostEntity ghost = summon(1, 1).get(0);
        tick(5);
        // At 140 blocks away the ghost is moved back beside the owner within one tick and keeps
        // its roster place.
        player.teleportTo(server.overworld(), 140, 0, 0, 0, 0);
        tick(1);
        assertTrue(ghost.isAlive());
        assertTrue(horizontalDistanceToOwner(ghost) < 6.0);
        assertEquals(1, FanNbt.getGhostRoster(fan()));

        // The ghost stands up to roamRadius (5) from x = 140: at 410 it is beyond maxDistanceFromOwner (256) wherever it is.
        player.teleportTo(server.overworld(), 410, 0, 0, 0, 0);
        // This time the ghost is removed and also taken off the roster, unlike a recall, which
        // keeps it.
        tick(1);
        assertTrue(ghost.isRemoved());
        assertEquals(0, FanNbt.getGhostRoster(fan()));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
    }

    @Test
    void aKilledGhostLeavesTheRoster() {
        List<SoulGhostEntity> ghosts = summon(2, 1);
        // Each killed ghost leaves the roster, the summoned flag clears only with the last one,
        // and these kills add no souls to the fan.
        kill(ghosts.get(0));
        assertEquals(1, FanNbt.getGhostRoster(fan()));
        assertTrue(FanNbt.isGhostsSummoned(fan()));
        kill(ghosts.get(1));
        assertEquals(0, FanNbt.getGhostRoster(fan()));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
        assertEquals(0, FanNbt.getStoredSouls(fan()));
    }

    @Test
    void dispellingAGhostSendsAwayItsSummonedGhost() {
        SoulGhostEntity ghost = summon(1, 1).get(0);
        tick(40);
        use(InteractionHand.MAIN_HAND, true);
        // Dispelling from the menu removes the live ghost along with its roster entry and clears
        // the summoned flag.
        click("Dispel Ghost");
        assertTrue(ghost.isRemoved());
        assertEquals(0, FanNbt.getGhostRoster(fan()));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
    }

    @Test
    void theOwnersDeathLogoutOrEmptyHandsSendTheGhostsAway() throws Exception {
        List<SoulGhostEntity> ghosts = summon(2, 1);
        var other = server.join();
        // A second joined player hits the owner until death. In this case and the next two, the
        // ghosts go and the flag clears while the roster keeps both ghosts.
        while (player.isAlive()) {
            other.attack(player);
        }
        assertTrue(ghosts.stream().allMatch(Entity::isRemoved));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
        assertEquals(2, FanNbt.getGhostRoster(fan()));

        startServer();
        ghosts = summon(2, 1);
        server.logout(player);
        assertTrue(ghosts.stream().allMatch(Entity::isRemoved));
        assertFalse(FanNbt.isGhostsSummoned(fan()));
        assertEquals(2, FanNbt.getGhostRoster(fan()));

        startServer();
        ghosts = summon(2, 1);
        // The fan is taken before the slot change, because fan() reads the main hand, which no
        // longer holds the fan after the switch.
        ItemStack fan = fan();
        player.getInventory().selected = 1;
        tick(20);
        assertTrue(ghosts.stream().allMatch(Entity::isRemoved));
        assertFalse(FanNbt.isGhostsSummoned(fan));
        assertEquals(2, FanNbt.getGhostRoster(fan));
    }

    @Test
    void changingDimensionBringsTheGhostsAlong() {
        // Runs with roster 2, then 1. Each pass ends in the overworld with the fan used again and
        // 40 ticks waited, so the next pass's summon starts fresh.
        for (int roster = 2; roster >= 1; roster--) {
            List<SoulGhostEntity> old = summon(roster, 3);
            tick(3);
            ServerLevel nether = server.getLevel(Level.NETHER);
            player.teleportTo(nether, 0, 64, 0, 0, 0);
            tick(5);
            // The ghosts in the nether are new entities: the old ones are removed, fan level and
            // indices carry over, and the fan's UUID list now names the new ones.
            List<SoulGhostEntity> moved = ghosts(nether);
            assertEquals(roster, moved.size());
            for (int i = 0; i < roster; i++) {
                assertTrue(old.get(i).isRemoved());
                assertEquals(3, moved.get(i).getFanLevelSnapshot());
                assertEquals(i, moved.get(i).getGhostIndex());
            }
            assertTrue(FanNbt.isGhostsSummoned(fan()));
            assertEquals(moved.stream().map(Entity::getUUID).toList(), FanNbt.getActiveGhostUuids(fan()));
            player.teleportTo(server.overworld(), 0, 0, 0, 0, 0);
            tick(40);
            use(InteractionHand.MAIN_HAND, false);
            tick(40);
        }
    }

    @Test
    void aSavedGhostLoadsWithItsStateAndFullHealth() {
        SoulGhostEntity ghost = summon(2, 3).get(1);
        tick(5);
        // After one player hit the saved tag holds 6 health, yet the loaded ghost has 7, the full
        // health for level 3.
        mc.gameMode.attack(mc.player, ghost);
        CompoundTag saved = new CompoundTag();
        ghost.save(saved);
        ghost.discard();
        tick(1);

        SoulGhostEntity loaded = (SoulGhostEntity) EntityType.create(saved, server.overworld()).orElseThrow();
        server.overworld().addFreshEntity(loaded);
        assertEquals(player.getUUID(), loaded.getOwnerUuid());
        assertEquals(3, loaded.getFanLevelSnapshot());
        assertEquals(1, loaded.getGhostIndex());
        assertEquals(7.0F, loaded.getHealth());
        assertEquals(6.0F, saved.getFloat("Health"));
        CompoundTag resaved = new CompoundTag();
        loaded.save(resaved);
        // The roam offsets and the wander cooldown come through a save and load unchanged.
        for (String key : List.of("RoamLocalX", "RoamLocalY", "RoamLocalZ", "WanderCooldown")) {
            assertTrue(saved.contains(key));
            assertEquals(saved.getDouble(key), resaved.getDouble(key), key);
        }
    }
}
