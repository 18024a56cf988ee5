// Stand-in for Minecraft's ListTag
package net.minecraft.nbt;

import java.util.ArrayList;

public class ListTag extends ArrayList<Tag> implements Tag {
    public String getString(int index) {
        // A negative index throws here, while Minecraft's ListTag gives an empty string.
        return index < size() && get(index) instanceof StringTag s ? s.value() : "";
    }

    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        forEach(t -> copy.add(t.copy()));
        return copy;
    }
}
