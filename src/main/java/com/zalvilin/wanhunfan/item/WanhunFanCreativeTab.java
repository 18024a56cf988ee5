/*
 * Returns the creative tab for this mod's items: the public static MAIN field of the
 * unorthodoxcore tab class when that mod is loaded and the reflective lookup succeeds, otherwise a
 * local tab whose icon item is the wanhun fan.
 */
package com.zalvilin.wanhunfan.item;

import com.zalvilin.wanhunfan.UnorthodoxWanhunFanMod;

import cpw.mods.fml.common.Loader;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;

/** Prefers {@code unorthodoxcore} creative tab when that mod is loaded; otherwise a local tab. */
public final class WanhunFanCreativeTab {
    private static CreativeTabs ownTab;

    private WanhunFanCreativeTab() {}

    public static CreativeTabs tab() {
        if (Loader.isModLoaded("unorthodoxcore")) {
            try {
                Class<?> cls = Class.forName("com.zalvilin.core.creativetab.UnorthodoxCreativeTabs");
                return (CreativeTabs) cls.getField("MAIN").get(null);
            } catch (ReflectiveOperationException ignored) {
                // Fall through to the local tab.
            }
        }
        // Built on first use and cached, so later calls return the same tab instead of
        // constructing another.
        if (ownTab == null) {
            ownTab = new CreativeTabs("unorthodoxwanhunfan") {
                @Override
                public net.minecraft.item.Item func_78016_d() {
                    return UnorthodoxWanhunFanMod.wanhunFan;
                }
            };
        }
        return ownTab;
    }
}
