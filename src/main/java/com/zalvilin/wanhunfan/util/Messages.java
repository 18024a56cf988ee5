package com.zalvilin.wanhunfan.util;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.StatCollector;

/**
 * Tiny helpers around vanilla translation lookups.
 */
public final class Messages {
    private Messages() {}

    /** Sends a translated chat message to the player. */
    public static void actionBar(EntityPlayer player, String key, Object... args) {
        player.func_145747_a(args.length == 0
                ? new ChatComponentTranslation(key)
                : new ChatComponentTranslation(key, args));
    }

    /** Looks up a translation key in the client/server's current language. */
    public static String tr(String key, Object... args) {
        // Without args the plain lookup is used and no formatting is applied.
        return args.length == 0 ? StatCollector.func_74838_a(key) : StatCollector.func_74837_a(key, args);
    }

    /** Canonical prefix for this mod's translation keys. */
    public static String modKey(String suffix) {
        // For example, the suffix "x" gives "message.unorthodoxwanhunfan.x".
        return "message.unorthodoxwanhunfan." + suffix;
    }
}
