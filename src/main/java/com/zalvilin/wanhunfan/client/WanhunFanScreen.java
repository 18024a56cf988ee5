/*
 * Shows the fan's container screen: a dark panel, status text and six stacked action buttons, each
 * with a cost line drawn under it. Every value shown is read from the menu's synced data on each
 * frame, with costs derived through the soul and XP logic helpers and config values, so the text
 * follows server updates without rebuilding widgets. Buttons only send their action id to the
 * server through the game mode and change no state here. The row order set up in init and the
 * actions array in render must match, or each cost lands under the wrong button.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.menu.WanhunFanMenu;
import com.zalvilin.wanhunfan.soul.FanUpgradeLogic;
import com.zalvilin.wanhunfan.soul.GhostDamageLogic;
import com.zalvilin.wanhunfan.soul.GhostRosterLogic;
import com.zalvilin.wanhunfan.soul.RosterCapUpgradeLogic;
import com.zalvilin.wanhunfan.soul.VanillaXpHelper;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;

public class WanhunFanScreen extends AbstractContainerScreen<WanhunFanMenu> {
    /**
     * Panel size; buttons are centered inside its width, so 212 wide with 188-wide buttons leaves
     * a 12-pixel margin each side.
     */
    private static final int PANEL_WIDTH = 212;
    private static final int PANEL_HEIGHT = 248;
    private static final int BUTTON_WIDTH = 188;
    private static final int BUTTON_HEIGHT = 14;
    /**
     * Vertical step between button rows, which leaves room under each 14-pixel button for its cost
     * line.
     */
    private static final int ROW_HEIGHT = 28;
    private static final int COST_PAD = 2;
    /**
     * Offset of the first button row from the panel top, below the three status lines that start
     * at 22.
     */
    private static final int BUTTONS_TOP = 58;
    /**
     * Equals the 12-pixel step between status lines, though render uses the literal offsets.
     */
    private static final int INFO_LINE_GAP = 12;

    public WanhunFanScreen(WanhunFanMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
        this.imageWidth = PANEL_WIDTH;
        this.imageHeight = PANEL_HEIGHT;
        // Moves the default title and inventory labels far outside the panel; render draws the
        // title itself at its own position.
        this.titleLabelY = -100;
        this.inventoryLabelY = -100;
    }

    @Override
    protected void init() {
        super.init();

        // Centers the button column: leftPos + (212 - 188) / 2 = leftPos + 12.
        int x = this.leftPos + (this.imageWidth - BUTTON_WIDTH) / 2;
        int y = this.topPos + BUTTONS_TOP;

        // Rows top to bottom: upgrade, roster cap, craft, dispel, soul-to-XP batch, soul-to-XP
        // all, each ROW_HEIGHT apart.
        addActionButton(WanhunFanMenu.BUTTON_UPGRADE, x, y);
        addActionButton(WanhunFanMenu.BUTTON_UPGRADE_ROSTER_CAP, x, y + ROW_HEIGHT);
        addActionButton(WanhunFanMenu.BUTTON_CRAFT_GHOST, x, y + ROW_HEIGHT * 2);
        addActionButton(WanhunFanMenu.BUTTON_DISPEL_GHOST, x, y + ROW_HEIGHT * 3);
        addActionButton(WanhunFanMenu.BUTTON_SOUL_TO_XP_BATCH, x, y + ROW_HEIGHT * 4);
        addActionButton(WanhunFanMenu.BUTTON_SOUL_TO_XP_ALL, x, y + ROW_HEIGHT * 5);
    }

    private void addActionButton(int actionId, int x, int y) {
        this.addRenderableWidget(
                Button.builder(buttonTitle(actionId), btn -> click(actionId))
                        .bounds(x, y, BUTTON_WIDTH, BUTTON_HEIGHT)
                        .build()
        );
    }

    private Component buttonTitle(int actionId) {
        // Config ratio as a rounded percent, for example 0.5 gives 50; only the dispel title uses
        // it.
        int refundPercent = (int) Math.round(WanhunFanConfig.DISPEL_RETURN_RATIO.get() * 100.0);
        return switch (actionId) {
            case WanhunFanMenu.BUTTON_UPGRADE -> Component.translatable("gui.unorthodoxwanhunfan.button.upgrade");
            case WanhunFanMenu.BUTTON_CRAFT_GHOST -> Component.translatable("gui.unorthodoxwanhunfan.button.craft_ghost");
            case WanhunFanMenu.BUTTON_DISPEL_GHOST -> Component.translatable("gui.unorthodoxwanhunfan.button.dispel_ghost", refundPercent);
            case WanhunFanMenu.BUTTON_UPGRADE_ROSTER_CAP -> Component.translatable("gui.unorthodoxwanhunfan.button.upgrade_roster");
            case WanhunFanMenu.BUTTON_SOUL_TO_XP_BATCH -> Component.translatable("gui.unorthodoxwanhunfan.button.soul_to_xp_batch");
            case WanhunFanMenu.BUTTON_SOUL_TO_XP_ALL -> Component.translatable("gui.unorthodoxwanhunfan.button.soul_to_xp_all");
            default -> Component.empty();
        };
    }

    /**
     * Reads the current synced values on every call, so costs shown in render follow the latest
     * server data.
     */
    private Component buttonCost(int actionId) {
        int fanLevel = this.menu.getSyncData().get(WanhunFanMenu.DATA_FAN_LEVEL);
        int souls = this.menu.getSyncData().get(WanhunFanMenu.DATA_SOULS);
        int roster = this.menu.getSyncData().get(WanhunFanMenu.DATA_ROSTER);
        int rosterCap = this.menu.getSyncData().get(WanhunFanMenu.DATA_ROSTER_CAP);

        int soulCostUpgrade = FanUpgradeLogic.getSoulCost(fanLevel);
        int xpCostUpgrade = VanillaXpHelper.getXpNeededForLevel(fanLevel);
        int ghostSoulCost = GhostRosterLogic.getSoulCostForRoster(roster);
        int ghostXpCost = GhostRosterLogic.getXpCostForRoster(roster);

        int rosterUpgradeSoulCost = RosterCapUpgradeLogic.getSoulCost(rosterCap);
        int rosterUpgradeXpCost = RosterCapUpgradeLogic.getXpCost(rosterCap);

        int xpBatch = WanhunFanConfig.SOULS_PER_XP_BATCH.get();
        int xpPerSoul = WanhunFanConfig.XP_PER_SOUL.get();

        return switch (actionId) {
            case WanhunFanMenu.BUTTON_UPGRADE -> Component.translatable(
                    "gui.unorthodoxwanhunfan.button.cost.souls_xp", soulCostUpgrade, xpCostUpgrade);
            case WanhunFanMenu.BUTTON_CRAFT_GHOST -> Component.translatable(
                    "gui.unorthodoxwanhunfan.button.cost.souls_xp", ghostSoulCost, ghostXpCost);
            // With no ghosts in the roster, shows a no-ghost notice instead of a refund amount.
            case WanhunFanMenu.BUTTON_DISPEL_GHOST -> roster <= 0
                    ? Component.translatable("gui.unorthodoxwanhunfan.button.cost.no_ghost")
                    : Component.translatable("gui.unorthodoxwanhunfan.button.cost.dispel_refund",
                    GhostRosterLogic.getDispelSoulRefundForRoster(roster));
            // Shows the current cap, the next cap and the price of raising it by one.
            case WanhunFanMenu.BUTTON_UPGRADE_ROSTER_CAP -> Component.translatable(
                    "gui.unorthodoxwanhunfan.button.cost.roster_upgrade",
                    rosterCap, rosterCap + 1, rosterUpgradeSoulCost, rosterUpgradeXpCost);
            // XP gained per batch is batch size times XP per soul, for example 10 souls at 2 XP
            // each gives 20.
            case WanhunFanMenu.BUTTON_SOUL_TO_XP_BATCH -> Component.translatable(
                    "gui.unorthodoxwanhunfan.button.cost.soul_to_xp", xpBatch, xpBatch * xpPerSoul);
            case WanhunFanMenu.BUTTON_SOUL_TO_XP_ALL -> Component.translatable(
                    "gui.unorthodoxwanhunfan.button.cost.soul_to_xp_all", souls, souls * xpPerSoul);
            default -> Component.empty();
        };
    }

    /**
     * Sends the action id with the menu's container id to the server, which performs the action;
     * nothing is sent when no client game mode exists.
     */
    private void click(int buttonId) {
        if (this.minecraft != null && this.minecraft.gameMode != null) {
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, buttonId);
        }
    }

    @Override
    protected void renderBg(GuiGraphics graphics, float partialTick, int mouseX, int mouseY) {
        // Plain semi-transparent dark fill over the panel area instead of a texture.
        graphics.fill(this.leftPos, this.topPos, this.leftPos + this.imageWidth, this.topPos + this.imageHeight, 0xC0101010);
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int fanLevel = this.menu.getSyncData().get(WanhunFanMenu.DATA_FAN_LEVEL);
        int souls = this.menu.getSyncData().get(WanhunFanMenu.DATA_SOULS);
        int roster = this.menu.getSyncData().get(WanhunFanMenu.DATA_ROSTER);
        int cap = this.menu.getSyncData().get(WanhunFanMenu.DATA_ROSTER_CAP);
        // Recomputed each frame from the synced fan level, so the shown damage and health follow
        // level changes.
        float damage = GhostDamageLogic.computeDamagePoints(this.minecraft.player, fanLevel);
        float health = GhostDamageLogic.computeMaxHealth(fanLevel);

        int x = this.leftPos + 12;
        int y = this.topPos + 22;

        String damageStr = GhostDamageLogic.formatStat(damage);
        String healthStr = GhostDamageLogic.formatStat(health);
        // Only the value 1 counts as summoned; any other value selects the plain level line.
        boolean summoned = this.menu.getSyncData().get(WanhunFanMenu.DATA_SUMMONED) == 1;

        graphics.drawString(this.font, this.title, x, this.topPos + 8, 0xFFFFFF, false);
        if (summoned) {
            graphics.drawString(this.font, Component.translatable(
                    "gui.unorthodoxwanhunfan.info.level_summoned", fanLevel), x, y, 0xCCCCCC, false);
        } else {
            graphics.drawString(this.font, Component.translatable(
                    "gui.unorthodoxwanhunfan.info.level", fanLevel), x, y, 0xCCCCCC, false);
        }
        graphics.drawString(this.font, Component.translatable(
                "gui.unorthodoxwanhunfan.info.souls", souls), x, y + 12, 0xCCCCCC, false);
        graphics.drawString(this.font, Component.translatable(
                "gui.unorthodoxwanhunfan.info.ghost_combat",
                roster, cap, damageStr, healthStr), x, y + 24, 0xCCCCCC, false);

        // Cost text is inset 2 pixels from the button edge and starts 2 pixels below the first
        // button: topPos + 58 + 14 + 2 = topPos + 74.
        int costX = this.leftPos + (this.imageWidth - BUTTON_WIDTH) / 2 + COST_PAD;
        int costY = this.topPos + BUTTONS_TOP + BUTTON_HEIGHT + COST_PAD;
        // Same order as the buttons added in init()
        int[] actions = {
                WanhunFanMenu.BUTTON_UPGRADE,
                WanhunFanMenu.BUTTON_UPGRADE_ROSTER_CAP,
                WanhunFanMenu.BUTTON_CRAFT_GHOST,
                WanhunFanMenu.BUTTON_DISPEL_GHOST,
                WanhunFanMenu.BUTTON_SOUL_TO_XP_BATCH,
                WanhunFanMenu.BUTTON_SOUL_TO_XP_ALL
        };

        // Row i is shifted by ROW_HEIGHT * i, so the dispel cost (i = 3) sits at topPos + 158,
        // just under its button, which ends at topPos + 156.
        for (int i = 0; i < actions.length; i++) {
            graphics.drawString(this.font, buttonCost(actions[i]), costX, costY + ROW_HEIGHT * i, 0x888888, false);
        }

        // Hint sits 12 pixels above the panel bottom, at topPos + 236.
        graphics.drawString(this.font, Component.translatable("gui.unorthodoxwanhunfan.info.hint"),
                this.leftPos + 12, this.topPos + this.imageHeight - 12, 0x666666, false);
    }
}
