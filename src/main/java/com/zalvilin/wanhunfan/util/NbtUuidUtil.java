/*
 * Stores a UUID as a sub-compound under the given key, with its two 64-bit halves under M and L,
 * and rebuilds it from the same halves. hasUuid passes the NBT compound type id 10 to
 * func_150297_b, so a caller can check the key before relying on getUuid.
 */
package com.zalvilin.wanhunfan.util;

import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;

/**
 * UUID read/write through vanilla NBT (most / least significant bits in a sub compound).
 */
public final class NbtUuidUtil {
    private NbtUuidUtil() {}

    public static void putUuid(NBTTagCompound parent, String key, UUID uuid) {
        NBTTagCompound sub = new NBTTagCompound();
        sub.func_74772_a("M", uuid.getMostSignificantBits());
        sub.func_74772_a("L", uuid.getLeastSignificantBits());
        parent.func_74782_a(key, sub);
    }

    public static boolean hasUuid(NBTTagCompound parent, String key) {
        return parent.func_150297_b(key, 10);
    }

    public static UUID getUuid(NBTTagCompound parent, String key) {
        NBTTagCompound sub = parent.func_74775_l(key);
        return new UUID(sub.func_74763_f("M"), sub.func_74763_f("L"));
    }
}
