// Stand-in for Minecraft's ScoreboardObjective (a sidebar: its title and its lines) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import java.util.List;

public record class_266(String title, List<String> lines) {
}
