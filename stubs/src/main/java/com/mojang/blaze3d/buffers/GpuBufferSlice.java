// Stand-in for Mojang's blaze3d GpuBufferSlice (not Mojang's code): written from the mod's calls for the stand-in host.
package com.mojang.blaze3d.buffers;

public record GpuBufferSlice(String name, long offset, long length) {
}
