/*
 * Handles a living entity's death on the server by looking for players within the configured
 * radius of its bounding box. The first player who carries a fan, is not the dead entity and may
 * capture it, with a positive soul value, gets those souls and a message. The loop then stops, so
 * each death credits at most one player, chosen by the order getEntitiesOfClass returns.
 */
package com.zalvilin.wanhunfan.soul;

import com.zalvilin.wanhunfan.config.WanhunFanConfig;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;

public final class SoulCaptureLogic {
    private SoulCaptureLogic() {}

    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity dead = event.getEntity();
        if (dead.level().isClientSide) {
            return;
        }

        double radius = WanhunFanConfig.CAPTURE_RADIUS.get();
        for (Player player : dead.level().getEntitiesOfClass(Player.class, dead.getBoundingBox().inflate(radius))) {
            ItemStack fan = FanNbt.findFan(player);
            // A dying player cannot capture their own soul.
            if (fan == null || player == dead) {
                continue;
            }
            if (!SoulValues.canCaptureEntity(dead, player)) {
                continue;
            }
            int value = SoulValues.getSoulValue(dead);
            if (value <= 0) {
                continue;
            }
            // The fan is initialised before souls are added to it.
            FanNbt.initNewFan(fan);
            FanNbt.addStoredSouls(fan, value);
            player.displayClientMessage(Component.translatable(
                    "message.unorthodoxwanhunfan.soul_captured", value
            ), true);
            break;
        }
    }
}
