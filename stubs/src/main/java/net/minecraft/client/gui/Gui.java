// Stand-in for Minecraft's Gui: the chat lines and the action-bar messages the player was shown.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

public class Gui {
    public final List<Component> chat = new ArrayList<>();
    public final List<Component> overlay = new ArrayList<>();
}
