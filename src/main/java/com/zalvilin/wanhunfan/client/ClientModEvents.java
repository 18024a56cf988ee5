/*
 * Client-side listeners on the mod bus, found through the subscriber annotation rather than called
 * by hand. The fan menu type is tied to its screen factory. The fan item gets a client extension
 * that builds its custom renderer on first request and then keeps it. The soul ghost type gets a
 * humanoid renderer baked from the player model layer, with one fixed texture.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.entity.ModEntities;
import com.zalvilin.wanhunfan.entity.SoulGhostEntity;
import com.zalvilin.wanhunfan.item.ModItems;
import com.zalvilin.wanhunfan.menu.ModMenuTypes;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

/**
 * Client-only registrations: the fan screen, the fan's item renderer and the soul ghost renderer.
 *
 * 仅客户端注册：万魂幡界面、幡的物品渲染器与魂灵渲染器。
 */
@EventBusSubscriber(modid = "unorthodoxwanhunfan", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class ClientModEvents {

    private static final ResourceLocation SOUL_GHOST_TEXTURE =
            ResourceLocation.fromNamespaceAndPath("unorthodoxwanhunfan", "textures/entity/soul_ghost.png");

    private ClientModEvents() {
    }

    @SubscribeEvent
    public static void onRegisterMenuScreens(RegisterMenuScreensEvent event) {
        // The game calls this factory each time the server opens a fan menu for this client.
        event.register(ModMenuTypes.WANHUN_FAN_MENU.get(), WanhunFanScreen::new);
    }

    @SubscribeEvent
    public static void onRegisterClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            // Null until the first getCustomRenderer call; after that, the one renderer serves
            // every fan stack.
            private WanhunFanItemRenderer renderer;

            @Override
            public BlockEntityWithoutLevelRenderer getCustomRenderer() {
                if (renderer == null) {
                    Minecraft mc = Minecraft.getInstance();
                    renderer = new WanhunFanItemRenderer(mc.getBlockEntityRenderDispatcher(), mc.getEntityModels());
                }
                return renderer;
            }
        }, ModItems.WANHUN_FAN.get());
    }

    @SubscribeEvent
    public static void onRegisterRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // The provider runs when renderers are built; the player layer gives the ghost the
        // player's shape, and 0.5F is the shadow radius.
        event.registerEntityRenderer(ModEntities.SOUL_GHOST.get(), context ->
                new HumanoidMobRenderer<SoulGhostEntity, HumanoidModel<SoulGhostEntity>>(
                        context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F) {
                    @Override
                    public ResourceLocation getTextureLocation(SoulGhostEntity entity) {
                        return SOUL_GHOST_TEXTURE;
                    }
                });
    }
}
