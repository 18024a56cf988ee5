/*
 * Draws the fan menu as a plain panel holding six stacked action buttons. On init it refreshes the
 * container's local values and asks the server for a sync, but every label and cost it draws comes
 * from the static FanGuiClientState, which the server's reply fills. A click only sends the button
 * id in a FanButtonMessage. The server applies it through ContainerWanhunFan.handleButtonClick and
 * sends fresh values back, so the screen changes only when such a reply arrives.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.network.WanhunFanNetwork;
import com.zalvilin.wanhunfan.soul.GhostDamageLogic;
import com.zalvilin.wanhunfan.soul.GhostRosterLogic;
import com.zalvilin.wanhunfan.util.Messages;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.util.StatCollector;

@SideOnly(Side.CLIENT)
public class GuiWanhunFan extends GuiContainer {
    /**
     * Layout: buttons are BUTTON_WIDTH wide and centred in the panel. Each sits in its own
     * ROW_HEIGHT row, starting BUTTONS_TOP below the panel top, and each row's cost text is drawn
     * in the gap under its button.
     */
    private static final int PANEL_WIDTH = 212;
    private static final int PANEL_HEIGHT = 248;
    private static final int BUTTON_WIDTH = 188;
    private static final int BUTTON_HEIGHT = 14;
    private static final int ROW_HEIGHT = 28;
    private static final int COST_PAD = 2;
    private static final int BUTTONS_TOP = 58;

    public GuiWanhunFan(ContainerWanhunFan container) {
        super(container);
        this.field_146999_f = PANEL_WIDTH;
        this.field_147000_g = PANEL_HEIGHT;
    }

    private ContainerWanhunFan fanData() {
        return (ContainerWanhunFan) this.field_147002_h;
    }

    @Override
    public void func_73866_w_() {
        super.func_73866_w_();
        // The local refresh runs alongside the sync request, but drawing ignores these container
        // fields and shows only what the server's reply puts in FanGuiClientState.
        fanData().refreshSyncData();
        WanhunFanNetwork.CHANNEL.sendToServer(new WanhunFanNetwork.RequestFanSyncMessage());
        rebuildButtons();
    }

    private void rebuildButtons() {
        // Centring example: (212 - 188) / 2 = 12, so buttons start 12 right of field_147003_i,
        // with rows at 58, 86, 114, 142, 170 and 198 below field_147009_r.
        int x = this.field_147003_i + (this.field_146999_f - BUTTON_WIDTH) / 2;
        int y = this.field_147009_r + BUTTONS_TOP;
        // Cleared first because this runs on every init, and repeat calls would otherwise stack
        // duplicate buttons.
        this.field_146292_n.clear();
        // Row order differs from id order, with the roster cap button second and craft third; the
        // actions array in func_73863_a must follow the same order for the costs to line up.
        addActionButton(ContainerWanhunFan.BUTTON_UPGRADE, x, y);
        addActionButton(ContainerWanhunFan.BUTTON_UPGRADE_ROSTER_CAP, x, y + ROW_HEIGHT);
        addActionButton(ContainerWanhunFan.BUTTON_CRAFT_GHOST, x, y + ROW_HEIGHT * 2);
        addActionButton(ContainerWanhunFan.BUTTON_DISPEL_GHOST, x, y + ROW_HEIGHT * 3);
        addActionButton(ContainerWanhunFan.BUTTON_SOUL_TO_XP_BATCH, x, y + ROW_HEIGHT * 4);
        addActionButton(ContainerWanhunFan.BUTTON_SOUL_TO_XP_ALL, x, y + ROW_HEIGHT * 5);
    }

    @SuppressWarnings("unchecked")
    private void addActionButton(int actionId, int x, int y) {
        this.field_146292_n.add(new GuiButton(actionId, x, y, BUTTON_WIDTH, BUTTON_HEIGHT, buttonTitle(actionId)));
    }

    private String buttonTitle(int actionId) {
        switch (actionId) {
            case ContainerWanhunFan.BUTTON_UPGRADE:
                return Messages.tr("gui.unorthodoxwanhunfan.button.upgrade");
            case ContainerWanhunFan.BUTTON_CRAFT_GHOST:
                return Messages.tr("gui.unorthodoxwanhunfan.button.craft_ghost");
            case ContainerWanhunFan.BUTTON_DISPEL_GHOST:
                // The dispel title embeds refundPercent when buttons are built, so a later sync
                // does not relabel it until the buttons are rebuilt on the next init.
                return Messages.tr("gui.unorthodoxwanhunfan.button.dispel_ghost", FanGuiClientState.refundPercent);
            case ContainerWanhunFan.BUTTON_UPGRADE_ROSTER_CAP:
                return Messages.tr("gui.unorthodoxwanhunfan.button.upgrade_roster");
            case ContainerWanhunFan.BUTTON_SOUL_TO_XP_BATCH:
                return Messages.tr("gui.unorthodoxwanhunfan.button.soul_to_xp_batch");
            case ContainerWanhunFan.BUTTON_SOUL_TO_XP_ALL:
                return Messages.tr("gui.unorthodoxwanhunfan.button.soul_to_xp_all");
            default:
                return "";
        }
    }

    private String buttonCost(int actionId) {
        switch (actionId) {
            case ContainerWanhunFan.BUTTON_UPGRADE:
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.souls_xp", FanGuiClientState.soulCostUpgrade, FanGuiClientState.xpCostUpgrade);
            case ContainerWanhunFan.BUTTON_CRAFT_GHOST:
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.souls_xp", FanGuiClientState.ghostSoulCost, FanGuiClientState.ghostXpCost);
            case ContainerWanhunFan.BUTTON_DISPEL_GHOST:
                // The refund is computed before the roster check but shown only when at least one
                // ghost exists; a roster of zero or less shows the no-ghost text instead.
                int refund = GhostRosterLogic.getDispelSoulRefundForRoster(FanGuiClientState.roster);
                if (FanGuiClientState.roster <= 0) {
                    return Messages.tr("gui.unorthodoxwanhunfan.button.cost.no_ghost");
                }
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.dispel_refund", refund);
            case ContainerWanhunFan.BUTTON_UPGRADE_ROSTER_CAP:
                // Shows the current cap, the next cap and the cost, so a cap of 3 reads as 3 to 4.
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.roster_upgrade",
                    FanGuiClientState.rosterCap,
                    FanGuiClientState.rosterCap + 1,
                    FanGuiClientState.rosterUpgradeSoulCost,
                    FanGuiClientState.rosterUpgradeXpCost);
            case ContainerWanhunFan.BUTTON_SOUL_TO_XP_BATCH:
                // Batch gain is xpBatch times xpPerSoul, so 10 souls at 5 XP each shows 50; the
                // figure is not checked against the stored souls.
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.soul_to_xp", FanGuiClientState.xpBatch,
                    FanGuiClientState.xpBatch * FanGuiClientState.xpPerSoul);
            // All-souls gain uses the synced souls count, so 37 souls at 5 XP each shows 185.
            case ContainerWanhunFan.BUTTON_SOUL_TO_XP_ALL:
                return Messages.tr("gui.unorthodoxwanhunfan.button.cost.soul_to_xp_all", FanGuiClientState.souls,
                    FanGuiClientState.souls * FanGuiClientState.xpPerSoul);
            default:
                return "";
        }
    }

    @Override
    protected void func_146284_a(GuiButton button) {
        // A button whose field_146124_l is false is skipped; otherwise only its id is sent, and
        // the server decides the outcome.
        if (button == null || !button.field_146124_l) {
            return;
        }
        WanhunFanNetwork.CHANNEL.sendToServer(new WanhunFanNetwork.FanButtonMessage(button.field_146127_k));
    }

    @Override
    protected void func_146976_a(float partialTicks, int mouseX, int mouseY) {
        // The background is one filled rectangle covering the whole panel area.
        func_73734_a(this.field_147003_i, this.field_147009_r,
            this.field_147003_i + this.field_146999_f,
            this.field_147009_r + this.field_147000_g,
            0xC0101010);
    }

    @Override
    public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
        super.func_73863_a(mouseX, mouseY, partialTicks);
        int x = this.field_147003_i + 12;
        int y = this.field_147009_r + 22;
        // Stats come from the synced fan level alone, with null passed as the first argument of
        // computeDamagePoints, and GhostDamageLogic.formatStat turns them into text.
        float damage = GhostDamageLogic.computeDamagePoints(null, FanGuiClientState.fanLevel);
        float health = GhostDamageLogic.computeMaxHealth(FanGuiClientState.fanLevel);
        String damageStr = GhostDamageLogic.formatStat(damage);
        String healthStr = GhostDamageLogic.formatStat(health);

        this.field_146289_q.func_78276_b(StatCollector.func_74838_a("gui.unorthodoxwanhunfan.wanhun_fan"), x, this.field_147009_r + 8, 0xFFFFFF);
        // A separate message key is used for the level line while ghosts are summoned.
        if (FanGuiClientState.summoned) {
            this.field_146289_q.func_78276_b(Messages.tr("gui.unorthodoxwanhunfan.info.level_summoned",
                FanGuiClientState.fanLevel), x, y, 0xF0F0F0);
        } else {
            this.field_146289_q.func_78276_b(Messages.tr("gui.unorthodoxwanhunfan.info.level",
                FanGuiClientState.fanLevel), x, y, 0xF0F0F0);
        }
        this.field_146289_q.func_78276_b(Messages.tr("gui.unorthodoxwanhunfan.info.souls",
            FanGuiClientState.souls), x, y + 12, 0xF0F0F0);
        this.field_146289_q.func_78276_b(Messages.tr("gui.unorthodoxwanhunfan.info.ghost_combat",
            FanGuiClientState.roster, FanGuiClientState.rosterCap, damageStr, healthStr), x, y + 24, 0xF0F0F0);

        // Cost text starts COST_PAD inside the button's left edge and COST_PAD below its bottom.
        // For the first row that is 12 + 2 = 14 across and 58 + 14 + 2 = 74 down, then each
        // following row is 28 lower.
        int costX = this.field_147003_i + (this.field_146999_f - BUTTON_WIDTH) / 2 + COST_PAD;
        int costY = this.field_147009_r + BUTTONS_TOP + BUTTON_HEIGHT + COST_PAD;
        // Must list the ids in the same order as rebuildButtons so each cost lands under its own
        // button.
        int[] actions = {
            ContainerWanhunFan.BUTTON_UPGRADE,
            ContainerWanhunFan.BUTTON_UPGRADE_ROSTER_CAP,
            ContainerWanhunFan.BUTTON_CRAFT_GHOST,
            ContainerWanhunFan.BUTTON_DISPEL_GHOST,
            ContainerWanhunFan.BUTTON_SOUL_TO_XP_BATCH,
            ContainerWanhunFan.BUTTON_SOUL_TO_XP_ALL
        };
        for (int i = 0; i < actions.length; i++) {
            this.field_146289_q.func_78276_b(buttonCost(actions[i]), costX, costY + ROW_HEIGHT * i, 0xFFFFFF);
        }
        // The hint line sits 12 above the panel bottom, at 248 - 12 = 236 below field_147009_r.
        this.field_146289_q.func_78276_b(Messages.tr("gui.unorthodoxwanhunfan.info.hint"),
            this.field_147003_i + 12, this.field_147009_r + this.field_147000_g - 12, 0xAAAAAA);
    }
}
