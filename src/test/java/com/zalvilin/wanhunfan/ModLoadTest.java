/*
 * Loads the mod and checks its registrations through the paths the game uses: the fan item and its
 * name, the menu that sneak-use opens, the ghost entity with its attributes and renderer texture,
 * the fan's custom item renderer, the mod's own creative tab holding only the fan, and a single
 * server config.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.zalvilin.wanhunfan.client.WanhunFanItemRenderer;
import com.zalvilin.wanhunfan.client.WanhunFanScreen;
import com.zalvilin.wanhunfan.config.WanhunFanConfig;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.item.WanhunFanItem;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModList;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

class ModLoadTest extends GameTestBase {
    @Test
    void loadingTheModRegistersEachOfItsParts() {
        Item fan = BuiltInRegistries.ITEM.get(id("wanhun_fan"));
        assertInstanceOf(WanhunFanItem.class, fan);
        assertEquals("Wanhun Fan", text(new ItemStack(fan).getHoverName()));

        assertNotNull(BuiltInRegistries.MENU.get(id("wanhun_fan")));
        holdNewFan(InteractionHand.MAIN_HAND);
        // Sneak-use with the fan in hand must open the fan's screen, which shows the menu type is
        // tied to its client screen.
        use(InteractionHand.MAIN_HAND, true);
        assertInstanceOf(WanhunFanScreen.class, mc.screen);

        EntityType<?> ghostType = BuiltInRegistries.ENTITY_TYPE.get(id("soul_ghost"));
        // A living entity type needs default attributes registered, and this checks that the
        // ghost's are.
        assertTrue(DefaultAttributes.hasSupplier(ghostType));
        Entity ghost = ghostType.create(server.overworld());
        assertInstanceOf(SoulGhostEntity.class, ghost);
        assertEquals(id("textures/entity/soul_ghost.png"),
                mc.getEntityRenderDispatcher().getRenderer(ghost).getTextureLocation(ghost));

        assertInstanceOf(WanhunFanItemRenderer.class, IClientItemExtensions.of(new ItemStack(fan)).getCustomRenderer());

        // Without the unorthodoxcore mod loaded, the fan gets its own main tab;
        // UnorthodoxCoreTabTest covers the case where that mod is present.
        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("main"));
        assertEquals("Unorthodox Wanhun Fan", text(tab.getDisplayName()));
        assertEquals(1, tab.getDisplayItems().size());
        assertSame(fan, tab.getDisplayItems().get(0).getItem());

        List<ModConfig> configs = ModList.get().getModContainerById("unorthodoxwanhunfan").orElseThrow().getConfigs();
        // One config of server type, backed by WanhunFanConfig.SERVER_SPEC, which the serverconfig
        // file written by restartWithConfig feeds.
        assertEquals(1, configs.size());
        assertEquals(ModConfig.Type.SERVER, configs.get(0).getType());
        assertSame(WanhunFanConfig.SERVER_SPEC, configs.get(0).getSpec());
    }
}
