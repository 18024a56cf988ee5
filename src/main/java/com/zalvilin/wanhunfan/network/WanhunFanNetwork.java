/*
 * Defines the mod's FML channel and its three message types. The server pushes FanSyncMessage
 * snapshots of a ContainerWanhunFan to the client, which hands them to FanGuiClientState, while
 * the client sends FanButtonMessage clicks and empty RequestFanSyncMessage requests to the server.
 * Both server handlers act only when the sender's open container, field_71070_bA, is a
 * ContainerWanhunFan; a request refreshes that container's sync data before a fresh snapshot is
 * sent back. init must run before any send, since every send goes through CHANNEL.
 */
package com.zalvilin.wanhunfan.network;

import com.zalvilin.wanhunfan.client.ContainerWanhunFan;
import com.zalvilin.wanhunfan.client.FanGuiClientState;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

public final class WanhunFanNetwork {
    /**
     * Null until init runs.
     */
    public static SimpleNetworkWrapper CHANNEL;

    private WanhunFanNetwork() {}

    public static void init() {
        // Discriminators 0, 1 and 2 must match on both sides; the Side argument names where each
        // handler runs, so sync is handled on the client and the other two on the server.
        CHANNEL = NetworkRegistry.INSTANCE.newSimpleChannel("unorthodoxwanhunfan");
        CHANNEL.registerMessage(FanSyncHandler.class, FanSyncMessage.class, 0, Side.CLIENT);
        CHANNEL.registerMessage(FanButtonHandler.class, FanButtonMessage.class, 1, Side.SERVER);
        CHANNEL.registerMessage(RequestFanSyncHandler.class, RequestFanSyncMessage.class, 2, Side.SERVER);
    }

    /** Sends the container's sync fields to the player's client. */
    public static void sendFanSync(EntityPlayerMP player, ContainerWanhunFan container) {
        CHANNEL.sendTo(FanSyncMessage.from(container), player);
    }

    /**
     * Snapshot of the container's sync fields; from copies plain ints and one boolean, so the
     * message keeps no reference to the container.
     */
    public static class FanSyncMessage implements IMessage {
        public int fanLevel;
        public int souls;
        public int roster;
        public int rosterCap;
        public boolean summoned;
        public int soulCostUpgrade;
        public int xpCostUpgrade;
        public int ghostSoulCost;
        public int ghostXpCost;
        public int rosterUpgradeSoulCost;
        public int rosterUpgradeXpCost;
        public int refundPercent;
        public int xpBatch;
        public int xpPerSoul;

        public static FanSyncMessage from(ContainerWanhunFan container) {
            FanSyncMessage msg = new FanSyncMessage();
            msg.fanLevel = container.fanLevel;
            msg.souls = container.souls;
            msg.roster = container.roster;
            msg.rosterCap = container.rosterCap;
            msg.summoned = container.summoned;
            msg.soulCostUpgrade = container.soulCostUpgrade;
            msg.xpCostUpgrade = container.xpCostUpgrade;
            msg.ghostSoulCost = container.ghostSoulCost;
            msg.ghostXpCost = container.ghostXpCost;
            msg.rosterUpgradeSoulCost = container.rosterUpgradeSoulCost;
            msg.rosterUpgradeXpCost = container.rosterUpgradeXpCost;
            msg.refundPercent = container.refundPercent;
            msg.xpBatch = container.xpBatch;
            msg.xpPerSoul = container.xpPerSoul;
            return msg;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            // Reads must follow toBytes field for field: four ints, the boolean, then nine ints; a
            // new field has to go at the same position in both methods.
            fanLevel = buf.readInt();
            souls = buf.readInt();
            roster = buf.readInt();
            rosterCap = buf.readInt();
            summoned = buf.readBoolean();
            soulCostUpgrade = buf.readInt();
            xpCostUpgrade = buf.readInt();
            ghostSoulCost = buf.readInt();
            ghostXpCost = buf.readInt();
            rosterUpgradeSoulCost = buf.readInt();
            rosterUpgradeXpCost = buf.readInt();
            refundPercent = buf.readInt();
            xpBatch = buf.readInt();
            xpPerSoul = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            // Writes thirteen four-byte ints and a one-byte boolean, 53 bytes per message.
            buf.writeInt(fanLevel);
            buf.writeInt(souls);
            buf.writeInt(roster);
            buf.writeInt(rosterCap);
            buf.writeBoolean(summoned);
            buf.writeInt(soulCostUpgrade);
            buf.writeInt(xpCostUpgrade);
            buf.writeInt(ghostSoulCost);
            buf.writeInt(ghostXpCost);
            buf.writeInt(rosterUpgradeSoulCost);
            buf.writeInt(rosterUpgradeXpCost);
            buf.writeInt(refundPercent);
            buf.writeInt(xpBatch);
            buf.writeInt(xpPerSoul);
        }
    }

    public static class FanSyncHandler implements IMessageHandler<FanSyncMessage, IMessage> {
        @Override
        public IMessage onMessage(FanSyncMessage msg, MessageContext ctx) {
            // Runs on the client; returning null sends no reply.
            FanGuiClientState.update(msg);
            return null;
        }
    }

    public static class FanButtonMessage implements IMessage {
        public int buttonId;

        /**
         * The no-argument constructor lets the network layer create the message before fromBytes
         * fills it.
         */
        public FanButtonMessage() {}

        public FanButtonMessage(int buttonId) {
            this.buttonId = buttonId;
        }

        @Override
        public void fromBytes(ByteBuf buf) {
            buttonId = buf.readInt();
        }

        @Override
        public void toBytes(ByteBuf buf) {
            buf.writeInt(buttonId);
        }
    }

    public static class FanButtonHandler implements IMessageHandler<FanButtonMessage, IMessage> {
        @Override
        public IMessage onMessage(FanButtonMessage msg, MessageContext ctx) {
            // field_147369_b is the sending player; a click that arrives after the player has
            // switched to another container is dropped by the instanceof test.
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player != null && player.field_71070_bA instanceof ContainerWanhunFan) {
                ((ContainerWanhunFan) player.field_71070_bA).handleButtonClick(msg.buttonId);
            }
            return null;
        }
    }

    /**
     * Sent from the client when the GUI wants a fresh container sync.
     */
    public static class RequestFanSyncMessage implements IMessage {
        /**
         * Carries no payload; its arrival alone is the request.
         */
        @Override
        public void fromBytes(ByteBuf buf) {}

        @Override
        public void toBytes(ByteBuf buf) {}
    }

    public static class RequestFanSyncHandler implements IMessageHandler<RequestFanSyncMessage, IMessage> {
        @Override
        public IMessage onMessage(RequestFanSyncMessage msg, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player != null && player.field_71070_bA instanceof ContainerWanhunFan) {
                ContainerWanhunFan container = (ContainerWanhunFan) player.field_71070_bA;
                // Recomputes the sync fields first, so the snapshot built by sendFanSync is
                // current.
                container.refreshSyncData();
                WanhunFanNetwork.sendFanSync(player, container);
            }
            return null;
        }
    }
}
