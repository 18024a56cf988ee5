/*
 * Drives the fan's menu screen through its buttons and checks that each action spends or returns
 * souls and XP as the screen shows, and that each refusal changes nothing. Each test opens the
 * screen with openFanWith, clicks buttons by label and reads the outcome from the fan's NBT, the
 * player's XP and the last message. The XP figures follow the level curve in VanillaXpHelper.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvilin.wanhunfan.menu.WanhunFanMenu;
import com.zalvilin.wanhunfan.soul.FanNbt;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

class FanMenuTest extends GameTestBase {
    private ItemStack fan() {
        return player.getMainHandItem();
    }

    /**
     * Puts souls on a fresh main-hand fan, gives XP, then sneak-uses the fan, which opens the
     * menu.
     */
    private void openFanWith(int souls, int xp) {
        FanNbt.setStoredSouls(holdNewFan(InteractionHand.MAIN_HAND), souls);
        player.giveExperiencePoints(xp);
        use(InteractionHand.MAIN_HAND, true);
    }

    /** Asserts the last message, and that the fan and the player's XP are as they were before the click. */
    private void assertRefused(String button, String message) {
        // The copy is taken because fan() returns the live held stack, which the click may change.
        ItemStack before = fan().copy();
        int xp = player.totalExperience;
        click(button);
        assertEquals(message, lastMessage());
        assertEquals(FanNbt.getStoredSouls(before), FanNbt.getStoredSouls(fan()));
        assertEquals(FanNbt.getFanLevel(before), FanNbt.getFanLevel(fan()));
        assertEquals(FanNbt.getGhostRoster(before), FanNbt.getGhostRoster(fan()));
        assertEquals(FanNbt.getRosterCap(before), FanNbt.getRosterCap(fan()));
        assertEquals(xp, player.totalExperience);
    }

    /**
     * The six button labels come first, then the panel lines in the order they are drawn; with 16
     * souls the refine-all line offers all 16.
     */
    @Test
    void sneakUseOpensTheFanScreenInEnglish() {
        openFanWith(16, 0);
        assertEquals(String.join("\n",
                "Upgrade Fan", "Raise Ghost Cap", "Craft Ghost", "Dispel Ghost (100% refund)",
                "Refine Souls to XP", "Refine All Souls to XP",
                "Wanhun Fan", "Fan level: 1", "Souls: 16", "Ghosts: 0 / 1  Damage: 1  Health: 5",
                "Cost: 1 souls, 9 XP", "Cap 1 -> 2: 2 souls, 9 XP", "Cost: 1 souls, 1 XP", "No ghost to dispel",
                "100 souls -> 100 XP", "All 16 souls -> 16 XP", "Use the fan to summon its ghosts"), screenText());
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0.0F);
        assertEquals("107,-4..319,244 #C0101010", graphics.fills().get(0));
    }

    @Test
    void theMenuServesTheOffHandAndClosesWhenTheFanLeavesIt() {
        FanNbt.setStoredSouls(holdNewFan(InteractionHand.OFF_HAND), 7);
        use(InteractionHand.OFF_HAND, true);
        assertEquals(InteractionHand.OFF_HAND, ((WanhunFanMenu) mc.player.containerMenu).getHand());
        assertTrue(screenText().contains("Souls: 7"));

        // Changing the selected slot moves only the main hand, so a menu opened for the off hand
        // must stay open.
        player.getInventory().selected = 3;
        tick(1);
        assertTrue(mc.screen != null);
        // The fan leaves the off hand, and one server tick is enough for both the screen and the
        // container menu to close.
        player.getInventory().setItem(3, player.getOffhandItem());
        player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        tick(1);
        assertNull(mc.screen);
        assertNull(player.containerMenu);
    }

    @Test
    void upgradeSpendsSoulsAndXpForALevel() {
        // 30 XP reaches level 3 (7 + 9 + 11 = 27). The 9 XP cost leaves 21, which is level 2,
        // since 7 + 9 = 16 and the next level needs 11.
        openFanWith(5, 30);
        click("Upgrade Fan");
        assertEquals(2, FanNbt.getFanLevel(fan()));
        assertEquals(4, FanNbt.getStoredSouls(fan()));
        assertEquals(21, player.totalExperience);
        assertEquals(2, player.experienceLevel);
        assertEquals("Fan upgraded to level 2", lastMessage());
        String screen = screenText();
        // At fan level 2 the cost becomes 2 souls and 11 XP, the XP VanillaXpHelper gives for
        // level 2, and damage and health each rise by one.
        assertTrue(screen.contains("Fan level: 2\nSouls: 4\nGhosts: 0 / 1  Damage: 2  Health: 6\nCost: 2 souls, 11 XP"), screen);

        // Fan level 2 now equals the player's level 2, and the upgrade is refused on that check
        // alone.
        assertRefused("Upgrade Fan", "The fan's level must stay below your level (2)");
        // 41 XP is level 4 (7 + 9 + 11 + 13 = 40), so the level check passes and the soul check is
        // the one that fails.
        player.giveExperiencePoints(20);
        FanNbt.setStoredSouls(fan(), 1);
        assertRefused("Upgrade Fan", "Needs 2 souls (the fan holds 1)");
    }

    @Test
    void rosterCapRisesForSoulsAndXp() {
        // 9 XP is exactly level 1, and spending all 9 on the cap leaves the player at level 0.
        openFanWith(2, 9);
        click("Raise Ghost Cap");
        assertEquals(2, FanNbt.getRosterCap(fan()));
        assertEquals(0, FanNbt.getStoredSouls(fan()));
        assertEquals(0, player.experienceLevel);
        assertEquals("Ghost cap raised to 2", lastMessage());
        // Raising the cap from 2 to 3 doubles the soul price to 4 and takes 11 XP instead of 9.
        assertTrue(screenText().contains("Cap 2 -> 3: 4 souls, 11 XP"));

        assertRefused("Raise Ghost Cap", "Needs 4 souls (the fan holds 0)");
        FanNbt.setStoredSouls(fan(), 4);
        assertRefused("Raise Ghost Cap", "Needs 11 XP (you have 0)");
    }

    @Test
    void craftingAGhostDoublesTheNextCost() {
        // The first ghost costs 1 soul and 1 XP, so 3 and 3 become 2 and 2, and the next ghost
        // costs 2 of each.
        openFanWith(3, 3);
        click("Craft Ghost");
        assertEquals(1, FanNbt.getGhostRoster(fan()));
        assertEquals(2, FanNbt.getStoredSouls(fan()));
        assertEquals(2, player.totalExperience);
        assertEquals("Ghost crafted (1 / 1)", lastMessage());
        assertTrue(screenText().contains("Ghosts: 1 / 1"));

        // A roster of 1 with a cap of 1 is full; raising the cap to 3 then brings out the soul
        // check and then the XP check in turn.
        assertRefused("Craft Ghost", "Ghost roster full (1 / 1)");
        FanNbt.setRosterCap(fan(), 3);
        FanNbt.setStoredSouls(fan(), 1);
        assertRefused("Craft Ghost", "Needs 2 souls (the fan holds 1)");
        FanNbt.setStoredSouls(fan(), 2);
        player.giveExperiencePoints(-1);
        assertRefused("Craft Ghost", "Needs 2 XP (you have 1)");
    }

    @Test
    void dispellingAGhostRefundsItsSouls() {
        openFanWith(1, 1);
        click("Craft Ghost");
        assertTrue(screenText().contains("Refund: 1 souls"));
        click("Dispel Ghost");
        assertEquals(0, FanNbt.getGhostRoster(fan()));
        assertEquals(1, FanNbt.getStoredSouls(fan()));
        assertEquals("Ghost dispelled: 1 souls back, 0 ghosts left", lastMessage());
        assertRefused("Dispel Ghost", "No ghost to dispel");
    }

    @Test
    void soulsRefineIntoXp() {
        // One refine moves exactly 100 souls and leaves 50. 100 XP is level 7, since 7 + 9 + ... +
        // 19 = 91 and level 7 needs 21 more.
        openFanWith(150, 0);
        click("Refine Souls to XP");
        assertEquals(50, FanNbt.getStoredSouls(fan()));
        assertEquals(100, player.totalExperience);
        assertEquals(7, player.experienceLevel);
        assertEquals("Refined 100 souls into 100 XP", lastMessage());
        // A plain refine needs a full 100 souls, while refine-all takes whatever is left.
        assertRefused("Refine Souls to XP", "Needs 100 souls (the fan holds 50)");

        click("Refine All Souls to XP");
        assertEquals(0, FanNbt.getStoredSouls(fan()));
        assertEquals(150, player.totalExperience);
        assertEquals("Refined all 50 souls into 50 XP", lastMessage());
        assertTrue(screenText().contains("Souls: 0"));
        assertRefused("Refine All Souls to XP", "No souls to refine");
    }

    @Test
    void theServerConfigDrivesTheRules() throws Exception {
        // Raises each ghost's soul cost to 5 and turns off the rule that ties the fan's level to
        // the player's level.
        restartWithConfig("[ghost]\nsoulCostPerGhost = 5\n\n[upgrade]\nmaxFanLevelFromPlayerLevel = false\n");
        openFanWith(4, 0);
        assertTrue(screenText().contains("Cost: 5 souls, 1 XP"));
        assertRefused("Craft Ghost", "Needs 5 souls (the fan holds 4)");
        // At player level 0 and fan level 1, the upgrade now fails only on XP and not on level.
        assertRefused("Upgrade Fan", "Needs 9 XP (you have 0)");
    }
}
