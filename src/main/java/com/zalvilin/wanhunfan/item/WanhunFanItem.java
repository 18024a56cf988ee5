/*
 * Gives the fan its behaviour in hand and in tooltips. Using it while sneaking opens the fan menu
 * on the server and passes along which hand holds the fan. Plain use asks GhostSummonLogic to
 * toggle the summoned ghosts, and a cooldown starts only if that succeeds. The tooltip reads
 * level, souls, roster and roster cap through FanNbt and derives ghost health from the level. It
 * then adds a client-only damage estimate and either a summoned note or a summon-cost line.
 */
package com.zalvilin.wanhunfan.item;

import com.zalvilin.wanhunfan.client.ClientWanhunFanTooltips;
import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.menu.ModMenuTypes;
import com.zalvilin.wanhunfan.soul.FanNbt;
import com.zalvilin.wanhunfan.soul.GhostDamageLogic;
import com.zalvilin.wanhunfan.soul.GhostSummonLogic;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.FMLEnvironment;

/**
 * 万魂幡：右键切换召唤幽灵；Shift+右键 GUI 升级与合成幽灵。
 */
public class WanhunFanItem extends Item {
    /**
     * At the standard 20 ticks per second this is two seconds, applied after each successful
     * toggle.
     */
    private static final int SUMMON_COOLDOWN_TICKS = 40;

    public WanhunFanItem() {
        super(new Properties().stacksTo(1));
    }

    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand usedHand) {
        ItemStack stack = player.getItemInHand(usedHand);
        if (!FanNbt.isWanhunFan(stack)) {
            return InteractionResultHolder.pass(stack);
        }

        // Runs before both branches, so the menu and the summon logic both work on a stack whose
        // fan data FanNbt has already set up.
        FanNbt.initNewFan(stack);

        if (player.isShiftKeyDown()) {
            if (!level.isClientSide && player instanceof ServerPlayer serverPlayer) {
                // The hand is sent as one byte, 0 for main hand and 1 for off hand, and
                // WanhunFanMenu's buffer constructor turns it back into a hand on the client.
                serverPlayer.openMenu(
                        ModMenuTypes.createFanProvider(usedHand),
                        buf -> buf.writeByte(usedHand == InteractionHand.MAIN_HAND ? 0 : 1));
            }
            // Sneak-use returns here, so opening the menu ignores the summon cooldown.
            return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
        }

        if (player.getCooldowns().isOnCooldown(this)) {
            return InteractionResultHolder.pass(stack);
        }

        // Toggling runs only on the server, and a failed toggle adds no cooldown, so the player
        // can try again at once.
        if (!level.isClientSide && GhostSummonLogic.tryToggleSummon(player, stack)) {
            player.getCooldowns().addCooldown(this, SUMMON_COOLDOWN_TICKS);
        }
        return InteractionResultHolder.sidedSuccess(stack, level.isClientSide);
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    @Override
    public boolean isFoil(ItemStack stack) {
        return FanNbt.isGhostsSummoned(stack);
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, List<Component> tooltip, TooltipFlag flag) {
        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.series")
                .withStyle(ChatFormatting.GRAY));

        // The tooltip stack is set up the same way as in use, so the values read below come from
        // initialized fan data.
        FanNbt.initNewFan(stack);
        int level = FanNbt.getFanLevel(stack);
        int souls = FanNbt.getStoredSouls(stack);
        int roster = FanNbt.getGhostRoster(stack);
        int cap = FanNbt.getRosterCap(stack);
        float maxHealth = GhostDamageLogic.computeMaxHealth(level);

        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.level", level)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.souls", souls)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.roster", roster, cap)
                .withStyle(ChatFormatting.GRAY));
        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.health",
                        GhostDamageLogic.formatStat(maxHealth))
                .withStyle(ChatFormatting.GRAY));

        // Only a client distribution calls the client tooltip helper, which keeps that class off
        // dedicated-server code paths.
        if (FMLEnvironment.dist.isClient()) {
            ClientWanhunFanTooltips.appendDamageEstimate(stack, tooltip, level);
        }

        if (FanNbt.isGhostsSummoned(stack)) {
            tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.summoned")
                    .withStyle(ChatFormatting.DARK_AQUA));
        } else if (roster > 0 && WanhunFanConfig.SUMMON_XP_COST_PER_FAN_LEVEL.get() > 0) {
            tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.summon_cost",
                            GhostSummonLogic.getSummonXpCost(level))
                    .withStyle(ChatFormatting.DARK_GRAY));
        }

        tooltip.add(Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.hint")
                .withStyle(ChatFormatting.DARK_GRAY));
    }
}
