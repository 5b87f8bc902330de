// Stand-in for Mojang's blaze3d GpuDevice (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.systems;

public interface GpuDevice {
    CommandEncoder createCommandEncoder();
}
