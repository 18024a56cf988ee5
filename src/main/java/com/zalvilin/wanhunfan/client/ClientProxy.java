/*
 * Client-side proxy that registers RenderSoulGhost for EntitySoulGhost and opens the fan menu.
 * openFanGui parks the fan stack in FanGuiClientState before calling openGui with id 0.
 * getClientGuiElement takes that parked stack back when it builds GuiWanhunFan, and searches the
 * player with FanNbt.findFan when nothing is parked.
 */
package com.zalvilin.wanhunfan.client;

import com.zalvilin.wanhunfan.CommonProxy;
import com.zalvilin.wanhunfan.UnorthodoxWanhunFanMod;
import com.zalvilin.wanhunfan.entity.EntitySoulGhost;
import com.zalvilin.wanhunfan.soul.FanNbt;

import cpw.mods.fml.client.registry.RenderingRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

@SideOnly(Side.CLIENT)
public class ClientProxy extends CommonProxy {

    @Override
    public void init() {
        RenderingRegistry.registerEntityRenderingHandler(EntitySoulGhost.class, new RenderSoulGhost());
    }

    @Override
    public Object getClientGuiElement(int id, EntityPlayer player, World world, int x, int y, int z) {
        if (id == 0) {
            // The parked stack is taken once and cleared, so a later open that skips openFanGui
            // falls back to FanNbt.findFan.
            ItemStack fan = FanGuiClientState.consumePendingFan();
            if (fan == null) {
                fan = FanNbt.findFan(player);
            }
            return new GuiWanhunFan(new ContainerWanhunFan(player, fan));
        }
        // Id 0 is the only GUI id handled here; any other id yields no screen.
        return null;
    }

    @Override
    public EntityPlayer getClientPlayer() {
        return Minecraft.func_71410_x().field_71439_g;
    }

    @Override
    public void openFanGui(EntityPlayer player, ItemStack fan) {
        // Parked before openGui so the stack is already waiting when getClientGuiElement handles
        // id 0.
        FanGuiClientState.setPendingFan(fan.func_77946_l());
        player.openGui(UnorthodoxWanhunFanMod.instance, 0, player.field_70170_p, 0, 0, 0);
    }
}
