/*
 * Builds a small unorthodoxcore mod folder from a mods.toml and UnorthodoxCoreMod's class file,
 * then loads mods with it present. It checks that the fan goes into that mod's main tab and that
 * the fan's own tab is not registered.
 */
package com.zalvilin.wanhunfan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.zalvilin.core.UnorthodoxCoreMod;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class UnorthodoxCoreTabTest {
    /**
     * Uses its own run folder instead of GameTestBase's, since the extra mod must already be in
     * place when loading starts.
     */
    @TempDir
    Path gameDir;

    @Test
    void withUnorthodoxCoreTheFanJoinsItsMainTabInsteadOfItsOwn() throws Exception {
        Path core = gameDir.resolve("mods/unorthodoxcore");
        Files.writeString(Files.createDirectories(core.resolve("META-INF")).resolve("neoforge.mods.toml"),
                "modLoader = \"javafml\"\nloaderVersion = \"[4,)\"\nlicense = \"test\"\n[[mods]]\nmodId = \"unorthodoxcore\"\n");
        String classFile = UnorthodoxCoreMod.class.getName().replace('.', '/') + ".class";
        Path copy = core.resolve(classFile);
        Files.createDirectories(copy.getParent());
        // Copies the class file from where the test classes are loaded, keeping its package path
        // under the mod folder.
        Files.copy(Path.of(UnorthodoxCoreMod.class.getProtectionDomain().getCodeSource().getLocation().toURI()).resolve(classFile), copy);

        ModLoader.load(gameDir, Dist.CLIENT);

        assertFalse(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(GameTestBase.id("main")));
        // Only the first display item is compared, so the fan must come first in that tab.
        assertEquals(BuiltInRegistries.ITEM.get(GameTestBase.id("wanhun_fan")),
                BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.fromNamespaceAndPath("unorthodoxcore", "main"))
                        .getDisplayItems().stream().map(ItemStack::getItem).findFirst().orElseThrow());
    }
}
