// Stand-in for Minecraft's ContainerComponent (the stacks a container item holds) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

public record class_9288(List<class_1799> stacks) {
    /** Copies the stacks into the list's first positions. */
    public void method_57492(class_2371<class_1799> target) {
        for (int i = 0; i < stacks.size() && i < target.size(); i++) target.set(i, stacks.get(i).method_7972());
    }
}
