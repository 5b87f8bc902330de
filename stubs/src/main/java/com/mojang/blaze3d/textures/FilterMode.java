// Stand-in for Mojang's blaze3d FilterMode (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.textures;

public enum FilterMode {
    NEAREST,
    LINEAR
}
