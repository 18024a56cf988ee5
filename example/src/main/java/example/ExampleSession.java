/*
 * Loads the mod for the client side, starts a server in the run folder and joins one player, who
 * is handed the fan by its registry id. Two zombies beside the player are struck through the
 * client's game mode until each dies, and the server ticks after every hit. Then the fan is
 * shift-used, and the open screen's text and the player's messages are printed.
 */
package example;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.fml.ModLoader;

/**
 * A short scripted session in the stand-in game: the game loads the mod, a player holding a new fan
 * kills two zombies beside it, opens the fan with shift + use, and the fan screen and messages are printed.
 */
public final class ExampleSession {
    private ExampleSession() {
    }

    public static void main(String[] args) throws Exception {
        Path gameDir = Path.of("run");
        ModLoader.load(gameDir, Dist.CLIENT);
        MinecraftServer server = new MinecraftServer(gameDir);
        ServerPlayer player = server.join();
        Minecraft mc = Minecraft.getInstance();

        // The id is the mod id plus the item path, and the new stack holds one fan.
        ItemStack fan = new ItemStack(BuiltInRegistries.ITEM.get(ResourceLocation.parse("unorthodoxwanhunfan:wanhun_fan")));
        player.setItemInHand(InteractionHand.MAIN_HAND, fan);

        for (int i = 0; i < 2; i++) {
            Zombie zombie = EntityType.ZOMBIE.create(server.overworld());
            // Both zombies stand 2 blocks along X from the player, at Z offsets 0 and 1.
            zombie.moveTo(player.getX() + 2, player.getY(), player.getZ() + i, 0.0F, 0.0F);
            server.overworld().addFreshEntity(zombie);
            // Each pass is one hit and then one tick, so the number of hits depends on how much
            // each hit takes from the zombie's health.
            while (zombie.isAlive()) {
                mc.gameMode.attack(mc.player, zombie);
                server.tick();
            }
        }

        // Shift is set before useItem so that the use sees it held.
        mc.player.setShiftKeyDown(true);
        mc.gameMode.useItem(mc.player, InteractionHand.MAIN_HAND);
        server.tick();

        GuiGraphics graphics = new GuiGraphics();
        // Reads the screen the use left in mc.screen; its drawn strings land in graphics and are
        // printed next.
        mc.screen.render(graphics, 0, 0, 0.0F);
        System.out.println("== Fan screen ==");
        graphics.text().forEach(System.out::println);
        System.out.println("== Messages ==");
        mc.gui.overlay.forEach(line -> System.out.println("[action bar] " + line.getString()));
        mc.gui.chat.stream().map(Component::getString).forEach(System.out::println);
    }
}
