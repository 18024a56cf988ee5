/*
 * Registers one shaped recipe for the wanhun fan: item B in the four corners, item N above and
 * below the centre, wool at both sides of the middle row and item G in the centre.
 */
package com.zalvilin.wanhunfan.recipe;

import com.zalvilin.wanhunfan.UnorthodoxWanhunFanMod;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;

public final class WanhunFanRecipes {
    private WanhunFanRecipes() {}

    public static void register() {
        ItemStack wool = new ItemStack(Blocks.field_150325_L);
        GameRegistry.addRecipe(new ItemStack(UnorthodoxWanhunFanMod.wanhunFan),
                "BNB",
                "WGW",
                "BNB",
                'B', Items.field_151103_aS,
                'N', Items.field_151075_bm,
                'W', wool,
                'G', Items.field_151043_k);
    }
}
