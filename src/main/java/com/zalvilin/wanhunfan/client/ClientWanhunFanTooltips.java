/*
 * Adds one gray tooltip line showing the local player's estimated damage at the given fan level,
 * computed by GhostDamageLogic and formatted with its stat formatter.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.soul.GhostDamageLogic;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public final class ClientWanhunFanTooltips {

    private ClientWanhunFanTooltips() {
    }

    public static void appendDamageEstimate(ItemStack stack, List<Component> tooltip, int fanLevel) {
        LocalPlayer player = Minecraft.getInstance().player;
        float damage = GhostDamageLogic.computeDamagePoints(player, fanLevel);

        // Inserts before the current last line rather than appending, so the tooltip must already
        // hold at least one line; an empty list gives index -1 and add throws.
        int insertIndex = tooltip.size() - 1;
        tooltip.add(insertIndex, Component.translatable("item.unorthodoxwanhunfan.wanhun_fan.damage",
                GhostDamageLogic.formatStat(damage)).withStyle(ChatFormatting.GRAY));
    }
}
