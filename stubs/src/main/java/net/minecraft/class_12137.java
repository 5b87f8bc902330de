// Stand-in for Minecraft's a texture sampler (how a texture is filtered) (not Minecraft's code): written from the mod's calls for the stand-in host.
package net.minecraft;

import com.mojang.blaze3d.textures.FilterMode;

public record class_12137(FilterMode filter) {
}
