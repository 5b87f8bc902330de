// Stand-in for Minecraft's LevelInfo (how a new world is made) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

public record class_1940(String levelName, class_1934 gameMode, boolean hardcore, class_1267 difficulty, boolean allowCommands,
                         class_1928 gameRules, class_7712 dataConfiguration) {
}
