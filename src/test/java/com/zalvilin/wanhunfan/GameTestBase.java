/*
 * Gives each test a fresh server and joined player on top of mods loaded once per class, plus
 * helpers that act as the client player. Screens are read as the text lines they drew, and
 * messages are read from chat or the overlay. restartWithConfig replaces the server with one
 * started under a given server config.
 */
package com.zalvilin.wanhunfan;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in game with the mod loaded, and a server with one player at the keyboard for each test. */
public abstract class GameTestBase {
    @TempDir
    protected static Path gameDir;

    protected final Minecraft mc = Minecraft.getInstance();
    protected MinecraftServer server;
    protected ServerPlayer player;

    @BeforeAll
    static void loadMods() throws Exception {
        ModLoader.load(gameDir, Dist.CLIENT);
    }

    @BeforeEach
    void startServer() throws Exception {
        // A new server for each test drops the entities and players of the previous one. Because
        // the fields are reassigned, references taken earlier still point at the old server.
        server = new MinecraftServer(gameDir);
        player = server.join();
    }

    /** Restarts the server with this server config in the run folder. */
    protected void restartWithConfig(String toml) throws Exception {
        // The file is written before the server starts so it is there when the server reads its
        // config, then deleted so the next test's server starts without it.
        Path file = Files.createDirectories(gameDir.resolve("serverconfig")).resolve("unorthodoxwanhunfan-server.toml");
        Files.writeString(file, toml);
        startServer();
        Files.delete(file);
    }

    protected static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("unorthodoxwanhunfan", path);
    }

    protected static ItemStack newFan() {
        return new ItemStack(BuiltInRegistries.ITEM.get(id("wanhun_fan")));
    }

    protected ItemStack holdNewFan(InteractionHand hand) {
        player.setItemInHand(hand, newFan());
        return player.getItemInHand(hand);
    }

    protected <T extends Entity> T spawn(EntityType<T> type, double dx, double dz) {
        T entity = type.create(server.overworld());
        entity.moveTo(player.getX() + dx, player.getY(), player.getZ() + dz, 0.0F, 0.0F);
        server.overworld().addFreshEntity(entity);
        return entity;
    }

    /** The player hits the target until it dies. */
    protected void kill(LivingEntity target) {
        // Loops with no limit, so the target must be one the player's hits can kill.
        while (target.isAlive()) {
            mc.gameMode.attack(mc.player, target);
        }
    }

    protected void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tick();
        }
    }

    protected void use(InteractionHand hand, boolean shift) {
        // shift selects sneak-use, which opens the fan screen instead of summoning.
        mc.player.setShiftKeyDown(shift);
        mc.gameMode.useItem(mc.player, hand);
    }

    /** Clicks the open screen's button whose label starts with the given text. */
    protected void click(String label) {
        // Matching by prefix lets "Dispel Ghost" find "Dispel Ghost (100% refund)", and "Refine
        // Souls" cannot match "Refine All Souls". With no match, orElseThrow throws.
        mc.screen.children().stream()
                .filter(w -> w instanceof Button b && b.getMessage().getString().startsWith(label))
                .map(Button.class::cast).findFirst().orElseThrow().onPress();
    }

    protected String screenText() {
        GuiGraphics graphics = new GuiGraphics();
        mc.screen.render(graphics, 0, 0, 0.0F);
        return String.join("\n", graphics.text());
    }

    protected String lastMessage() {
        // Chat wins whenever it holds any line, even if a newer line went to the overlay. With
        // both empty the index is -1 and get throws.
        var messages = mc.gui.chat.isEmpty() ? mc.gui.overlay : mc.gui.chat;
        return messages.get(messages.size() - 1).getString();
    }

    protected static String text(Component component) {
        return component.getString();
    }
}
