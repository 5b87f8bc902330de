// Stand-in for Mojang's blaze3d DepthTestFunction (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.platform;

public enum DepthTestFunction {
    NO_DEPTH_TEST,
    LEQUAL_DEPTH_TEST
}
