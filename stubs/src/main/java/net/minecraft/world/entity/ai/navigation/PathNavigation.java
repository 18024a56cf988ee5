// Stand-in for Minecraft's PathNavigation: there are no paths to find here, so its flags change nothing.
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class PathNavigation {
    public PathNavigation(Mob mob, Level level) {
    }

    public void setCanFloat(boolean canFloat) {
    }
}
