/*
 * Checks the fan's tooltip lines as its roster and summon state change, and checks that rendering
 * the held fan draws one banner with the expected colours.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.zalvilin.wanhunfan.soul.FanNbt;

import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.Test;

class FanItemTest extends GameTestBase {
    /**
     * Tooltip lines at normal detail for the client player, each flattened to a plain string so
     * whole lists can be compared with assertEquals.
     */
    private List<String> tooltip(ItemStack fan) {
        return fan.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).stream()
                .map(Component::getString).toList();
    }

    @Test
    void theTooltipShowsTheFansStatsAndSummonState() {
        ItemStack fan = holdNewFan(InteractionHand.MAIN_HAND);
        List<String> stats = List.of("Wanhun Fan", "Unorthodox Series", "Level: 1", "Souls: 0", "Ghosts: 0 / 1",
                "Ghost damage: 1", "Ghost health: 5");
        String hint = "Use to summon or recall ghosts; sneak + use to open the fan";
        assertEquals(append(stats, hint), tooltip(fan));

        // With one ghost on the roster, the ghost count reads 1 / 1 and a summon cost line appears
        // right after the health line.
        FanNbt.setGhostRoster(fan, 1);
        assertEquals(append(stats.subList(0, 4), "Ghosts: 1 / 1", "Ghost damage: 1", "Ghost health: 5",
                "Summon cost: 1 XP", hint), tooltip(fan));
        // Once the fan is summoned, index 7, right after the health line, holds the summoned
        // status.
        FanNbt.setGhostsSummoned(fan, true);
        assertEquals("Ghosts summoned", tooltip(fan).get(7));
    }

    /**
     * Builds a new list from head followed by tail, so stats can be reused unchanged in later
     * assertions.
     */
    private static List<String> append(List<String> head, String... tail) {
        return java.util.stream.Stream.concat(head.stream(), java.util.Arrays.stream(tail)).toList();
    }

    @Test
    void theFanIsDrawnAsAGreyBannerWithCyanPatterns() {
        ItemStack fan = holdNewFan(InteractionHand.MAIN_HAND);
        mc.getItemRenderer().renderStatic(fan, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND, 0xF000F0, 0,
                new PoseStack(), new MultiBufferSource() { }, mc.level, 0);
        // The block entity dispatcher records what was drawn, so a single entry means the fan is
        // drawn as exactly one banner.
        assertEquals(List.of("gray banner: cyan minecraft:gradient_up, cyan minecraft:skull"),
                mc.getBlockEntityRenderDispatcher().rendered());
    }
}
